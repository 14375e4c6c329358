/*
 * Fills the three view fields of a NewStockDialog from a source view and clears them again on
 * unbind. The required lookups throw when an id is missing from the layout, naming the field in
 * the message.
 */
package com.caldalor.gcs.common.widget.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;

/**
 * NewStockDialog 的 butterknife 视图绑定
 */
public class NewStockDialog_ViewBinding<T extends NewStockDialog> implements Unbinder {
    protected T target;
    
    @UiThread
    public NewStockDialog_ViewBinding(T target, View source) {
        this.target = target;
        
        target.but_newstock_jump = Utils.findRequiredView(source, R.id.but_newstock_jump, "field 'but_newstock_jump'");
        target.but_newstock_close = Utils.findRequiredView(source, R.id.but_newstock_close, "field 'but_newstock_close'");
        target.ll_newstock = Utils.findRequiredViewAsType(source, R.id.ll_newstock, "field 'll_newstock'", LinearLayout.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end, so a second unbind throws and each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        target.but_newstock_jump = null;
        target.but_newstock_close = null;
        target.ll_newstock = null;

        this.target = null;
    }
}
