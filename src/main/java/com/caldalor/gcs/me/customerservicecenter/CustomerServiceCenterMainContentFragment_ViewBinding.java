/*
 * Binds CustomerServiceCenterMainContentFragment's annotated view fields and click methods to the
 * views of its inflated layout, in the ButterKnife style. The constructor looks up each required
 * view by id and casts it into the matching field on the target. For the six clickable views it
 * also keeps the view and installs a DebouncingOnClickListener that forwards to the annotated
 * handler. unbind reverses this: it nulls the fields, removes the listeners and clears target, so
 * a second unbind fails.
 */
package com.caldalor.gcs.me.customerservicecenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;

/**
 * The type bound lets one binder serve the fragment and any subclass, since every field and
 * handler is reached through target.
 */
public class CustomerServiceCenterMainContentFragment_ViewBinding<T extends CustomerServiceCenterMainContentFragment> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * target's fields have been nulled.
   */
  private View khxgView;

  private View jyxgView;

  private View ywblView;

  private View lccpView;

  private View xgsgView;

  private View normalQuestionView;

  @UiThread
  public CustomerServiceCenterMainContentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source; the description names the field
    // and method so that failure points at the binding that broke.
    view = Utils.findRequiredView(source, R.id.tv_fragment_new_usercenter_customer_center_khxg, "field 'tv_fragment_new_usercenter_customer_center_khxg' and method 'onKHXGClick'");
    target.tv_fragment_new_usercenter_customer_center_khxg = Utils.castView(view, R.id.tv_fragment_new_usercenter_customer_center_khxg, "field 'tv_fragment_new_usercenter_customer_center_khxg'", TextView.class);
    khxgView = view;
    // ButterKnife's DebouncingOnClickListener drops a click arriving before the re-enable posted
    // by an earlier click has run, then forwards the accepted one to onKHXGClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKHXGClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fragment_new_usercenter_customer_center_jyxg, "field 'tv_fragment_new_usercenter_customer_center_jyxg' and method 'onJYXGClick'");
    target.tv_fragment_new_usercenter_customer_center_jyxg = Utils.castView(view, R.id.tv_fragment_new_usercenter_customer_center_jyxg, "field 'tv_fragment_new_usercenter_customer_center_jyxg'", TextView.class);
    jyxgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJYXGClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fragment_new_usercenter_customer_center_ywbl, "field 'tv_fragment_new_usercenter_customer_center_ywbl' and method 'onYWBLClick'");
    target.tv_fragment_new_usercenter_customer_center_ywbl = Utils.castView(view, R.id.tv_fragment_new_usercenter_customer_center_ywbl, "field 'tv_fragment_new_usercenter_customer_center_ywbl'", TextView.class);
    ywblView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYWBLClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fragment_new_usercenter_customer_center_lccp, "field 'tv_fragment_new_usercenter_customer_center_lccp' and method 'onLCCPClick'");
    target.tv_fragment_new_usercenter_customer_center_lccp = Utils.castView(view, R.id.tv_fragment_new_usercenter_customer_center_lccp, "field 'tv_fragment_new_usercenter_customer_center_lccp'", TextView.class);
    lccpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLCCPClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fragment_new_usercenter_customer_center_xgsg, "field 'tv_fragment_new_usercenter_customer_center_xgsg' and method 'onXGSGClick'");
    target.tv_fragment_new_usercenter_customer_center_xgsg = Utils.castView(view, R.id.tv_fragment_new_usercenter_customer_center_xgsg, "field 'tv_fragment_new_usercenter_customer_center_xgsg'", TextView.class);
    xgsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXGSGClick(p0);
      }
    });
    // This container has no click handler, so it is only looked up and cast, and no view reference
    // is kept for unbind.
    target.ll_fragment_usercenter_customer_center = Utils.findRequiredViewAsType(source, R.id.ll_fragment_usercenter_customer_center, "field 'll_fragment_usercenter_customer_center'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_fragment_new_usercenter_customer_center_normal_question, "field 'll_fragment_new_usercenter_customer_center_normal_question' and method 'onNormalQuestionClick'");
    target.ll_fragment_new_usercenter_customer_center_normal_question = Utils.castView(view, R.id.ll_fragment_new_usercenter_customer_center_normal_question, "field 'll_fragment_new_usercenter_customer_center_normal_question'", LinearLayout.class);
    normalQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNormalQuestionClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so repeated unbinding is rejected instead of
    // silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_fragment_new_usercenter_customer_center_khxg = null;
    target.tv_fragment_new_usercenter_customer_center_jyxg = null;
    target.tv_fragment_new_usercenter_customer_center_ywbl = null;
    target.tv_fragment_new_usercenter_customer_center_lccp = null;
    target.tv_fragment_new_usercenter_customer_center_xgsg = null;
    target.ll_fragment_usercenter_customer_center = null;
    target.ll_fragment_new_usercenter_customer_center_normal_question = null;

    // Listeners are removed so the views no longer hold anonymous classes that reference the
    // fragment.
    khxgView.setOnClickListener(null);
    khxgView = null;
    jyxgView.setOnClickListener(null);
    jyxgView = null;
    ywblView.setOnClickListener(null);
    ywblView = null;
    lccpView.setOnClickListener(null);
    lccpView = null;
    xgsgView.setOnClickListener(null);
    xgsgView = null;

    normalQuestionView.setOnClickListener(null);
    normalQuestionView = null;

    // Clearing target last is what makes the guard at the top reject a second call.
    this.target = null;
  }
}
