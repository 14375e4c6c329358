/*
 * Binding for AnimatedHintEditText in ButterKnife's binding form. The constructor finds the input
 * and hint views in the source view and assigns them to the target's package-private fields. It
 * also registers a TextWatcher that forwards each text change to onInputTextChanged. unbind undoes
 * all of this and may run only once; a second call throws IllegalStateException.
 */
package com.caldalor.gcs.common.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;

public class AnimatedHintEditText_ViewBinding<T extends AnimatedHintEditText> implements Unbinder {
  protected T target;

  /**
   * The input view and the watcher are kept so unbind can remove exactly the watcher added here.
   */
  private View inputView;

  private TextWatcher inputTextWatcher;

  @UiThread
  public AnimatedHintEditText_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing id fails, and the message names the field and handler that needed
    // it.
    view = Utils.findRequiredView(source, R.id.input, "field 'mInput' and method 'onInputTextChanged'");
    target.mInput = Utils.castView(view, R.id.input, "field 'mInput'", EditText.class);
    inputView = view;
    inputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The changed text is cast to Editable to match the handler's parameter type; the new text
        // is passed through and the positions are dropped.
        target.onInputTextChanged((Editable) Utils.castParam(p0, "onTextChanged", 0, "onInputTextChanged", 0));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(inputTextWatcher);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mHint'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInput = null;
    target.mHint = null;

    ((TextView) inputView).removeTextChangedListener(inputTextWatcher);
    inputTextWatcher = null;
    inputView = null;

    this.target = null;
  }
}
