/*
 * Connects SystemManagerFragment to its layout: the constructor looks up each required view in
 * source, stores it in the fragment's fields, and gives every clickable row a debounced listener
 * that forwards to the matching handler. It keeps its own references to the seven clickable views
 * so unbind can detach their listeners after clearing the fragment's fields. Construct it once per
 * inflated view on the UI thread and call unbind exactly once; a second call throws.
 */
package com.caldalor.gcs.me.systemmanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;

public class SystemManagerFragment_ViewBinding<T extends SystemManagerFragment> implements Unbinder {
  /**
   * Fragment being bound; it becomes null after unbind, which is how a repeat call is detected.
   */
  protected T target;

  /**
   * Kept apart from the fragment's fields because unbind nulls those first and still needs these
   * views to remove their listeners.
   */
  private View changeSkinView;

  private View changeDefaultHomePageView;

  private View clearCacheView;

  private View hqRefreshTimeView;

  private View activatePhoneView;

  private View aboutUsView;

  private View switchServerView;

  @UiThread
  public SystemManagerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A reused local: each clickable id is found once, cast and stored, then given its listener,
    // so the field and the listener share one lookup.
    View view;
    // findRequiredView throws IllegalStateException when the id is missing from source; the
    // description string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.ll_change_skin, "field 'll_change_skin' and method 'onClickChangeSkin'");
    // castView checks the type and fails with the same kind of error if the view is not a
    // LinearLayout.
    target.ll_change_skin = Utils.castView(view, R.id.ll_change_skin, "field 'll_change_skin'", LinearLayout.class);
    changeSkinView = view;
    // DebouncingOnClickListener drops a rapid repeat click before handing the view to the
    // fragment's handler, on top of the fragment's own antiutil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeSkin(v);
      }
    });
    // Label views need no listener, so they are found and typed in one call.
    target.tv_current_skin = Utils.findRequiredViewAsType(source, R.id.tv_current_skin, "field 'tv_current_skin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_change_default_home_page, "field 'll_change_default_home_page' and method 'onClickChangeDefaultHomePage'");
    target.ll_change_default_home_page = Utils.castView(view, R.id.ll_change_default_home_page, "field 'll_change_default_home_page'", LinearLayout.class);
    changeDefaultHomePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeDefaultHomePage(v);
      }
    });
    target.tv_current_default_home_page = Utils.findRequiredViewAsType(source, R.id.tv_current_default_home_page, "field 'tv_current_default_home_page'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'll_clear_cache' and method 'onClickClearCache'");
    target.ll_clear_cache = Utils.castView(view, R.id.ll_clear_cache, "field 'll_clear_cache'", LinearLayout.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearCache(v);
      }
    });
    target.tv_current_cache = Utils.findRequiredViewAsType(source, R.id.tv_current_cache, "field 'tv_current_cache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_hq_refresh_time, "field 'll_hq_refresh_time' and method 'onClickChangeHqRefreshTime'");
    target.ll_hq_refresh_time = Utils.castView(view, R.id.ll_hq_refresh_time, "field 'll_hq_refresh_time'", LinearLayout.class);
    hqRefreshTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeHqRefreshTime(v);
      }
    });
    target.tv_current_hq_refresh_time = Utils.findRequiredViewAsType(source, R.id.tv_current_hq_refresh_time, "field 'tv_current_hq_refresh_time'", TextView.class);
    // The activation row is wired to onClickChangeHqAddress, the method that handles phone
    // activation.
    view = Utils.findRequiredView(source, R.id.ll_activate_phone, "field 'll_activate_phone' and method 'onClickChangeHqAddress'");
    target.ll_activate_phone = Utils.castView(view, R.id.ll_activate_phone, "field 'll_activate_phone'", LinearLayout.class);
    activatePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeHqAddress(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "field 'll_about_us' and method 'onClickAboutUs'");
    target.ll_about_us = Utils.castView(view, R.id.ll_about_us, "field 'll_about_us'", LinearLayout.class);
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAboutUs(v);
      }
    });
    // The server-switch row binds to the field selectSiteHolder, whose name differs from its id
    // switch_server_holder.
    view = Utils.findRequiredView(source, R.id.switch_server_holder, "field 'selectSiteHolder' and method 'onClickSwitchServer'");
    target.selectSiteHolder = Utils.castView(view, R.id.switch_server_holder, "field 'selectSiteHolder'", LinearLayout.class);
    switchServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSwitchServer(v);
      }
    });
    target.tv_activate_phone = Utils.findRequiredViewAsType(source, R.id.tv_activate_phone, "field 'tv_activate_phone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_change_skin = null;
    target.tv_current_skin = null;
    target.ll_change_default_home_page = null;
    target.tv_current_default_home_page = null;
    target.ll_clear_cache = null;
    target.tv_current_cache = null;
    target.ll_hq_refresh_time = null;
    target.tv_current_hq_refresh_time = null;
    target.ll_activate_phone = null;
    target.ll_about_us = null;
    target.selectSiteHolder = null;
    target.tv_activate_phone = null;

    // Removing the listeners stops detached views from calling back into the fragment, and nulling
    // the references lets the views be collected.
    changeSkinView.setOnClickListener(null);
    changeSkinView = null;
    changeDefaultHomePageView.setOnClickListener(null);
    changeDefaultHomePageView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    hqRefreshTimeView.setOnClickListener(null);
    hqRefreshTimeView = null;
    activatePhoneView.setOnClickListener(null);
    activatePhoneView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    switchServerView.setOnClickListener(null);
    switchServerView = null;

    // Cleared last so the check above fires on any later call.
    this.target = null;
  }
}
