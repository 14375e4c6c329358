/*
 * Draws the overlay over the ID card camera preview: a frame image scaled to fit the padded area
 * and centred, translucent bands filling the gap the frame leaves on two opposite sides, and one
 * hint line above and one below the frame. config sets the frame drawable and both hint strings
 * and asks for a redraw; until all three are non-zero, onDraw draws nothing. getIdCardAreaSize
 * repeats onDraw's fit scaling and removes the border shares from Config to give the size of the
 * card window inside the frame.
 */
package com.caldalor.gcs.handheldbusinesshall.idcardcapture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;

public class IdCardCaptureCoverView extends View {
    /**
     * One paint is shared by the frame, band and text steps, so each step sets its own colour
     * before drawing.
     */
    @NonNull
    private Paint mPaint;

    @DrawableRes
    private int mFrameworkDrawableRes;

    @StringRes
    private int mTopHintStringRes;
    @StringRes
    private int mBottomHintStringRes;

    /**
     * Pixel size from Config.HINT_TEXT_SIZE, also used as the text height when placing the hints
     * vertically.
     */
    private float mHintTextSize;

    public IdCardCaptureCoverView(Context context) {
        this(context, null);
    }

    public IdCardCaptureCoverView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IdCardCaptureCoverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains down to here, so the paint is set up before any draw.
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHintTextSize = getResources().getDimensionPixelSize(Config.HINT_TEXT_SIZE);
        mPaint.setTextSize(mHintTextSize);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // A zero resource id means config has not run yet.
        if (mFrameworkDrawableRes == 0 || mTopHintStringRes == 0 || mBottomHintStringRes == 0) {
            // Configuration is not finished.
            return;
        }
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        // The frame bitmap is decoded again on every draw.
        Bitmap frameworkBitmap = BitmapFactory.decodeResource(getResources(), mFrameworkDrawableRes);
        float frameworkScaleX = (float) contentWidth / (float) frameworkBitmap.getWidth();
        float frameworkScaleY = (float) contentHeight / (float) frameworkBitmap.getHeight();
        // The smaller ratio keeps the whole frame visible without distortion. Example: content
        // 1080x1920 and a 1000x800 frame give ratios 1.08 and 2.4, so scale 1.08, a 1080x864
        // frame, placed at y = (1920 − 864) / 2 = 528.
        float frameScale = Math.min(frameworkScaleX, frameworkScaleY);
        float frameworkScaledWidth = frameworkBitmap.getWidth() * frameScale;
        float frameworkScaledHeight = frameworkBitmap.getHeight() * frameScale;
        float frameworkX = getPaddingLeft() + (contentWidth - frameworkScaledWidth) / 2;
        float frameworkY = getPaddingTop() + (contentHeight - frameworkScaledHeight) / 2;

