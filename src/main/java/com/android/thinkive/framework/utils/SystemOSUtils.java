package com.android.thinkive.framework.utils;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * 识别厂商系统。
 */
public final class SystemOSUtils {

    private SystemOSUtils() {
    }

    /**
     * True on Flyme 4 or later: the display id reads "Flyme OS 4..." / "Flyme 5..." and so on.
     */
    public static boolean isFlymeOS4Later() {
        String display = Build.DISPLAY;
        try {
            // SystemProperties is a hidden class reached by reflection; any failure keeps
            // Build.DISPLAY.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String flyme = (String) get.invoke(null, "ro.build.display.id");
            if (flyme != null && flyme.length() > 0) {
                display = flyme;
            }
        } catch (Exception ignored) {
        }
        if (display == null || !display.toLowerCase().contains("flyme")) {
            return false;
        }
        String digits = display.replaceAll("[^0-9.]", " ").trim();
        if (digits.length() == 0) {
            return false;
        }
        try {
            return Integer.parseInt(digits.split("[ .]")[0]) >= 4;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
