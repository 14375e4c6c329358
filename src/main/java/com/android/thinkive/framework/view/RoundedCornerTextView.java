/*
 * Draws a rounded-rectangle background and a rounded-rectangle foreground layer under the
 * TextView's own text, both filling the whole view. The two GradientDrawables share one corner
 * radius, and each setter changes them and calls invalidate so the next onDraw repaints. Both
 * start transparent, so until a color is set the view looks like a plain text view.
 */
package com.android.thinkive.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.android.jalvirex.framework.utils.ScreenUtil;

/**
 * 圆角TextView：文字下方依次绘制圆角背景与圆角前景（半透明的按下效果）。
 */
public class RoundedCornerTextView extends AppCompatTextView {

    private final GradientDrawable mRoundedCornerBG = new GradientDrawable();
    private final GradientDrawable mRoundedCornerFG = new GradientDrawable();
    private int mCornerRadius = 0;

    public RoundedCornerTextView(Context context) {
        super(context);
        init();
    }

    public RoundedCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedCornerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Transparent by default, so drawing them before any color is set has no visible effect.
        mRoundedCornerBG.setColor(Color.TRANSPARENT);
        mRoundedCornerFG.setColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds are reset on every draw so the shapes follow the current size. The order matters:
        // background first, then foreground over it, then super.onDraw so the text ends up on top.
        mRoundedCornerBG.setBounds(0, 0, getWidth(), getHeight());
        mRoundedCornerBG.draw(canvas);
        mRoundedCornerFG.setBounds(0, 0, getWidth(), getHeight());
        mRoundedCornerFG.draw(canvas);
        super.onDraw(canvas);
    }

    /**
     * 设置圆角半径（dp）
     */
    public void setCornerRadius(int cornerRadius) {
        // Stored in pixels, the unit GradientDrawable.setCornerRadius expects; both drawables get
        // the same radius so the layers line up.
        mCornerRadius = ScreenUtil.dpToPx(getContext(), cornerRadius);
        mRoundedCornerBG.setCornerRadius(mCornerRadius);
        mRoundedCornerFG.setCornerRadius(mCornerRadius);
        invalidate();
    }

    /**
     * 设置圆角背景的颜色
     */
    public void setRoundedCornerBgColor(int color) {
        mRoundedCornerBG.setColor(color);
        invalidate();
    }

    /**
     * 设置圆角前景（背景之上、文字之下）的颜色
     */
    public void setRoundedCornerFgColor(int color) {
        mRoundedCornerFG.setColor(color);
        invalidate();
    }
}
