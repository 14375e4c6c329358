package com.caldalor.gcs.me.branchnetwork;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.caldalor.gcs.R;

/**
 * Binds the @BindView field of BranchNetworkMapViewFragment (written in the form butterknife-compiler 8.8.1 gives;
 * no click listeners, so unbind() just nulls the field).
 */
public class BranchNetworkMapViewFragment_ViewBinding<T extends BranchNetworkMapViewFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BranchNetworkMapViewFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapView = null;

    this.target = null;
  }
}
