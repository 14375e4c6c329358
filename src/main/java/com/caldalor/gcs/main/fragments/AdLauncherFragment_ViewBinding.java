/*
 * Connects AdLauncherFragment to its layout: the constructor looks up the ad image and the skip
 * button, assigns them to the fragment's fields and sends their clicks to onClickAd and
 * onClickSkipButton. Both clicked views are kept so unbind can detach their listeners, and unbind
 * may run only once.
 */
package com.caldalor.gcs.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;

import pl.droidsonroids.gif.GifImageView;

public class AdLauncherFragment_ViewBinding<T extends AdLauncherFragment> implements Unbinder {
  protected T target;

  private View view2131755730;

  private View view2131755731;

  @UiThread
  public AdLauncherFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description text names the field and the method in the error raised when the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.ad, "field 'mAd' and method 'onClickAd'");
    target.mAd = Utils.castView(view, R.id.ad, "field 'mAd'", GifImageView.class);
    view2131755730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_button, "field 'mSkipButton' and method 'onClickSkipButton'");
    target.mSkipButton = Utils.castView(view, R.id.skip_button, "field 'mSkipButton'", TextView.class);
    view2131755731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSkipButton(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAd = null;
    target.mSkipButton = null;

    view2131755730.setOnClickListener(null);
    view2131755730 = null;
    view2131755731.setOnClickListener(null);
    view2131755731 = null;

    this.target = null;
  }
}
