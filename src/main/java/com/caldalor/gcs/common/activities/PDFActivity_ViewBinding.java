/*
 * Connects a PDFActivity's views and click handlers to a source view, and undoes this on unbind.
 * The constructor looks up each required view, stores it in the activity's fields, and attaches
 * debouncing click listeners that call onClickBack or onClickButton. unbind nulls those fields and
 * detaches the listeners.
 */
package com.caldalor.gcs.common.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;

public class PDFActivity_ViewBinding<T extends PDFActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners.
   */
  private View view2131755390;

  private View view2131755394;

  @UiThread
  public PDFActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back_pdf, "field 'btn_back_pdf' and method 'onClickBack'");
    target.btn_back_pdf = view;
    view2131755390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View clickedView) { target.onClickBack();}});
    target.tv_title_pdf = Utils.findRequiredViewAsType(source, R.id.tv_title_pdf, "field 'tv_title_pdf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back_pdf_end, "field 'btn_back_pdf_end' and method 'onClickButton'");
    // The same view is cast to TextView for the activity field but kept as a plain View for
    // removing the listener.
    target.btn_back_pdf_end = Utils.castView(view, R.id.btn_back_pdf_end, "field 'btn_back_pdf_end'", TextView.class);
    view2131755394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View clickedView) { target.onClickButton();}});
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_back_pdf = null;
    target.tv_title_pdf = null;
    target.btn_back_pdf_end = null;

    view2131755390.setOnClickListener(null);
    view2131755390 = null;
    view2131755394.setOnClickListener(null);
    view2131755394 = null;

    this.target = null;
  }
}
