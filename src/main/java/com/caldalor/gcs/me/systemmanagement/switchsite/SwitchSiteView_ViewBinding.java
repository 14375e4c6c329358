/*
 * Looks up the view's server-name label and site list by id at construction and assigns them to
 * the target's fields; unbind nulls both fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.caldalor.gcs.me.systemmanagement.switchsite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;

public class SwitchSiteView_ViewBinding<T extends SwitchSiteView> implements Unbinder {

  protected T target;

  @UiThread
  public SwitchSiteView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type,
    // naming the field in the message.
    target.mServerNameLabel = Utils.findRequiredViewAsType(source, R.id.server_name_label,
        "field 'mServerNameLabel'", TextView.class);
    target.mServersList = Utils.findRequiredViewAsType(source, R.id.sites_list, "field 'mServersList'",
        RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mServerNameLabel = null;
    target.mServersList = null;

    // Dropping the target makes unbinding one-shot and lets the check above detect repeats.
    this.target = null;
  }
}
