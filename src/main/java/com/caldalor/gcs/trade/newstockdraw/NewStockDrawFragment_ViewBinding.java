/*
 * Binds the fragment's three view fields from the inflated layout and wires the two clickable
 * views to the fragment's click methods. The constructor needs the inflated view; findRequiredView
 * fails when an id is missing from it. unbind clears the fields and listeners and works once,
 * since a second call finds target null and throws.
 */
package com.caldalor.gcs.trade.newstockdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;

import pl.droidsonroids.gif.GifImageView;

public class NewStockDrawFragment_ViewBinding<T extends NewStockDrawFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the back button's listener.
   */
  private View view2131756459;

  /**
   * Kept so unbind can remove the draw layout's listener.
   */
  private View view2131756237;

  @UiThread
  public NewStockDrawFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClickBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131756459 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling the fragment's
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_shares_layout, "field 'news_shares_layout' and method 'onClickNewsShares'");
    target.news_shares_layout = Utils.castView(view, R.id.news_shares_layout, "field 'news_shares_layout'", LinearLayout.class);
    view2131756237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNewsShares(p0);
      }
    });
    // The image view only needs a cast, since no click method is bound to it.
    target.mShakeImgView = Utils.findRequiredViewAsType(source, R.id.img_shake, "field 'mShakeImgView'", GifImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.news_shares_layout = null;
    target.mShakeImgView = null;

    view2131756459.setOnClickListener(null);
    view2131756459 = null;
    view2131756237.setOnClickListener(null);
    view2131756237 = null;

    this.target = null;
  }
}
