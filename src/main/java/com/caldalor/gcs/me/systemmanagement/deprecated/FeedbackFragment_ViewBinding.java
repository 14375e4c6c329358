/*
 * Binds FeedbackFragment's annotated views and click handlers to the inflated layout, and undoes
 * that binding on unbind. The constructor fills five view fields on the target from source and
 * sets debounced listeners on the picture view and the time view. unbind clears those fields and
 * listeners, and may be called only once per instance.
 */
package com.caldalor.gcs.me.systemmanagement.deprecated;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;

public class FeedbackFragment_ViewBinding<T extends FeedbackFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the picture view so that unbind can remove its listener.
     */
    private View view2131756231;

    /**
     * Keeps the time view so that unbind can remove its listener.
     */
    private View view2131756233;

    @UiThread
    public FeedbackFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.et_fragment_new_usercenter_feedback_content = Utils.findRequiredViewAsType(source, R.id.et_fragment_new_usercenter_feedback_content, "field 'et_fragment_new_usercenter_feedback_content'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_fragment_new_usercenter_feedback_pic, "field 'iv_fragment_new_usercenter_feedback_pic' and method 'onClickPic'");
        target.iv_fragment_new_usercenter_feedback_pic = Utils.castView(view, R.id.iv_fragment_new_usercenter_feedback_pic, "field 'iv_fragment_new_usercenter_feedback_pic'", ImageView.class);
        view2131756231 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, then forwards to onClickPic.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPic(p0);
            }
        });
        target.et_fragment_new_usercenter_feedback_phone = Utils.findRequiredViewAsType(source, R.id.et_fragment_new_usercenter_feedback_phone, "field 'et_fragment_new_usercenter_feedback_phone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_fragment_new_usercenter_feedback_time, "field 'tv_fragment_new_usercenter_feedback_time' and method 'onDateTimeSelectClick'");
        target.tv_fragment_new_usercenter_feedback_time = Utils.castView(view, R.id.tv_fragment_new_usercenter_feedback_time, "field 'tv_fragment_new_usercenter_feedback_time'", TextView.class);
        view2131756233 = view;
        // Forwards time-label taps to onDateTimeSelectClick through the same debouncing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateTimeSelectClick(p0);
            }
        });
        target.tv_fragment_new_usercenter_feedback_version = Utils.findRequiredViewAsType(source, R.id.tv_fragment_new_usercenter_feedback_version, "field 'tv_fragment_new_usercenter_feedback_version'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Binding is cleared by setting target to null at the end, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.et_fragment_new_usercenter_feedback_content = null;
        target.iv_fragment_new_usercenter_feedback_pic = null;
        target.et_fragment_new_usercenter_feedback_phone = null;
        target.tv_fragment_new_usercenter_feedback_time = null;
        target.tv_fragment_new_usercenter_feedback_version = null;

        // Removing the listeners releases the anonymous classes that reference target.
        view2131756231.setOnClickListener(null);
        view2131756231 = null;
        view2131756233.setOnClickListener(null);
        view2131756233 = null;

        this.target = null;
    }
}
