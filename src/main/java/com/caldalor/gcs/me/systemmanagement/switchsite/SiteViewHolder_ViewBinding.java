/*
 * Connects a SiteViewHolder to its row views. The constructor finds each view by ID and stores it
 * in the holder's field, and unbind clears those fields and the target.
 */
package com.caldalor.gcs.me.systemmanagement.switchsite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;

public class SiteViewHolder_ViewBinding<T extends SiteViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SiteViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with this ID is missing or has another type, so the
    // row layout must keep all three IDs.
    target.siteNameAndIp = Utils.findRequiredViewAsType(source, R.id.site_name_and_ip, "field 'siteNameAndIp'", TextView.class);
    target.spentTime = Utils.findRequiredViewAsType(source, R.id.spent_time, "field 'spentTime'", TextView.class);
    target.isSelected = Utils.findRequiredViewAsType(source, R.id.is_selected, "field 'isSelected'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.siteNameAndIp = null;
    target.spentTime = null;
    target.isSelected = null;

    this.target = null;
  }
}
