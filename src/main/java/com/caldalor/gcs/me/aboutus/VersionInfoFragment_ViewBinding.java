/*
 * Wires VersionInfoFragment's annotated fields to views of its inflated layout and routes taps on
 * the upgrade button to OnclickUpgrade. The constructor finds each view by id and assigns it to
 * the target. unbind reverses this by clearing the fields and the click listener, so the fragment
 * keeps no views after its layout is gone. An instance can be unbound only once.
 */
package com.caldalor.gcs.me.aboutus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;

public class VersionInfoFragment_ViewBinding<T extends VersionInfoFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.mUpgrade because unbind clears that field before it removes the
     * listener, and still needs the view at that point.
     */
    private View upgradeView;

    @UiThread
    public VersionInfoFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredView throws when the id is absent and names the field in its message, so a
        // layout missing any of these ids fails here instead of leaving a null field.
        target.mScrollviewUpgrade = Utils.findRequiredView(source, R.id.scrollview_upgrade,
                                                           "field 'mScrollviewUpgrade'");
        target.mVersionNameHolder = Utils.findRequiredView(source, R.id.version_name_holder,
                                                           "field 'mVersionNameHolder'");
        target.mCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_now_version,
                                                              "field 'mCurrentVersion'",
                                                              TextView.class);
        target.mLatestVersion = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_new_version,
                                                             "field 'mLatestVersion'",
                                                             TextView.class);
        target.mDescriptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_title,
                                                                "field 'mDescriptionTitle'",
                                                                TextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_content,
                                                           "field 'mDescription'", TextView.class);
        // One view backs both the mUpgrade field and the click binding, which is why its
        // description names both.
        View view = Utils.findRequiredView(source, R.id.version_info_upgrade, "field 'mUpgrade' and method 'OnclickUpgrade'");
        target.mUpgrade = view;
        upgradeView = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a burst of taps reaches OnclickUpgrade once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnclickUpgrade(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mScrollviewUpgrade = null;
        target.mVersionNameHolder = null;
        target.mCurrentVersion = null;
        target.mLatestVersion = null;
        target.mDescriptionTitle = null;
        target.mDescription = null;
        target.mUpgrade = null;

        // Removing the listener drops its reference to the target, so the view can no longer call
        // into a fragment whose bindings are cleared.
        upgradeView.setOnClickListener(null);
        upgradeView = null;

        this.target = null;
    }
}
