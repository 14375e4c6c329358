/*
 * Binds the nickname EditText of ChangeNickNameFragment to the view found in source, and releases
 * it in unbind() by nulling the field and the target.
 */
package com.caldalor.gcs.me.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;

/**
 * Binds the @BindView field of ChangeNickNameFragment (written in the form butterknife-compiler 8.8.1 gives;
 * no click listeners, so unbind() just nulls the field).
 */
public class ChangeNickNameFragment_ViewBinding<T extends ChangeNickNameFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ChangeNickNameFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Binding fails with an exception if the layout has no such id or the view is not an EditText.
    target.mcet_fragment_new_usercenter_change_nickname = Utils.findRequiredViewAsType(source, R.id.mcet_fragment_new_usercenter_change_nickname, "field 'mcet_fragment_new_usercenter_change_nickname'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mcet_fragment_new_usercenter_change_nickname = null;

    // Clearing target makes any later unbind() throw.
    this.target = null;
  }
}
