/*
 * Reports soft keyboard visibility by watching this layout's own height. A smaller height is
 * reported as shown, and a larger or unchanged height as hidden. The first size change, where the
 * old height is 0, is not reported, and nothing is reported until a listener is set.
 */
package com.caldalor.gcs.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseWebViewFrameLayout extends FrameLayout {

    private OnSoftKeyboardListener onSoftKeyboardListener;

    public BaseWebViewFrameLayout(Context context) {
        super(context);
    }

    public BaseWebViewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebViewFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //软键盘处理

        if (null != onSoftKeyboardListener && 0 != oldh) {
            // E.g. a height change from 1800 to 1000 reports shown, and from 1000 to 1800 reports
            // hidden. A width-only change with the same height also reports hidden.
            if (oldh > h) {
                onSoftKeyboardListener.onShown();
            } else {
                onSoftKeyboardListener.onHidden();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only delegates to FrameLayout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置软键盘显示/隐藏监听
     */
    public final void setOnSoftKeyboardListener(OnSoftKeyboardListener onSoftKeyboardListener) {
        // Replaces any earlier listener; null turns reporting off.
        this.onSoftKeyboardListener = onSoftKeyboardListener;
    }


    public interface OnSoftKeyboardListener {
        void onShown();

        void onHidden();
    }
}
