/*
 * Connects AbsDefaultView's three child fields to views found under the source view by id, cast to
 * their classes, and clears them on unbind. The target reference doubles as the bound flag: unbind
 * nulls it, so a second call throws.
 */
package com.caldalor.gcs.gcsfoudation.view.defaultview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.gcs.gcsfoudation.R;

public class AbsDefaultView_ViewBinding<T extends AbsDefaultView> implements Unbinder {
    protected T target;

    @UiThread
    public AbsDefaultView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.default_view_icon, "field 'mIcon'", ImageView.class);
        target.mText = Utils.findRequiredViewAsType(source, R.id.default_view_text, "field 'mText'", TextView.class);
        target.mButton = Utils.findRequiredViewAsType(source, R.id.default_view_button, "field 'mButton'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (null == target) throw new IllegalStateException("Bindings already cleared.");

        target.mIcon = null;
        target.mText = null;
        target.mButton = null;

        this.target = null;
    }
}
