/*
 * Shows a clear icon at the right end of an EditText only while it has focus and holds text. Every
 * text change and focus change re-checks the icon. onTouchEvent tests where an ACTION_UP lands
 * horizontally; a release over the icon calls beforeClear with the old text, empties the field,
 * then calls afterClear.
 */
package com.caldalor.gcs.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 右侧带清除按钮的输入框：有文字且获得焦点时显示右侧图标（布局中的 drawableRight，没有时用系统的删除图标），
 * 点它清空文字，并在清空前后通知 OnClearListener。
 */
public class MyClearEditText extends EditText {

    /**
     * Kept here because updateClearIcon empties the right drawable slot whenever the icon must be
     * hidden; this field restores it later.
     */
    private Drawable mClearDrawable;
    private OnClearListener mOnClearListener;

    public MyClearEditText(Context context) {
        this(context, null);
    }

    public MyClearEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the usual EditText styling when the view is inflated without
        // an explicit style.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MyClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables draws with the drawable's current bounds, so they must be set to
        // the intrinsic size first.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnClearListener(OnClearListener onClearListener) {
        mOnClearListener = onClearListener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are passed back unchanged; only the right slot is
        // swapped.
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release of a touch counts, and only while the icon is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon lies between the end of the text area (width minus total right padding,
            // which includes the drawable) and the plain right padding. With width 500, total
            // right padding 80 and right padding 20, x between 420 and 480 hits it.
            boolean onIcon = event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight();
            if (onIcon) {
                // Captured before clearing so the listener receives the text about to be removed,
                // or an empty string.
                String textBeforeClear = getText() == null ? "" : getText().toString();
                if (mOnClearListener != null) {
                    mOnClearListener.beforeClear(textBeforeClear);
                }
                // Setting empty text fires onTextChanged, which hides the icon again.
                setText("");
                if (mOnClearListener != null) {
                    mOnClearListener.afterClear();
                }
                // Consuming the release keeps the base class from also handling this tap.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 清除文字的监听
     */
    public interface OnClearListener {
        /**
         * textBeforeClear is never null; it is an empty string when the field had no text.
         */
        void beforeClear(@NonNull String textBeforeClear);

        void afterClear();
    }
}
