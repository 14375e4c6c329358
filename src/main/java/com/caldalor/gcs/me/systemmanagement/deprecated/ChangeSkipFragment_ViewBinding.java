/*
 * Fills ChangeSkipFragment's rg_skip, rb_skip_white and rb_skip_black fields from views found by
 * id in the given layout, each required to exist with the stated type. unbind nulls them so the
 * fragment stops referring to those views.
 */
package com.caldalor.gcs.me.systemmanagement.deprecated;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;

public class ChangeSkipFragment_ViewBinding<T extends ChangeSkipFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ChangeSkipFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rg_skip = Utils.findRequiredViewAsType(source, R.id.rg_skip, "field 'rg_skip'", RadioGroup.class);
    target.rb_skip_white = Utils.findRequiredViewAsType(source, R.id.rb_skip_white, "field 'rb_skip_white'", RadioButton.class);
    target.rb_skip_black = Utils.findRequiredViewAsType(source, R.id.rb_skip_black, "field 'rb_skip_black'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rg_skip = null;
    target.rb_skip_white = null;
    target.rb_skip_black = null;

    this.target = null;
  }
}
