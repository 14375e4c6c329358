/*
 * Binds the avatar fragment's ImageView field and its click handler to a single view, and releases
 * both on unbind. The constructor sets the target's field and attaches a debouncing listener that
 * calls onImgClick. unbind nulls the field, removes the listener and clears the target. It must be
 * called once, after construction.
 */
package com.caldalor.gcs.me.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;

public class BigAvatarFragment_ViewBinding<T extends BigAvatarFragment> implements Unbinder {
  protected T target;

  private View view2131756236;

  @UiThread
  public BigAvatarFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_fragment_new_sercenter_pic_big_show, "field 'iv_fragment_new_sercenter_pic_big_show' and method 'onImgClick'");
    // castView checks that the found view is an ImageView. If it is not, it throws with the field
    // description instead of failing later.
    target.iv_fragment_new_sercenter_pic_big_show = Utils.castView(view, R.id.iv_fragment_new_sercenter_pic_big_show, "field 'iv_fragment_new_sercenter_pic_big_show'", ImageView.class);
    view2131756236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so it can be checked and its field cleared before
    // this.target is dropped.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the field stops the fragment from holding the view after its layout is gone.
    target.iv_fragment_new_sercenter_pic_big_show = null;

    view2131756236.setOnClickListener(null);
    view2131756236 = null;

    this.target = null;
  }
}
