package com.caldalor.gcs.gcsfoudation.utils;

import android.content.res.Resources;

/**
 * Height of the system status bar, read once at start and used for the fake status bar that
 * translucent screens draw under it.
 */
public final class StatusBarCompat {

    private static int sFakeStatusBarHeight;

    private StatusBarCompat() {
    }

    /**
     * Reads the platform's status_bar_height dimension (0 where the platform has none).
     */
    public static void initFakeStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        sFakeStatusBarHeight = resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * @return the height in pixels found by {@link #initFakeStatusBarHeight()}
     */
    public static int getFakeStatusBarHeight() {
        return sFakeStatusBarHeight;
    }
}
