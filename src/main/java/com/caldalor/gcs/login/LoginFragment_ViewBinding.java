/*
 * Connects the login fragment to its inflated views and removes those links later. The constructor
 * looks up each required view in source by id, stores the ones the fragment has fields for, and
 * installs a debouncing click listener on eight views. It keeps each of those eight views in a
 * private field so unbind can detach its listener. The close, QQ and WeChat buttons have no target
 * field and are reachable only through those private fields. unbind clears the fields and
 * listeners and may run only once.
 */
package com.caldalor.gcs.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  /**
   * The fragment being bound; null after unbind, so a later unbind throws.
   */
  protected T target;

  /**
   * These eight fields keep the clickable views solely for removing their listeners in unbind.
   */
  private View view2131756065;

  private View view2131756066;

  private View view2131756068;

  private View view2131756069;

  private View view2131756072;

  private View view2131755719;

  private View view2131756076;

  private View view2131756075;

  @UiThread
  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fetched once, cast to TextView for the field, and reused for the click listener calling
    // onClickCommonTradeLoginLabel.
    view = Utils.findRequiredView(source, R.id.common_trade_login_label, "field 'mCommonTradeLoginLabel' and method 'onClickCommonTradeLoginLabel'");
    target.mCommonTradeLoginLabel = Utils.castView(view, R.id.common_trade_login_label, "field 'mCommonTradeLoginLabel'", TextView.class);
    view2131756065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommonTradeLoginLabel(p0);
      }
    });
    // A plain View with no click handling, so no cast or listener is needed.
    target.mLoginCursor = Utils.findRequiredView(source, R.id.login_cursor, "field 'mLoginCursor'");
    view = Utils.findRequiredView(source, R.id.credit_trade_login_label, "field 'mCreditTradeLoginLabel' and method 'onClickCreditTradeLoginLabel'");
    target.mCreditTradeLoginLabel = Utils.castView(view, R.id.credit_trade_login_label, "field 'mCreditTradeLoginLabel'", TextView.class);
    view2131756066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickCreditTradeLoginLabel takes no argument, unlike its common-trade counterpart, so
        // the clicked view is not passed on.
        target.onClickCreditTradeLoginLabel();
      }
    });
    // findRequiredViewAsType looks up and casts to FrameLayout in one step, throwing if the id is
    // missing or the view has another type.
    target.mFundLoginCoreAreaFragmentContainer = Utils.findRequiredViewAsType(source, R.id.login_fund_core_area_fragment_container, "field 'mFundLoginCoreAreaFragmentContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.to_open_account, "field 'mToOpenAccount' and method 'onClickToOpenAccount'");
    target.mToOpenAccount = Utils.castView(view, R.id.to_open_account, "field 'mToOpenAccount'", TextView.class);
    view2131756068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToOpenAccount(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_problem, "field 'mLoginProblem' and method 'onClickLoginProblem'");
    target.mLoginProblem = Utils.castView(view, R.id.login_problem, "field 'mLoginProblem'", TextView.class);
    view2131756069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoginProblem(p0);
      }
    });
    target.mThirdPartyLoginHolder = Utils.findRequiredView(source, R.id.third_party_login_holder, "field 'mThirdPartyLoginHolder'");
    target.mThirdPartyLoginLeftLine = Utils.findRequiredView(source, R.id.third_party_login_left_line, "field 'mThirdPartyLoginLeftLine'");
    view = Utils.findRequiredView(source, R.id.third_party_login_label, "field 'mThirdPartyLoginLabel' and method 'onClickThirdPartyLoginLabel'");
    // The field is a plain View, so the found view is assigned without castView.
    target.mThirdPartyLoginLabel = view;
    view2131756072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThirdPartyLoginLabel(p0);
      }
    });
    target.mThirdPartyLoginRightLine = Utils.findRequiredView(source, R.id.third_party_login_right_line, "field 'mThirdPartyLoginRightLine'");
    target.mThirdPartyLoginIconsContainer = Utils.findRequiredView(source, R.id.third_party_login_icons_container, "field 'mThirdPartyLoginIconsContainer'");
    // Only the method is named in the description because no fragment field stores the close
    // button; view2131755719 is its sole reference here.
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onClickCloseButton'");
    view2131755719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login_button, "method 'onclickQQlogin'");
    view2131756076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both third-party buttons call handlers that take no argument, so the clicked view is
        // dropped.
        target.onclickQQlogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_login_button, "method 'onclickWechatlogin'");
    view2131756075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickWechatlogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Field references are dropped first so the fragment no longer holds views after unbinding.
    target.mCommonTradeLoginLabel = null;
    target.mLoginCursor = null;
    target.mCreditTradeLoginLabel = null;
    target.mFundLoginCoreAreaFragmentContainer = null;
    target.mToOpenAccount = null;
    target.mLoginProblem = null;
    target.mThirdPartyLoginHolder = null;
    target.mThirdPartyLoginLeftLine = null;
    target.mThirdPartyLoginLabel = null;
    target.mThirdPartyLoginRightLine = null;
    target.mThirdPartyLoginIconsContainer = null;

    // Detaching every listener releases the anonymous classes that capture target; this relies on
    // each kept view field still being set, which holds only on the first unbind.
    view2131756065.setOnClickListener(null);
    view2131756065 = null;
    view2131756066.setOnClickListener(null);
    view2131756066 = null;
    view2131756068.setOnClickListener(null);
    view2131756068 = null;
    view2131756069.setOnClickListener(null);
    view2131756069 = null;
    view2131756072.setOnClickListener(null);
    view2131756072 = null;
    view2131755719.setOnClickListener(null);
    view2131755719 = null;
    view2131756076.setOnClickListener(null);
    view2131756076 = null;
    view2131756075.setOnClickListener(null);
    view2131756075 = null;

    // Clearing target last is what marks this binding as used.
    this.target = null;
  }
}
