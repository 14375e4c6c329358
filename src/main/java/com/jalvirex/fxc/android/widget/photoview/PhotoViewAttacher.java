/*
 * Adds pinch zoom, drag, tap and fling handling to an ImageView by driving its image matrix. Two
 * matrices combine into the one that is drawn: a base matrix that fits the drawable centred in the
 * padded view, and a user matrix that collects pinch scaling and drag offsets. applyMatrix
 * multiplies them, sets the result on the view and reports where the drawable now appears. A
 * layout or drawable change rebuilds the base and resets the user matrix, so any zoom is lost.
 * Touch reaches the detectors only while attached and showing a drawable; after cleanup the matrix
 * and tap paths do nothing.
 */
package com.jalvirex.fxc.android.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 给 ImageView 加上双指缩放（1 到 3 倍，居中适配为 1 倍）、拖动、点击和快速滑动的处理。
 * 点击照片区域时回调相对坐标（0 到 1），点击照片之外回调 onOutsidePhotoTap；
 * 每次图片位置或大小变化后回调当前显示区域。cleanup 后不再处理触摸。
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * These limits apply to the user matrix scale alone, so 1 is the fitted size and 3 is three
     * times it, whatever the base fit scale is.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 3.0f;

    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF rect);
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }

    public interface OnSingleFlingListener {
        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }

    private ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Reused by every getDisplayRect call, so the tap code and matrix listeners all get this same
     * instance, and the next change overwrites it.
     */
    private final RectF mDisplayRect = new RectF();
    /**
     * The drawable last fitted; onLayoutChange compares against it to notice a new image even when
     * the size did not change.
     */
    private Drawable mLastDrawable;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    private OnMatrixChangedListener mMatrixChangeListener;
    private OnPhotoTapListener mPhotoTapListener;
    private OnSingleFlingListener mSingleFlingListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        // The view ignores setImageMatrix unless its scale type is MATRIX.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // Replaces any touch listener already set on the view.
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This fires only after the double-tap timeout passes with no second tap, so taps
                // are reported after a short delay.
                handleTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging moves the picture only when zoomed in; at scale 1 the fitted image
                // stays put.
                if (getScale() > MIN_SCALE) {
                    // distanceX and distanceY are the previous minus the current position, so they
                    // are negated to make the picture follow the finger.
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // With no listener set, the fling is reported as not handled.
                return mSingleFlingListener != null && mSingleFlingListener.onFling(e1, e2, velocityX, velocityY);
            }
        });
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = getScale() * factor;
                // The factor is clamped so the result lands exactly on a limit: at scale 2.5 with
                // factor 1.5 the target 3.75 exceeds 3, so the factor becomes 3 / 2.5 = 1.2 and
                // the scale ends at 3.
                if (target < MIN_SCALE) {
                    factor = MIN_SCALE / getScale();
                } else if (target > MAX_SCALE) {
                    factor = MAX_SCALE / getScale();
                }
                // Scaling around the gesture focus keeps the point between the fingers fixed on
                // screen.
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        // Fits the current drawable right away; before the first layout the size is zero, so the
        // base stays identity until onLayoutChange runs.
        updateBaseMatrix();
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        mMatrixChangeListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnSingleFlingListener(OnSingleFlingListener listener) {
        mSingleFlingListener = listener;
    }

    /**
     * 解除与 ImageView 的关联
     */
    public void cleanup() {
        if (mImageView != null) {
            mImageView.setOnTouchListener(null);
            mImageView.removeOnLayoutChangeListener(this);
            // With the view cleared, onTouch returns false and applyMatrix and updateBaseMatrix
            // return early.
            mImageView = null;
        }
        mMatrixChangeListener = null;
        mPhotoTapListener = null;
        mSingleFlingListener = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mImageView == null || mImageView.getDrawable() == null) {
            return false;
        }
        boolean handled = mScaleDetector.onTouchEvent(event);
        // The compound |= still calls the gesture detector, so both detectors see every event of a
        // pinch or drag.
        handled |= mGestureDetector.onTouchEvent(event);
        return handled;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Any change of bounds or of drawable refits the image and drops the current zoom and pan.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom
                || ((ImageView) v).getDrawable() != mLastDrawable) {
            updateBaseMatrix();
        }
    }

    /**
     * Reads the x scale of the user matrix. That matrix only ever gets scales and translations, so
     * this is the zoom relative to the fitted size, for example 2 after doubling.
     */
    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void handleTap(float x, float y) {
        if (mPhotoTapListener == null) {
            return;
        }
        RectF rect = getDisplayRect();
        // Coordinates become fractions of the shown image: with the rect at left 100 and width
        // 400, a tap at x 300 gives 0.5. No drawable means a null rect, which is reported as an
        // outside tap.
        if (rect != null && rect.contains(x, y)) {
            mPhotoTapListener.onPhotoTap(mImageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
        } else {
            mPhotoTapListener.onOutsidePhotoTap();
        }
    }

    /**
     * 按 FIT_CENTER 计算基础矩阵，并清除缩放
     */
    private void updateBaseMatrix() {
        if (mImageView == null) {
            return;
        }
        Drawable drawable = mImageView.getDrawable();
        mLastDrawable = drawable;
        float viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        float viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        mBaseMatrix.reset();
        // Resetting the user matrix here is what undoes zoom and pan on every refit.
        mSuppMatrix.reset();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER scales uniformly and centres: a 1000x500 drawable in a 400x400 area gets
            // scale 0.4, becomes 400x200 and sits 100 from the top.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        if (mImageView == null) {
            return;
        }
        mDrawMatrix.set(mBaseMatrix);
        // postConcat applies the user matrix after the base, so pinch focus and drag offsets act
        // in view coordinates on the already fitted image.
        mDrawMatrix.postConcat(mSuppMatrix);
        mImageView.setImageMatrix(mDrawMatrix);
        if (mMatrixChangeListener != null) {
            RectF rect = getDisplayRect();
            if (rect != null) {
                mMatrixChangeListener.onMatrixChanged(rect);
            }
        }
    }

    private RectF getDisplayRect() {
        Drawable drawable = mImageView == null ? null : mImageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mDrawMatrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }
}
