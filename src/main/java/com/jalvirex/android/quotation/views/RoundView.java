/*
 * View that fills a circle in one settable color, gray by default, centered in its padded area.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 实心圆点（对比图例的颜色标记），颜色由 setRoundColor 设置。
 */
public class RoundView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRoundColor = Color.GRAY;

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setRoundColor(int color) {
        mRoundColor = color;
        // Redraws at once, so a color change shows without waiting for another cause to draw.
        invalidate();
    }

    public int getRoundColor() {
        return mRoundColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The radius is half the smaller padded side, so a non-square view still gets a round dot:
        // 20×12 px with 2 px padding gives a 16×8 area, radius 4, center (10, 6).
        float radius = Math.min(w, h) / 2f;
        mPaint.setColor(mRoundColor);
        canvas.drawCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, radius, mPaint);
    }
}
