/*
 * Connects ChangeDefaultHomePageFragment's six view fields to views found by id in the inflated
 * layout, and clears them again on unbind. The constructor fills each field through
 * Utils.findRequiredViewAsType, which fails if the view is absent or of another type. unbind nulls
 * those fields and then the target, so the fragment no longer holds the views.
 */
package com.caldalor.gcs.me.systemmanagement.changedefaulthomepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;

public class ChangeDefaultHomePageFragment_ViewBinding<T extends ChangeDefaultHomePageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ChangeDefaultHomePageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rg_change_home_page = Utils.findRequiredViewAsType(source, R.id.rg_change_home_page, "field 'rg_change_home_page'", RadioGroup.class);
    target.rb_home_page = Utils.findRequiredViewAsType(source, R.id.rb_home_page, "field 'rb_home_page'", RadioButton.class);
    target.rb_hq = Utils.findRequiredViewAsType(source, R.id.rb_hq, "field 'rb_hq'", RadioButton.class);
    target.rb_trade = Utils.findRequiredViewAsType(source, R.id.rb_trade, "field 'rb_trade'", RadioButton.class);
    target.rb_info = Utils.findRequiredViewAsType(source, R.id.rb_info, "field 'rb_info'", RadioButton.class);
    target.rb_user_center = Utils.findRequiredViewAsType(source, R.id.rb_user_center, "field 'rb_user_center'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rg_change_home_page = null;
    target.rb_home_page = null;
    target.rb_hq = null;
    target.rb_trade = null;
    target.rb_info = null;
    target.rb_user_center = null;

    this.target = null;
  }
}
