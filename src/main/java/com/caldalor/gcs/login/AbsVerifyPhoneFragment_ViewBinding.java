/*
 * Connects an AbsVerifyPhoneFragment to the views of its inflated layout and releases them again.
 * The constructor looks up each view by id under source and stores it in the fragment's fields. It
 * also attaches debounced click listeners that call the matching onClick method on the fragment.
 * Clickable views are also kept in private fields here, so unbind can detach their listeners after
 * the fragment's fields are cleared. unbind works only once per instance.
 */
package com.caldalor.gcs.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.widget.AnimatedHintEditText;

public class AbsVerifyPhoneFragment_ViewBinding<T extends AbsVerifyPhoneFragment> implements Unbinder {
  /**
   * Held until unbind, which sets it to null; a null target marks the bindings as cleared.
   */
  protected T target;

  /**
   * This and the next four fields keep each view that got a click listener, so that unbind can
   * remove it.
   */
  private View view2131755719;

  private View view2131755722;

  private View view2131755725;

  private View view2131755726;

  private View view2131755728;

  @UiThread
  public AbsVerifyPhoneFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mFocusPlaceholder = Utils.findRequiredView(source, R.id.focus_placeholder, "field 'mFocusPlaceholder'");
    // Found as a plain View first because the same reference is both cast for mCloseButton and
    // kept for listener removal; a missing id makes findRequiredView throw with this field and
    // method named.
    view = Utils.findRequiredView(source, R.id.close_button, "field 'mCloseButton' and method 'onClickCloseButton'");
    target.mCloseButton = Utils.castView(view, R.id.close_button, "field 'mCloseButton'", ImageView.class);
    view2131755719 = view;
    // The listener captures target, so it keeps the fragment reachable from the view until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseButton(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mPhoneInput = Utils.findRequiredViewAsType(source, R.id.verify_phone_phone_input, "field 'mPhoneInput'", AnimatedHintEditText.class);
    // mClearPhone takes the View as is, with no cast, unlike the close button.
    view = Utils.findRequiredView(source, R.id.verify_phone_clear_phone, "field 'mClearPhone' and method 'onClickClearPhone'");
    target.mClearPhone = view;
    view2131755722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearPhone(p0);
      }
    });
    target.mVerificationCodeInput = Utils.findRequiredViewAsType(source, R.id.verify_phone_verification_code_input, "field 'mVerificationCodeInput'", AnimatedHintEditText.class);
    view = Utils.findRequiredView(source, R.id.verify_phone_clear_verification_code, "field 'mClearVerificationCode' and method 'onClickClearVerificationCode'");
    target.mClearVerificationCode = view;
    view2131755725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearVerificationCode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_phone_send_verification_code, "field 'mSendVerificationCode' and method 'onClickSendVerificationCode'");
    target.mSendVerificationCode = Utils.castView(view, R.id.verify_phone_send_verification_code, "field 'mSendVerificationCode'", TextView.class);
    view2131755726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendVerificationCode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_phone_submit, "field 'mSubmit' and method 'onClickSubmit'");
    target.mSubmit = view;
    view2131755728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit(p0);
      }
    });
    target.mErrorInfo = Utils.findRequiredViewAsType(source, R.id.verify_phone_error_info, "field 'mErrorInfo'", TextView.class);
    target.mDeclaration = Utils.findRequiredViewAsType(source, R.id.declaration, "field 'mDeclaration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again fails here instead of touching the already cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFocusPlaceholder = null;
    target.mCloseButton = null;
    target.mTitle = null;
    target.mPhoneInput = null;
    target.mClearPhone = null;
    target.mVerificationCodeInput = null;
    target.mClearVerificationCode = null;
    target.mSendVerificationCode = null;
    target.mSubmit = null;
    target.mErrorInfo = null;
    target.mDeclaration = null;

    // Listeners are removed so the views no longer hold the captured target.
    view2131755719.setOnClickListener(null);
    view2131755719 = null;
    view2131755722.setOnClickListener(null);
    view2131755722 = null;
    view2131755725.setOnClickListener(null);
    view2131755725 = null;
    view2131755726.setOnClickListener(null);
    view2131755726 = null;
    view2131755728.setOnClickListener(null);
    view2131755728 = null;

    // Cleared last so that any later unbind hits the check above.
    this.target = null;
  }
}
