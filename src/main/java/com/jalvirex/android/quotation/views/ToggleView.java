/*
 * Switch-style CompoundButton that replaces the default button and background with its own
 * drawing. It draws a pill-shaped track in an on or off color, plus a white circular thumb at the
 * right end when checked and at the left end otherwise. Clicks flip the checked state through
 * CompoundButton.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：点击切换开、关，状态变化通过 CompoundButton.OnCheckedChangeListener 通知。
 * 自己画圆角底和圆形滑块，开时底色为主题蓝，关时为灰。
 */
public class ToggleView extends CompoundButton {

    private static final int COLOR_ON = Color.parseColor("#FF3F7FE0");
    private static final int COLOR_OFF = Color.parseColor("#FFCCCCCC");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public ToggleView(Context context) {
        this(context, null);
    }

    public ToggleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setButtonDrawable(null);
        setBackgroundDrawable(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 46 by 26 dp, which it gets only where the parent's measure spec allows it.
        int width = resolveSize((int) (46 * density), widthMeasureSpec);
        int height = resolveSize((int) (26 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        mRect.set(0, 0, w, h);
        mPaint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // The thumb sits 2 dp inside the track: at density 2, a 92×52 px view gives track radius
        // 26 and thumb radius 22, centered at x 66 when on and 26 when off. The thumb radius is
        // clamped at 0 for views under 4 dp tall.
        float thumbRadius = radius - 2 * getResources().getDisplayMetrics().density;
        float cx = isChecked() ? w - radius : radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, Math.max(thumbRadius, 0), mPaint);
    }
}
