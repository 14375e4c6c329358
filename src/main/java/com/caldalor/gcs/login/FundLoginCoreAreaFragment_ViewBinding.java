/*
 * Connects a login-form fragment to its inflated views and later disconnects it. The constructor
 * looks up each required view in source by id and casts it when the target field needs an
 * ImageView, TextView or AnimatedHintEditText. For the five clickable views it also keeps the view
 * in a private field and installs a debouncing click listener that calls the matching target
 * method. unbind reverses all of this and may run only once after the constructor, since a second
 * call throws.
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

public class FundLoginCoreAreaFragment_ViewBinding<T extends FundLoginCoreAreaFragment> implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each of these five fields keeps one clickable view only so that unbind can later remove its
   * listener.
   */
  private View view2131755892;

  private View view2131755893;

  private View view2131755895;

  private View view2131755896;

  private View view2131755898;

  @UiThread
  public FundLoginCoreAreaFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the quoted text names the field
    // in that error.
    target.mFocusPlaceholder = Utils.findRequiredView(source, R.id.focus_placeholder, "field 'mFocusPlaceholder'");
    target.mAccountInput = Utils.findRequiredViewAsType(source, R.id.login_account_input, "field 'mAccountInput'", AnimatedHintEditText.class);
    // The view is fetched once and then cast, because the same view both fills mClearAccount and
    // receives the click handler.
    view = Utils.findRequiredView(source, R.id.clear_account, "field 'mClearAccount' and method 'onClickClearAccount'");
    target.mClearAccount = Utils.castView(view, R.id.clear_account, "field 'mClearAccount'", ImageView.class);
    view2131755892 = view;
    // The debouncing listener ignores further clicks on any debouncing listener until the main
    // thread runs the re-enable task it posts, so a quick double tap calls onClickClearAccount
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearAccount(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_historical_account_switcher, "field 'mHistoricalAccountSwitcher' and method 'onClickHistoricalAccountSwitcher'");
    target.mHistoricalAccountSwitcher = Utils.castView(view, R.id.login_historical_account_switcher, "field 'mHistoricalAccountSwitcher'", ImageView.class);
    view2131755893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHistoricalAccountSwitcher(p0);
      }
    });
    target.mPasswordInput = Utils.findRequiredViewAsType(source, R.id.login_password_input, "field 'mPasswordInput'", AnimatedHintEditText.class);
    view = Utils.findRequiredView(source, R.id.clear_passwrod, "field 'mClearPassword' and method 'onClickClearPassword'");
    target.mClearPassword = Utils.castView(view, R.id.clear_passwrod, "field 'mClearPassword'", ImageView.class);
    view2131755895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearPassword(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_visibility_switcher, "field 'mPasswordVisibilitySwitcher' and method 'onClickPasswordVisibilitySwitcher'");
    target.mPasswordVisibilitySwitcher = Utils.castView(view, R.id.password_visibility_switcher, "field 'mPasswordVisibilitySwitcher'", ImageView.class);
    view2131755896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickPasswordVisibilitySwitcher takes no argument, so the clicked view is dropped
        // here; onClickLoginButton below is called the same way.
        target.onClickPasswordVisibilitySwitcher();
      }
    });
    target.mErrorMsg = Utils.findRequiredViewAsType(source, R.id.error_msg, "field 'mErrorMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_button, "field 'mLoginButton' and method 'onClickLoginButton'");
    target.mLoginButton = Utils.castView(view, R.id.login_button, "field 'mLoginButton'", TextView.class);
    view2131755898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoginButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The local copy lets the null check and the clearing below use one value; a second unbind
    // finds null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFocusPlaceholder = null;
    target.mAccountInput = null;
    target.mClearAccount = null;
    target.mHistoricalAccountSwitcher = null;
    target.mPasswordInput = null;
    target.mClearPassword = null;
    target.mPasswordVisibilitySwitcher = null;
    target.mErrorMsg = null;
    target.mLoginButton = null;

    // Removing each listener drops the anonymous class that holds the target, and only the kept
    // view fields make this removal possible.
    view2131755892.setOnClickListener(null);
    view2131755892 = null;
    view2131755893.setOnClickListener(null);
    view2131755893 = null;
    view2131755895.setOnClickListener(null);
    view2131755895 = null;
    view2131755896.setOnClickListener(null);
    view2131755896 = null;
    view2131755898.setOnClickListener(null);
    view2131755898 = null;

    this.target = null;
  }
}
