/*
 * Draws the image placeholder: a filled rectangle in one color covering the whole view. The owner
 * gets the color holder through startConfig(), sets a color and calls notifyConfigChanged(). That
 * call invalidates the view, so the next onDraw paints with the new color.
 */
package com.android.thinkive.framework.widgets.skeleton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * skeleton background for the {@link SkeletonImageView}
 */

public class SkeletonImageBgView extends View {
    private Config mConfig;
    private Paint mPaint;

    public SkeletonImageBgView(Context context) {
        this(context, null);
    }

    public SkeletonImageBgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkeletonImageBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mConfig = new Config();
        // One anti-aliased fill paint is created once and reused by every draw; only its color
        // changes.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /* draws background. */
        mPaint.setColor(mConfig.color);
        // The rectangle spans from the origin to the current width and height, so it follows
        // whatever size layout gives the view.
        canvas.drawRect(
                0f,
                0f,
                getWidth(),
                getHeight(),
                mPaint);
    }

    /**
     * config
     *
     * @return current config
     */
    Config startConfig() {
        return mConfig;
    }

    /**
     * config of the {@link SkeletonImageBgView}
     */
    class Config {
        @ColorInt
        private int color = Constants.DEFAULT_SKELETON_COLOR;

        @NonNull
        Config setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        /**
         * Setting the color alone does not redraw. This call invalidates the enclosing view, which
         * the non-static inner class can reach.
         */
        void notifyConfigChanged() {
            invalidate();
        }
    }
}
