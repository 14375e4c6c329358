package com.android.jalvirex.framework.utils;

import android.graphics.Point;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * 视图相关的工具：防止快速重复点击、测量尺寸。
 */
public final class CommonViewUtil {

    public static final int DEFAULT_FAST_DOUBLE_CLICK_INTERVAL = 500;

    private static long sLastClickTime;

    private CommonViewUtil() {
    }

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(DEFAULT_FAST_DOUBLE_CLICK_INTERVAL);
    }

    /**
     * True when the previous call was less than intervalMillis ago; every call counts as a click.
     */
    public static synchronized boolean isFastDoubleClick(int intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        long last = sLastClickTime;
        sLastClickTime = now;
        return last != 0 && now - last >= 0 && now - last < intervalMillis;
    }

    /**
     * The view's size: its laid-out size, or else its size measured without constraints.
     */
    @NonNull
    public static Point getViewSize(@NonNull View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
        }
        return new Point(width, height);
    }

    /**
     * Resolves the desired size against the parent's measure specs into measured: EXACTLY takes
     * the spec size, AT_MOST the smaller of both, UNSPECIFIED the desired size.
     */
    public static void calculateMeasuredDimension(int widthMeasureSpec, int heightMeasureSpec,
                                                  @NonNull Point desired, @NonNull Point measured) {
        measured.x = resolve(widthMeasureSpec, desired.x);
        measured.y = resolve(heightMeasureSpec, desired.y);
    }

    private static int resolve(int measureSpec, int desired) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case View.MeasureSpec.EXACTLY:
                return size;
            case View.MeasureSpec.AT_MOST:
                return Math.min(desired, size);
            default:
                return desired;
        }
    }
}