        // 在屏幕边缘与边框之间需要补齐的单侧边框宽度
        float addedSingleBorderWidth = (contentWidth - frameworkScaledWidth) / 2;
        // 在屏幕边缘与边框之间需要补齐的单侧边框高度
        float addedSingleBorderHeight = (contentHeight - frameworkScaledHeight) / 2;
        // Frame first, then the bands, then the hints on top of them.
        drawFramwork(canvas, frameworkBitmap, frameScale, frameworkX, frameworkY);
        // In the example scaleX 1.08 is not greater than scaleY 2.4, so 528 px bands go above and
        // below.
        drawAddedBorders(canvas, frameworkScaleX, frameworkScaleY, addedSingleBorderWidth, addedSingleBorderHeight);
        drawHints(canvas, contentWidth, frameworkScaledHeight, addedSingleBorderHeight);
    }

    private void drawFramwork(@NonNull Canvas canvas, @NonNull Bitmap frameworkBitmap, float frameScale, float frameworkX, float frameworkY) {
        // drawBitmap uses only the paint's alpha here, so full alpha draws the frame as it is.
        mPaint.setColor(Color.argb(255, 0, 0, 0));
        Matrix frameworkScaleMatrix = new Matrix();
        // Scale first, then translate, so the offset stays in screen pixels and is not scaled
        // itself.
        frameworkScaleMatrix.postScale(frameScale, frameScale);
        frameworkScaleMatrix.postTranslate(frameworkX, frameworkY);
        canvas.drawBitmap(frameworkBitmap, frameworkScaleMatrix, mPaint);
    }

    private void drawAddedBorders(@NonNull Canvas canvas, float frameworkScaleX, float frameworkScaleY, float addedSingleBorderWidth, float addedSingleBorderHeight) {
        mPaint.setColor(Config.COVER_FRAMEWORK_BORDER_COLOR);
        // A larger X ratio means the frame is limited by height and leaves space left and right;
        // otherwise the space is above and below. With equal ratios the gaps are zero and the
        // bands are empty.
        if (frameworkScaleX > frameworkScaleY) {
            // 需要在左右两侧绘制边框
            canvas.drawRect(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + addedSingleBorderWidth, getHeight() - getPaddingBottom(), mPaint);
            canvas.drawRect(getWidth() - getPaddingRight() - addedSingleBorderWidth, getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), mPaint);
        } else {
            // 需要在上下两侧绘制边框
            canvas.drawRect(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getPaddingTop() + addedSingleBorderHeight, mPaint);
            canvas.drawRect(getPaddingLeft(), getHeight() - getPaddingBottom() - addedSingleBorderHeight,
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), mPaint);
        }
    }

    /**
     * Each hint is centred horizontally; vertically it sits in the middle of the dark zone formed
     * by the added band plus the frame's own top or bottom border.
     */
    private void drawHints(@NonNull Canvas canvas, int contentWidth, float frameworkScaledHeight, float addedSingleBorderHeight) {
        // 画提示文字
        String topHint = getResources().getString(mTopHintStringRes);
        String bottomHint = getResources().getString(mBottomHintStringRes);
        float topHintWidth = mPaint.measureText(topHint);
        float bottomHintWidth = mPaint.measureText(bottomHint);
        float hintHeight = mHintTextSize;
        float topHintX = getPaddingLeft() + (contentWidth - topHintWidth) / 2;
        float bottomHintX = getPaddingLeft() + (contentWidth - bottomHintWidth) / 2;
        // drawText takes a baseline, so adding hintHeight before halving puts the baseline half a
        // text height below the zone's middle, centring the glyphs. Example: band 528 plus 0.13333
        // × 864 ≈ 115.2 gives a 643.2 zone; with 40 px text the baseline is (643.2 + 40) / 2 ≈
        // 341.6 below the top padding.
        float topTextY = getPaddingTop() + (addedSingleBorderHeight + Config.COVER_FRAMEWORK_VERTICAL_SINGLE_BORDER_PERCENTAGE * frameworkScaledHeight + hintHeight) / 2;
        // Mirror of the top hint: subtracting hintHeight inside the bracket again puts the
        // baseline half a text height below the bottom zone's middle.
        float bottomTextY = getHeight() - getPaddingBottom() - (addedSingleBorderHeight + Config.COVER_FRAMEWORK_VERTICAL_SINGLE_BORDER_PERCENTAGE * frameworkScaledHeight - hintHeight) / 2;
        mPaint.setColor(Config.HINT_TEXT_COLOR);
        // The strings are fetched again from the same ids, so they match the measured widths.
        canvas.drawText(getResources().getString(mTopHintStringRes), topHintX, topTextY, mPaint);
        canvas.drawText(getResources().getString(mBottomHintStringRes), bottomHintX, bottomTextY, mPaint);
    }

    /**
     * 配置界面
     *
     * @param frameworkDrawableRes 边框的drawable资源
     * @param topHintStringRes     在边框上方显示的提示文字的字符串资源
     * @param bottomHintStringRes  在边框下方显示的提示文字的字符串资源
     */
    /*package*/ void config(@DrawableRes int frameworkDrawableRes, @StringRes int topHintStringRes, @StringRes int bottomHintStringRes) {
        mFrameworkDrawableRes = frameworkDrawableRes;
        mTopHintStringRes = topHintStringRes;
        mBottomHintStringRes = bottomHintStringRes;
        // postInvalidate may be called from any thread and schedules a redraw with the new
        // resources.
        postInvalidate();
    }

    /**
     * 获取身份证所在的区域的宽和高。
     * <p>
     * 返回值的类型为{@link Point}, 其x表示身份证所在的区域的宽度(在整个边框内的宽度，而不是在屏幕中的宽度)
     * ，y表示身份证所在的区域的高度（在整个边框内的高度，而不是在屏幕中的高度）。
     *
     * @return 身份证所在的区域的宽和高
     */
    @NonNull
    /*package*/ Point getIdCardAreaSize() {
        // 按去掉内边距(padding)后的宽和高计算
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float frameworkScaledWidth = contentWidth;
        float frameworkScaledHeight = contentHeight;
        if (mFrameworkDrawableRes != 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the image bounds into outWidth and outHeight without decoding pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), mFrameworkDrawableRes, options);
            // If the bounds could not be read, the content size is kept.
            if (options.outWidth > 0 && options.outHeight > 0) {
                float frameScale = Math.min((float) contentWidth / (float) options.outWidth,
                        (float) contentHeight / (float) options.outHeight);
                frameworkScaledWidth = options.outWidth * frameScale;
                frameworkScaledHeight = options.outHeight * frameScale;
            }
        }
        // Example from onDraw: a 1080 px wide frame gives 1080 × (1 − 0.2504) ≈ 809.6, truncated
        // to 809.
        int width = (int) (frameworkScaledWidth * (1 - 2 * Config.COVER_FRAMEWORK_HORIZONTAL_SINGLE_BORDER_PERCENTAGE));
        // Uses the scaled frame size, the same one onDraw uses, so the result matches the drawn
        // frame. Before config runs, the whole content size stands in for the frame.
        int height = (int) (frameworkScaledHeight * (1 - 2 * Config.COVER_FRAMEWORK_VERTICAL_SINGLE_BORDER_PERCENTAGE));
        // With the example's 864 px frame height, 864 × (1 − 0.26666) ≈ 633.6 becomes 633, so the
        // result is (809, 633).
        Point result = new Point(width, height);
        return result;
    }
}
