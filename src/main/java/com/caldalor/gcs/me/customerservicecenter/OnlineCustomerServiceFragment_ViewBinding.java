package com.caldalor.gcs.me.customerservicecenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;

/**
 * Binds the @BindView field of OnlineCustomerServiceFragment (written in the form butterknife-compiler 8.8.1 gives;
 * no click listeners, so unbind() just nulls the field).
 */
public class OnlineCustomerServiceFragment_ViewBinding<T extends OnlineCustomerServiceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OnlineCustomerServiceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.wv_tf_cs_center_web_view = Utils.findRequiredViewAsType(source, R.id.wv_tf_cs_center_web_view, "field 'wv_tf_cs_center_web_view'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wv_tf_cs_center_web_view = null;

    this.target = null;
  }
}
