/*
 * Adds the sub-button lookup to the base binding, so ButterKnife.bind on a MatchParentDefaultView
 * fills all four fields.
 */
package com.caldalor.gcs.gcsfoudation.view.defaultview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.caldalor.gcs.gcsfoudation.R;

public class MatchParentDefaultView_ViewBinding<T extends MatchParentDefaultView> extends AbsDefaultView_ViewBinding<T> {

    @UiThread
    public MatchParentDefaultView_ViewBinding(T target, View source) {
        super(target, source);

        target.mSubButton = Utils.findRequiredViewAsType(source, R.id.default_view_sub_button, "field 'mSubButton'", TextView.class);
    }

    @Override
    public void unbind() {
        // Taken before super.unbind, which nulls this.target and throws if already unbound, so a
        // repeated unbind fails before touching mSubButton.
        T target = this.target;

        super.unbind();
        target.mSubButton = null;
    }
}
