/*
 * Connects an AboutUsFragment to its inflated layout: it finds each view by id, stores it in the
 * fragment's matching field, and wires five rows to the fragment's click handlers. Each clickable
 * row is also kept in a field of this object so unbind can detach its listener later. unbind
 * clears the fragment's view fields, removes the listeners and drops the target. A second call
 * then fails.
 */
package com.caldalor.gcs.me.aboutus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;

public class AboutUsFragment_ViewBinding<T extends AboutUsFragment> implements Unbinder {
  /**
   * Null after unbind, and that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The clickable row views are held here only so unbind can remove their listeners.
   */
  private View view2131755708;

  private View view2131755710;

  private View view2131755711;

  private View view2131755712;

  private View view2131755713;

  @UiThread
  public AboutUsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every clickable row. Each value is copied into its own field before
    // the next lookup.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.tv_version_name = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tv_version_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_version_info, "field 'll_version_info' and method 'onClickVersionInfo'");
    target.ll_version_info = Utils.castView(view, R.id.ll_version_info, "field 'll_version_info'", LinearLayout.class);
    view2131755708 = view;
    // DebouncingOnClickListener screens out rapid repeated clicks before doClick passes the
    // clicked view to the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVersionInfo(p0);
      }
    });
    target.tv_need_version = Utils.findRequiredViewAsType(source, R.id.tv_need_version, "field 'tv_need_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_user_agreement, "field 'll_user_agreement' and method 'onClickUserAgreement'");
    target.ll_user_agreement = Utils.castView(view, R.id.ll_user_agreement, "field 'll_user_agreement'", LinearLayout.class);
    view2131755710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserAgreement(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_disclaimer, "field 'll_disclaimer' and method 'onClickDisclaimer'");
    target.ll_disclaimer = Utils.castView(view, R.id.ll_disclaimer, "field 'll_disclaimer'", LinearLayout.class);
    view2131755711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDisclaimer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_product_score, "field 'll_product_score' and method 'onClickProductScore'");
    target.ll_product_score = Utils.castView(view, R.id.ll_product_score, "field 'll_product_score'", LinearLayout.class);
    view2131755712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickProductScore takes no parameter, so the clicked view is not passed on.
        target.onClickProductScore();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feed_back, "field 'll_feed_back' and method 'onClickFeedBack'");
    target.ll_feed_back = Utils.castView(view, R.id.ll_feed_back, "field 'll_feed_back'", LinearLayout.class);
    view2131755713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFeedBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice: after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields lets the views be released even if the fragment object lives
    // on.
    target.tv_version_name = null;
    target.ll_version_info = null;
    target.tv_need_version = null;
    target.ll_user_agreement = null;
    target.ll_disclaimer = null;
    target.ll_product_score = null;
    target.ll_feed_back = null;

    // Each listener is removed before its view reference is dropped, so the rows no longer hold
    // the fragment through their listeners.
    view2131755708.setOnClickListener(null);
    view2131755708 = null;
    view2131755710.setOnClickListener(null);
    view2131755710 = null;
    view2131755711.setOnClickListener(null);
    view2131755711 = null;
    view2131755712.setOnClickListener(null);
    view2131755712 = null;
    view2131755713.setOnClickListener(null);
    view2131755713 = null;

    this.target = null;
  }
}
