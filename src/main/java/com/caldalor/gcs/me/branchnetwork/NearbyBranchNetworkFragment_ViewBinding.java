/*
 * Fills NearbyBranchNetworkFragment's list and placeholder view fields from the inflated layout,
 * and clears them again on unbind. It sets no listeners, so it keeps only the target reference.
 */
package com.caldalor.gcs.me.branchnetwork;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;
import com.caldalor.gcs.gcsfoudation.view.defaultview.MatchParentDefaultView;

/**
 * Binds the @BindView fields of NearbyBranchNetworkFragment (written in the form butterknife-compiler 8.8.1 gives;
 * no click listeners, so unbind() just nulls the fields).
 */
public class NearbyBranchNetworkFragment_ViewBinding<T extends NearbyBranchNetworkFragment> implements Unbinder {
  /**
   * Set to null by unbind, so null here means the bindings were already cleared.
   */
  protected T target;

  @UiThread
  public NearbyBranchNetworkFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the field in its message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.mDefaultView = Utils.findRequiredViewAsType(source, R.id.default_view, "field 'mDefaultView'", MatchParentDefaultView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.mDefaultView = null;

    this.target = null;
  }
}
