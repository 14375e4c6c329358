/*
 * Connects MeFragment's view fields and click handlers to its layout. The constructor finds each
 * required view under source, casts it to the field's type where needed and assigns it. Views that
 * take clicks get a debouncing listener that calls a fragment method, and they are kept in the
 * private view fields. unbind reverses this: it clears each assigned field, removes the listeners
 * from the kept views and drops the target, and it may run only once.
 */
package com.caldalor.gcs.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.widget.MarqueeTextView;
import com.caldalor.gcs.homepage.views.BottomBannerView;

/**
 * T lets a subclass of MeFragment use this binding; the fields are assigned directly from this
 * class, so MeFragment cannot declare them private.
 */
public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these ten fields keeps one view that got a click listener, so unbind can remove the
   * listener without looking the view up again.
   */
  private View view2131756479;

  private View view2131755598;

  private View view2131755600;

  private View view2131756489;

  /**
   * Both message-center icons, on toolbar1 and on toolbar2, call onClickMsgCenter, and each has
   * its own field here.
   */
  private View view2131756486;

  /**
   * Kept for a view that has a click handler but no field in MeFragment.
   */
  private View view2131755596;

  private View view2131755609;

  private View view2131755610;

  private View view2131755611;

  private View view2131755612;

  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // mUserBriefInfo stays a plain View, so no cast is needed; the same lookup fills the field and
    // attaches the onClickUserBriefinfo listener.
    view = Utils.findRequiredView(source, R.id.user_brief_info, "field 'mUserBriefInfo' and method 'onClickUserBriefinfo'");
    target.mUserBriefInfo = view;
    view2131756479 = view;
    // The debouncing listener ignores a click that follows too closely on a previous one, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserBriefinfo(p0);
      }
    });
    // findRequiredViewAsType looks up and casts in one step for fields that take no clicks; a view
    // of a type other than the one named here raises an error at bind time.
    target.toolbar1 = Utils.findRequiredViewAsType(source, R.id.toolbar1, "field 'toolbar1'", RelativeLayout.class);
    target.toolbar2 = Utils.findRequiredViewAsType(source, R.id.toolbar2, "field 'toolbar2'", FrameLayout.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.mSmallAvatar = Utils.findRequiredViewAsType(source, R.id.user_small_avatar, "field 'mSmallAvatar'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserTagTrade = Utils.findRequiredViewAsType(source, R.id.user_tag_trade, "field 'mUserTagTrade'", TextView.class);
    target.mUserTagCredit = Utils.findRequiredViewAsType(source, R.id.user_tag_credit, "field 'mUserTagCredit'", TextView.class);
    target.mUserTagFoundation = Utils.findRequiredViewAsType(source, R.id.user_tag_foundation, "field 'mUserTagFoundation'", TextView.class);
    target.mEnterPersonalInfo = Utils.findRequiredViewAsType(source, R.id.enter_personal_info, "field 'mEnterPersonalInfo'", ImageView.class);
    target.mTotalAssets = Utils.findRequiredViewAsType(source, R.id.total_assets, "field 'mTotalAssets'", MarqueeTextView.class);
    // Views that are both fields and click targets are looked up once with findRequiredView and
    // then cast with castView, so the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.assets_showing_switcher, "field 'mAssetsShowingSwitcher' and method 'onClickAssetsShowingSwitcher'");
    target.mAssetsShowingSwitcher = Utils.castView(view, R.id.assets_showing_switcher, "field 'mAssetsShowingSwitcher'", ImageView.class);
    view2131755598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAssetsShowingSwitcher(p0);
      }
    });
    target.mEnterAssetsAnalysis = Utils.findRequiredViewAsType(source, R.id.enter_assets_analysis, "field 'mEnterAssetsAnalysis'", TextView.class);
    // This container and total_assets_holder both call onClickEnterAssetsAnalysis, so tapping
    // either area runs the same handler.
    view = Utils.findRequiredView(source, R.id.currency_assets_container, "field 'mCurrencyAssetsContainer' and method 'onClickEnterAssetsAnalysis'");
    target.mCurrencyAssetsContainer = Utils.castView(view, R.id.currency_assets_container, "field 'mCurrencyAssetsContainer'", LinearLayout.class);
    view2131755600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnterAssetsAnalysis(p0);
      }
    });
    target.mRmbTotalAssets = Utils.findRequiredViewAsType(source, R.id.rmb_assets, "field 'mRmbTotalAssets'", MarqueeTextView.class);
    target.mHkDollarTotalAssets = Utils.findRequiredViewAsType(source, R.id.hk_dollar_assets, "field 'mHkDollarTotalAssets'", MarqueeTextView.class);
    target.mDollarTotalAssets = Utils.findRequiredViewAsType(source, R.id.dollar_assets, "field 'mDollarTotalAssets'", MarqueeTextView.class);
    target.mHandheldBusinessHall = Utils.findRequiredViewAsType(source, R.id.me_handheld_business_hall, "field 'mHandheldBusinessHall'", LinearLayout.class);
    target.mHandheldBusinessHallFunction1 = Utils.findRequiredViewAsType(source, R.id.me_handheld_business_hall_function_1, "field 'mHandheldBusinessHallFunction1'", TextView.class);
    target.mHandheldBusinessHallFunction2 = Utils.findRequiredViewAsType(source, R.id.me_handheld_business_hall_function_2, "field 'mHandheldBusinessHallFunction2'", TextView.class);
    target.mHandheldBusinessHallFunction3 = Utils.findRequiredViewAsType(source, R.id.me_me_handheld_business_hall_function_3, "field 'mHandheldBusinessHallFunction3'", TextView.class);
    target.mHandheldBusinessHallFunction4 = Utils.findRequiredViewAsType(source, R.id.me_me_handheld_business_hall_function_4, "field 'mHandheldBusinessHallFunction4'", TextView.class);
    // The banner uses the app's own BottomBannerView type, so a layout that declares another view
    // class under this id fails the cast here.
    target.mBottomBannerView = Utils.findRequiredViewAsType(source, R.id.bottom_banner_view, "field 'mBottomBannerView'", BottomBannerView.class);
    target.iv_user_main_user_pic_toolbar2 = Utils.findRequiredViewAsType(source, R.id.iv_user_main_user_pic_toolbar2, "field 'iv_user_main_user_pic_toolbar2'", ImageView.class);
    target.iv_user_main_title_toolbar2 = Utils.findRequiredViewAsType(source, R.id.iv_user_main_title_toolbar2, "field 'iv_user_main_title_toolbar2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_user_main_im_toolbar2, "field 'iv_user_main_im_toolbar2' and method 'onClickMsgCenter'");
    target.iv_user_main_im_toolbar2 = Utils.castView(view, R.id.iv_user_main_im_toolbar2, "field 'iv_user_main_im_toolbar2'", ImageView.class);
    view2131756489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMsgCenter(p0);
      }
    });
    // Assigned without a cast, so the field must be declared as View.
    target.ic_user_main_line_toolbar2 = Utils.findRequiredView(source, R.id.ic_user_main_line_toolbar2, "field 'ic_user_main_line_toolbar2'");
    // The toolbar1 message icon calls the same onClickMsgCenter handler as the toolbar2 icon
    // above.
    view = Utils.findRequiredView(source, R.id.iv_user_main_im_toolbar1, "field 'iv_user_main_im_toolbar1' and method 'onClickMsgCenter'");
    target.iv_user_main_im_toolbar1 = Utils.castView(view, R.id.iv_user_main_im_toolbar1, "field 'iv_user_main_im_toolbar1'", ImageView.class);
    view2131756486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMsgCenter(p0);
      }
    });
    // From here on the views carry only click handlers; MeFragment has no field for them, and the
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.total_assets_holder, "method 'onClickEnterAssetsAnalysis'");
    view2131755596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnterAssetsAnalysis(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_system_manage, "method 'onClickSystem'");
    view2131755609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSystem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inquiry_branch_network, "method 'onClickSearchBranch'");
    view2131755610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchBranch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer_service_center, "method 'onClickCustomerCenter'");
    view2131755611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCustomerCenter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_subscriptions, "method 'onClickMySubscriptions'");
    view2131755612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMySubscriptions(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these are cleared, the fragment no longer holds its views after unbind, and any
    // MeFragment code that touches them afterwards sees null.
    target.mUserBriefInfo = null;
    target.toolbar1 = null;
    target.toolbar2 = null;
    target.app_bar = null;
    target.mSmallAvatar = null;
    target.mUserName = null;
    target.mUserTagTrade = null;
    target.mUserTagCredit = null;
    target.mUserTagFoundation = null;
    target.mEnterPersonalInfo = null;
    target.mTotalAssets = null;
    target.mAssetsShowingSwitcher = null;
    target.mEnterAssetsAnalysis = null;
    target.mCurrencyAssetsContainer = null;
    target.mRmbTotalAssets = null;
    target.mHkDollarTotalAssets = null;
    target.mDollarTotalAssets = null;
    target.mHandheldBusinessHall = null;
    target.mHandheldBusinessHallFunction1 = null;
    target.mHandheldBusinessHallFunction2 = null;
    target.mHandheldBusinessHallFunction3 = null;
    target.mHandheldBusinessHallFunction4 = null;
    target.mBottomBannerView = null;
    target.iv_user_main_user_pic_toolbar2 = null;
    target.iv_user_main_title_toolbar2 = null;
    target.iv_user_main_im_toolbar2 = null;
    target.ic_user_main_line_toolbar2 = null;
    target.iv_user_main_im_toolbar1 = null;

    // Each kept view loses its listener, which refers to target, before its own field is cleared.
    view2131756479.setOnClickListener(null);
    view2131756479 = null;
    view2131755598.setOnClickListener(null);
    view2131755598 = null;
    view2131755600.setOnClickListener(null);
    view2131755600 = null;
    view2131756489.setOnClickListener(null);
    view2131756489 = null;
    view2131756486.setOnClickListener(null);
    view2131756486 = null;
    view2131755596.setOnClickListener(null);
    view2131755596 = null;
    view2131755609.setOnClickListener(null);
    view2131755609 = null;
    view2131755610.setOnClickListener(null);
    view2131755610 = null;
    view2131755611.setOnClickListener(null);
    view2131755611 = null;
    view2131755612.setOnClickListener(null);
    view2131755612 = null;

    // Clearing target last is what makes a second unbind throw at the check above.
    this.target = null;
  }
}
