/*
 * Connects a SwitchSiteFragment to its layout. The constructor finds the container and the three
 * SwitchSiteView instances by ID and stores them in the fragment's fields, and unbind sets those
 * fields and the target to null.
 */
package com.caldalor.gcs.me.systemmanagement.switchsite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;

public class SwitchSiteFragment_ViewBinding<T extends SwitchSiteFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SwitchSiteFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its ID is missing or the view has another type, so the fragment layout
    // must provide all four IDs.
    target.mSwitchSiteViewsContainer = Utils.findRequiredViewAsType(source, R.id.switch_site_views_container, "field 'mSwitchSiteViewsContainer'", ViewGroup.class);
    target.mSwitchCommonSiteView = Utils.findRequiredViewAsType(source, R.id.switch_common_site_view, "field 'mSwitchCommonSiteView'", SwitchSiteView.class);
    target.mSwitchTradeSiteView = Utils.findRequiredViewAsType(source, R.id.switch_trade_site_view, "field 'mSwitchTradeSiteView'", SwitchSiteView.class);
    target.mSwitchQuotationSiteView = Utils.findRequiredViewAsType(source, R.id.switch_quotation_site_view, "field 'mSwitchQuotationSiteView'", SwitchSiteView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is null after the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwitchSiteViewsContainer = null;
    target.mSwitchCommonSiteView = null;
    target.mSwitchTradeSiteView = null;
    target.mSwitchQuotationSiteView = null;

    this.target = null;
  }
}
