/*
 * Ties BranchNetworkFragment's back button and its all-branch and near-branch labels to their
 * fields and click methods. For each one, the constructor finds the required view in source, casts
 * it into the fragment field, sets a click listener and keeps the view. unbind later uses those
 * kept views to remove the listeners after clearing the fragment's fields.
 */
package com.caldalor.gcs.me.branchnetwork;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;

/**
 * Binds the back button and the two tab labels of BranchNetworkFragment with their click handlers
 * (written in the form butterknife-compiler 8.8.1 gives). unbind() may run only once.
 */
public class BranchNetworkFragment_ViewBinding<T extends BranchNetworkFragment> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept apart from the fragment's fields so the listeners can still be removed after those fields
   * are nulled.
   */
  private View viewBtnBack;

  private View viewAllBranch;

  private View viewNearBranch;

  @UiThread
  public BranchNetworkFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, naming the field and method in its message, so
    // a layout mismatch fails at bind time.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'back' and method 'onBack'");
    target.back = Utils.castView(view, R.id.btn_back, "field 'back'", ImageView.class);
    viewBtnBack = view;
    // DebouncingOnClickListener drops further clicks in the same frame as one already handled, so
    // a double tap does not run onBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.all_branch, "field 'all_branch' and method 'chooseAllBranch'");
    target.all_branch = Utils.castView(view, R.id.all_branch, "field 'all_branch'", TextView.class);
    viewAllBranch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so chooseAllBranch receives the label itself.
        target.chooseAllBranch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.near_branch, "field 'near_branch' and method 'chooseNearBranch'");
    target.near_branch = Utils.castView(view, R.id.near_branch, "field 'near_branch'", TextView.class);
    viewNearBranch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseNearBranch(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here instead of failing on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.all_branch = null;
    target.near_branch = null;

    // Removing the listeners stops the views holding the fragment through the anonymous classes,
    // which capture target.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewAllBranch.setOnClickListener(null);
    viewAllBranch = null;
    viewNearBranch.setOnClickListener(null);
    viewNearBranch = null;

    // Cleared last, after every use of target above.
    this.target = null;
  }
}
