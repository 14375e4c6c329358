/*
 * Binds the fragment's views to its fields and sends their clicks to its handlers, under
 * ButterKnife's Unbinder contract. The constructor finds two LinearLayout rows and one FrameLayout
 * in the source view and stores them in the target's fields. It gives the two rows debouncing
 * click listeners that call onZXZXClick and onDHFWClick. It keeps those two views here so unbind
 * can detach their listeners later. unbind may run once; after it the target's fields are null,
 * and a second call throws.
 */
package com.caldalor.gcs.me.customerservicecenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;

public class CustomerServiceCenterMainFragment_ViewBinding<T extends CustomerServiceCenterMainFragment>
        implements Unbinder {

    /**
     * Held until unbind; unbind sets it to null and uses that to detect a repeated call.
     */
    protected T target;
    private View zxzxView;
    private View dhfwView;

    @UiThread
    public CustomerServiceCenterMainFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description string names the field and
        // the method in the error message.
        view = Utils.findRequiredView(source, R.id.ll_fragment_new_usercenter_customer_center_main_zxzx,
                "field 'll_fragment_new_usercenter_customer_center_main_zxzx' and method 'onZXZXClick'");
        target.ll_fragment_new_usercenter_customer_center_main_zxzx = Utils
                .castView(view, R.id.ll_fragment_new_usercenter_customer_center_main_zxzx, "field 'll_fragment_new_usercenter_customer_center_main_zxzx'", LinearLayout.class);
        // Kept so unbind can clear this listener, because the local variable is reused for the
        // next lookup.
        zxzxView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before doClick passes them on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onZXZXClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fragment_new_usercenter_customer_center_main_dhfw,
                "field 'll_fragment_new_usercenter_customer_center_main_dhfw' and method 'onDHFWClick'");
        target.ll_fragment_new_usercenter_customer_center_main_dhfw = Utils
                .castView(view, R.id.ll_fragment_new_usercenter_customer_center_main_dhfw, "field 'll_fragment_new_usercenter_customer_center_main_dhfw'", LinearLayout.class);
        dhfwView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDHFWClick(v);
            }
        });
        // Found and cast in one call; this view gets no listener, so no extra reference is kept
        // for unbind.
        target.fl_fragment_new_usercenter_customer_center_main = Utils.findRequiredViewAsType(source,
                R.id.fl_fragment_new_usercenter_customer_center_main,
                "field 'fl_fragment_new_usercenter_customer_center_main'",
                FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, when the fields below would already be cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_fragment_new_usercenter_customer_center_main_zxzx = null;
        target.ll_fragment_new_usercenter_customer_center_main_dhfw = null;
        target.fl_fragment_new_usercenter_customer_center_main = null;

        // Removing the listeners stops these views from holding the target through the anonymous
        // listener classes.
        zxzxView.setOnClickListener(null);
        zxzxView = null;
        dhfwView.setOnClickListener(null);
        dhfwView = null;

        this.target = null;
    }
}
