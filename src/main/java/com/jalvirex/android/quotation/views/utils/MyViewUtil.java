/*
 * One static timestamp is shared by all callers, so a click anywhere counts as fast if it comes
 * within 500ms of the last click that was allowed.
 */
package com.jalvirex.android.quotation.views.utils;

/**
 * View 相关的小工具。
 */
public class MyViewUtil {

    /**
     * 两次点击间隔小于这个毫秒数算作快速双击
     */
    private static final long MIN_CLICK_INTERVAL = 500;

    private static long sLastClickTime = 0;

    private MyViewUtil() {
    }

    /**
     * 是否快速双击：距离上一次被放行的点击不足500ms时返回true（这次点击不记录）。
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        long interval = now - sLastClickTime;
        // With a last click at 1000, a click at 1300 is fast and is not recorded; a click at 1600
        // is allowed and stored. A negative interval, from a clock set back, counts as allowed.
        if (interval >= 0 && interval < MIN_CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
