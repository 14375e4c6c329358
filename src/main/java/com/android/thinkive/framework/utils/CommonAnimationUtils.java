package com.android.thinkive.framework.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 通用动画。
 */
public final class CommonAnimationUtils {

    public static final long FADE_DURATION_MILLIS = 300;

    private CommonAnimationUtils() {
    }

    /**
     * Cross-fades: fadeInView goes from transparent to opaque while fadeOutView goes the other
     * way; at the end fadeOutView becomes INVISIBLE (keepSpace) or GONE.
     */
    public static void fadeInFadeOut(final View fadeInView, final View fadeOutView, final boolean keepSpace) {
        fadeInView.setAlpha(0f);
        fadeInView.setVisibility(View.VISIBLE);
        fadeInView.animate().alpha(1f).setDuration(FADE_DURATION_MILLIS).setListener(null);
        fadeOutView.animate().alpha(0f).setDuration(FADE_DURATION_MILLIS)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        fadeOutView.setVisibility(keepSpace ? View.INVISIBLE : View.GONE);
                        fadeOutView.setAlpha(1f);
                    }
                });
    }
}
