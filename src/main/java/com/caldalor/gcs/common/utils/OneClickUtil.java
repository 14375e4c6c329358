package com.caldalor.gcs.common.utils;

/**
 * 一个方法（或键）的防连点计时：距上次有效点击不到 CLICK_DELAY_TIME 毫秒的点击视为过快。
 */
public class OneClickUtil {

    public static final long CLICK_DELAY_TIME = 1000;

    private final String methodName;
    private long lastClickTime = 0;

    public OneClickUtil(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }

    /**
     * @return true 表示点击过快（忽略这次点击）；false 表示有效点击，并从此刻重新计时
     */
    public boolean check() {
        long now = System.currentTimeMillis();
        if (lastClickTime != 0 && now - lastClickTime < CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
