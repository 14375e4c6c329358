package info.views;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/**
 * Drives the entry animation of the info charts: phaseX and phaseY run from 0 to 1 over the given
 * time, each frame is reported to the update listener (the chart redraws), and the charts scale
 * what they draw by the phases. Without a listener (or before any animation) both phases are 1.
 */
public class ChartAnimator {

    private final ValueAnimator.AnimatorUpdateListener mListener;
    private float mPhaseX = 1f;
    private float mPhaseY = 1f;

    public ChartAnimator() {
        mListener = null;
    }

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void animateX(int durationMillis, TimeInterpolator easing) {
        if (mListener == null) {
            return;
        }
        start(true, durationMillis, easing);
    }

    public void animateY(int durationMillis, TimeInterpolator easing) {
        if (mListener == null) {
            return;
        }
        start(false, durationMillis, easing);
    }

    public void animateXY(int durationMillisX, int durationMillisY, TimeInterpolator easing) {
        if (mListener == null) {
            return;
        }
        start(true, durationMillisX, easing);
        start(false, durationMillisY, easing);
    }

    private void start(final boolean x, int durationMillis, TimeInterpolator easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        if (easing != null) {
            animator.setInterpolator(easing);
        }
        if (x) {
            mPhaseX = 0f;
        } else {
            mPhaseY = 0f;
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                if (x) {
                    mPhaseX = value;
                } else {
                    mPhaseY = value;
                }
                mListener.onAnimationUpdate(animation);
            }
        });
        animator.start();
    }
}
