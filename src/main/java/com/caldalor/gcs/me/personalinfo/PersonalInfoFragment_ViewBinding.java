/*
 * Binds the views of PersonalInfoFragment's layout to the fragment's fields and wires the
 * clickable rows to its handler methods, in ButterKnife's generated-binding style. The constructor
 * looks up each view in the given root and assigns it to the target. For the seven clickable views
 * it also keeps the View, so unbind can later detach the listener. unbind reverses this: it nulls
 * every bound field on the fragment, clears the seven listeners and drops the target, and a second
 * call fails.
 */
package com.caldalor.gcs.me.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;

/**
 * The type parameter lets a subclass of PersonalInfoFragment reuse this binding.
 */
public class PersonalInfoFragment_ViewBinding< T extends PersonalInfoFragment > implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  protected T target;

  /**
   * These seven fields are kept only so unbind can remove the click listener set on each view; the
   * fragment's own fields are cleared separately.
   */
  private View avatarHolderView;
  private View nickNameHolderView;
  private View servicePhoneNumberHolderView;
  private View unifiedServiceHotlineHolderView;
  private View salesDepartmentPhoneNumberHolderView;
  private View myCustomerManagerHolderView;
  private View logoutButtonView;
  /**
   * Must run on the UI thread. source is the inflated root that must contain every id below, and a
   * missing id or a wrong view type throws during construction, not later on a click.
   */
  @UiThread
  public PersonalInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;


    View view;
    // The description string ends up in the exception message if the id is absent from source.
    view = Utils.findRequiredView(source, R.id.personal_info_avatar_holder, "field 'mAvatarHolder' and method 'onClickPortait'");
    // castView checks the view against RelativeLayout, so a layout using another type fails here.
    target.mAvatarHolder = Utils.castView(view, R.id.personal_info_avatar_holder, "field 'mAvatarHolder'", RelativeLayout.class);
    avatarHolderView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on a later
    // main-thread post, so a quick double tap calls onClickPortait once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPortait(p0);
      }
    });


    // Image and text fields are looked up and cast in one step and get no listener.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.personal_info_avatar, "field 'mAvatar'", ImageView.class);


    view = Utils.findRequiredView(source, R.id.personal_info_nick_name_holder, "field 'mNickNameHolder' and method 'onClickNickname'");
    target.mNickNameHolder = Utils.castView(view, R.id.personal_info_nick_name_holder, "field 'mNickNameHolder'", RelativeLayout.class);
    nickNameHolderView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNickname(p0);
      }
    });


    target.mNickName = Utils.findRequiredViewAsType(source, R.id.personal_info_nick_name, "field 'mNickName'", TextView.class);


    view = Utils.findRequiredView(source, R.id.personal_info_service_mobile_phone_number_holder, "field 'mServiceMobilePhoneNumberHolder' and method 'onClickPhoneNum'");
    target.mServiceMobilePhoneNumberHolder = Utils.castView(view, R.id.personal_info_service_mobile_phone_number_holder, "field 'mServiceMobilePhoneNumberHolder'", RelativeLayout.class);
    servicePhoneNumberHolderView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoneNum(p0);
      }
    });


    target.mServiceMobilePhoneNumber = Utils.findRequiredViewAsType(source, R.id.personal_info_service_mobile_phone_number, "field 'mServiceMobilePhoneNumber'", TextView.class);


    view = Utils.findRequiredView(source, R.id.personal_info_unified_national_customer_service_hotline_holder, "field 'mUnifiedNationalCustomerServiceHotlineHolder' and method 'onClickUnifiedNationalCustomerServiceHolder'");
    // This holder and the other LinearLayout holders below must match that type in the layout,
    // unlike the RelativeLayout holders above.
    target.mUnifiedNationalCustomerServiceHotlineHolder = Utils.castView(view, R.id.personal_info_unified_national_customer_service_hotline_holder, "field 'mUnifiedNationalCustomerServiceHotlineHolder'", LinearLayout.class);
    unifiedServiceHotlineHolderView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUnifiedNationalCustomerServiceHolder(p0);
      }
    });


    target.mUnifiedNationalCustomerServiceHotline = Utils.findRequiredViewAsType(source, R.id.personal_info_unified_national_customer_service_hotline, "field 'mUnifiedNationalCustomerServiceHotline'", TextView.class);


    // The divider is bound as a plain View with no cast, so any view type fits this id.
    target.mDividerAboveSalesDepartmentPhoneNumberHolder = Utils.findRequiredView(source, R.id.personal_info_divider_above_sales_department_phone_number_holder, "field 'mDividerAboveSalesDepartmentPhoneNumberHolder'");


    view = Utils.findRequiredView(source, R.id.personal_info_sales_department_phone_number_holder, "field 'mSalesDepartmentPhoneNumberHolder' and method 'onClickSalesDepartmentPhoneNumberHolder'");
    target.mSalesDepartmentPhoneNumberHolder = Utils.castView(view, R.id.personal_info_sales_department_phone_number_holder, "field 'mSalesDepartmentPhoneNumberHolder'", LinearLayout.class);
    salesDepartmentPhoneNumberHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSalesDepartmentPhoneNumberHolder(p0);
      }
    });


    target.mSalesDepartmentPhoneNumber = Utils.findRequiredViewAsType(source, R.id.personal_info_sales_department_phone_number, "field 'mSalesDepartmentPhoneNumber'", TextView.class);


    target.mDividerAboveMySalesDepartmentNameHolder = Utils.findRequiredView(source, R.id.personal_info_divider_above_my_sales_department_name_holder, "field 'mDividerAboveMySalesDepartmentNameHolder'");


    // This holder is bound but not clickable, so there is no stored View to clear for it.
    target.mMySalesDepartmentNameHolder = Utils.findRequiredViewAsType(source, R.id.personal_info_my_sales_department_name_holder, "field 'mMySalesDepartmentNameHolder'", LinearLayout.class);


    target.mMySalesDepartmentName = Utils.findRequiredViewAsType(source, R.id.personal_info_my_sales_department_name, "field 'mMySalesDepartmentName'", TextView.class);


    target.mDividerAboveMyCustomerManagerHolder = Utils.findRequiredView(source, R.id.personal_info_divider_above_my_customer_manager_holder, "field 'mDividerAboveMyCustomerManagerHolder'");


    view = Utils.findRequiredView(source, R.id.personal_info_my_customer_manager_holder, "field 'mMyCustomerManagerHolder' and method 'onClickMyCustomerManagerHolder'");
    target.mMyCustomerManagerHolder = Utils.castView(view, R.id.personal_info_my_customer_manager_holder, "field 'mMyCustomerManagerHolder'", LinearLayout.class);
    myCustomerManagerHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyCustomerManagerHolder(p0);
      }
    });


    target.mMyCustomerManagerName = Utils.findRequiredViewAsType(source, R.id.personal_info_my_customer_manager_name, "field 'mMyCustomerManagerName'", TextView.class);


    target.mMyCustomerManagerPhoneNumber = Utils.findRequiredViewAsType(source, R.id.personal_info_my_customer_manager_phone_number, "field 'mMyCustomerManagerPhoneNumber'", TextView.class);


    // This is the last binding; since the target is cast to TextView, a Button in the layout also
    // fits because Button extends TextView.
    view = Utils.findRequiredView(source, R.id.logout_button, "field 'mLogoutButton' and method 'onClickLogout'");
    target.mLogoutButton = Utils.castView(view, R.id.logout_button, "field 'mLogoutButton'", TextView.class);
    logoutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogout(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of touching the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mAvatarHolder = null;
    target.mAvatar = null;
    target.mNickNameHolder = null;
    target.mNickName = null;
    target.mServiceMobilePhoneNumberHolder = null;
    target.mServiceMobilePhoneNumber = null;
    target.mUnifiedNationalCustomerServiceHotlineHolder = null;
    target.mUnifiedNationalCustomerServiceHotline = null;
    target.mDividerAboveSalesDepartmentPhoneNumberHolder = null;
    target.mSalesDepartmentPhoneNumberHolder = null;
    target.mSalesDepartmentPhoneNumber = null;
    target.mDividerAboveMySalesDepartmentNameHolder = null;
    target.mMySalesDepartmentNameHolder = null;
    target.mMySalesDepartmentName = null;
    target.mDividerAboveMyCustomerManagerHolder = null;
    target.mMyCustomerManagerHolder = null;
    target.mMyCustomerManagerName = null;
    target.mMyCustomerManagerPhoneNumber = null;
    target.mLogoutButton = null;

    // Detaching the listeners means the views no longer reach the target through the anonymous
    // listener classes.
    avatarHolderView.setOnClickListener(null);
    avatarHolderView = null;
    nickNameHolderView.setOnClickListener(null);
    nickNameHolderView = null;
    servicePhoneNumberHolderView.setOnClickListener(null);
    servicePhoneNumberHolderView = null;
    unifiedServiceHotlineHolderView.setOnClickListener(null);
    unifiedServiceHotlineHolderView = null;
    salesDepartmentPhoneNumberHolderView.setOnClickListener(null);
    salesDepartmentPhoneNumberHolderView = null;
    myCustomerManagerHolderView.setOnClickListener(null);
    myCustomerManagerHolderView = null;
    logoutButtonView.setOnClickListener(null);
    logoutButtonView = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
