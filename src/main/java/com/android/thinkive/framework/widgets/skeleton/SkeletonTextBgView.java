/*
 * Draws a text placeholder as one or more horizontal bars, sized from the font metrics of a
 * configured text size and spaced by a fixed line height. onDraw takes the starting y from the
 * gravity, then places each bar where a line of text would sit, with the last bar shortened by a
 * width fraction. Values live in the inner Config, are changed through startConfig() setters and
 * are applied by notifyConfigChanged(), which invalidates the view.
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
 * skeleton background for the {@link SkeletonView}
 */

public class SkeletonTextBgView extends View {
    private Config mConfig;
    private Paint mPaint;

    public SkeletonTextBgView(Context context) {
        this(context, null);
    }

    public SkeletonTextBgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkeletonTextBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mConfig = new Config();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /* draw text background. */
        mPaint.setColor(mConfig.color);
        // The text size is set on the paint only so that getFontMetrics below reports ascent, top
        // and bottom for that size; no text is drawn.
        mPaint.setTextSize(mConfig.textSizeInPixel);
        float skeletonTopY = getSkeletonTopY();
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Font metrics are negative above the baseline, with top at or above ascent. So ascent
        // minus top is the gap above the glyph ascent, and bottom minus ascent reaches the lowest
        // descent. For example, ascent -29, top -33 and bottom 9 give a bar from 4 to 38 below the
        // skeleton top.
        float textTopEdgeY = fontMetrics.ascent - fontMetrics.top;
        float textBottomEdgeY = fontMetrics.bottom - fontMetrics.ascent;
        // A single line draws the same rectangle the loop would draw for i = 0, including the
        // last-line width fraction.
        if (1 == mConfig.linesCount) {
            float viewWidth = (float) getWidth();
            canvas.drawRect(
                    0f,
                    (skeletonTopY + textTopEdgeY),
                    (mConfig.lastLineWidthPercentage * viewWidth),
                    (skeletonTopY + textBottomEdgeY),
                    mPaint);
        } else {
            // Bar i is shifted down by lineHeightInPixel times i. With the example edges 4 and 38
            // and a line height of 37, the second bar runs from 41 to 75. A count of 0 or less
            // draws nothing.
            for (int i = 0; i < mConfig.linesCount; i++) {
                float thisLineWidthPercentage;
                // Only the final bar uses lastLineWidthPercentage; for example, 0.5 on a 200-pixel
                // view ends it at 100, while earlier bars span the full width.
                if (i == (mConfig.linesCount - 1)) {
                    // last line
                    thisLineWidthPercentage = mConfig.lastLineWidthPercentage;
                } else {
                    thisLineWidthPercentage = 1f;
                }
                float lineBaseY = (skeletonTopY + textTopEdgeY);
                canvas.drawRect(
                        0f,
                        (lineBaseY + mConfig.lineHeightInPixel * i),
                        (getWidth() * thisLineWidthPercentage),
                        (mConfig.lineHeightInPixel * i + (skeletonTopY + textBottomEdgeY)),
                        mPaint);
            }
        }

    }

    /**
     * get the top y of the text skeleton
     *
     * @return top y of the text skeleton
     */
    private float getSkeletonTopY() {
        float result;
        switch (mConfig.textGravity) {
            case START_TOP: {
                result = 0;
                break;
            }
            case START_CENTER_VERTICAL:
            case CENTER: {
                // Centers the block of all lines using integer arithmetic: a height of 100 with
                // two 37-pixel lines gives (100 - 74) / 2 = 13. If the lines are taller than the
                // view, the result is negative and the bars start above the top.
                result = (getHeight() - mConfig.linesCount * mConfig.lineHeightInPixel) / 2;
                break;
            }
            // Gravities other than the three handled above start at the top.
            default: {
                result = 0;
                break;
            }
        }
        return result;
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
     * config of the {@link SkeletonTextBgView}
     */
    class Config {
        private TextGravity textGravity = Constants.DEFAULT_TEXT_GRAVITY;
        private float textSizeInPixel = Constants.DEFAULT_TEXT_SIZE_IN_PIXELS;
        private int linesCount = Constants.DEFAULT_SKELETON_LINES_COUNT;
        private int lineHeightInPixel = Constants.DEFAULT_SKELETON_LINE_HEIGHT_IN_PIXELS;
        private float lastLineWidthPercentage = Constants.DEFAULT_SKELETON_LAST_LINE_WIDTH_PERCENTAGE;
        @ColorInt
        private int color = Constants.DEFAULT_SKELETON_COLOR;

        @NonNull
        Config setTextGravity(@NonNull TextGravity textGravity) {
            this.textGravity = textGravity;
            return this;
        }

        @NonNull
        Config setTextSize(float textSizeInPixel) {
            this.textSizeInPixel = textSizeInPixel;
            return this;
        }

        @NonNull
        Config setLinesCount(int linesCount) {
            this.linesCount = linesCount;
            return this;
        }

        @NonNull
        Config setLineHeight(int lineHeightInPixel) {
            this.lineHeightInPixel = lineHeightInPixel;
            return this;
        }

        @NonNull
        Config setLastLineWidthPercentage(float lastLineWidthPercentage) {
            this.lastLineWidthPercentage = lastLineWidthPercentage;
            return this;
        }

        @NonNull
        Config setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        /**
         * The setters only store values; this invalidate makes onDraw read them.
         */
        void notifyConfigChanged() {
            invalidate();
        }
    }

}
