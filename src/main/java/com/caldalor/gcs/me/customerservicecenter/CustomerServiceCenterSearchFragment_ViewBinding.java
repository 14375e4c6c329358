/*
 * Fills the search fragment's LinearLayout field from its layout and empties it again: the
 * constructor looks the view up in source by id, and unbind() clears the field and then the
 * target, so the fragment holds no view after unbinding.
 */
package com.caldalor.gcs.me.customerservicecenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;

/**
 * Binds the @BindView field of CustomerServiceCenterSearchFragment (written in the form butterknife-compiler 8.8.1 gives;
 * no click listeners, so unbind() just nulls the field).
 */
public class CustomerServiceCenterSearchFragment_ViewBinding<T extends CustomerServiceCenterSearchFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CustomerServiceCenterSearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if the id is missing or the view is not a LinearLayout; the quoted field
    // name goes into that error.
    target.ll_fragment_usercenter_customer_center_search = Utils.findRequiredViewAsType(source, R.id.ll_fragment_usercenter_customer_center_search, "field 'll_fragment_usercenter_customer_center_search'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_fragment_usercenter_customer_center_search = null;

    this.target = null;
  }
}
