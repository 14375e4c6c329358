/*
 * Sets the single LinearLayout field of CustomerServiceCenterCategoryFragment from the layout and
 * nulls it again on unbind, so after unbind the fragment holds no reference to that view.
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
 * Binds the @BindView field of CustomerServiceCenterCategoryFragment (written in the form butterknife-compiler 8.8.1 gives;
 * no click listeners, so unbind() just nulls the field).
 */
public class CustomerServiceCenterCategoryFragment_ViewBinding<T extends CustomerServiceCenterCategoryFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind and is null afterwards.
   */
  protected T target;

  @UiThread
  public CustomerServiceCenterCategoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks this id or the view there is not a LinearLayout.
    target.ll_fragment_usercenter_customer_center_category = Utils.findRequiredViewAsType(source, R.id.ll_fragment_usercenter_customer_center_category, "field 'll_fragment_usercenter_customer_center_category'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_fragment_usercenter_customer_center_category = null;

    this.target = null;
  }
}
