/*
 * Converts between dp, sp and pixels and reports screen size, using display metrics read once from
 * the default display and kept in static fields. It also reads an Activity's status bar height and
 * widens a Dialog to a share of the display width.
 */
package com.android.jalvirex.framework.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class ScreenUtil {

    /**
     * Zero means the metrics are not yet read, and tryInitScreen tests screenW alone before
     * filling all four fields.
     */
    private static int screenW = 0;
    private static int screenH = 0;
    private static float density = 0f;
    private static float scaledDensity = 0f;

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dp) {
        if (context == null)
            return -1;

        // Metrics are read on the first call only, so a later display change such as rotation is
        // not picked up.
        tryInitScreen(context);

        // Adding 0.5 before the cast rounds to nearest for positive values: 10.25 dp at density
        // 2.0 gives 20.5 + 0.5 = 21 px. A null context returns -1.
        return (int) (dp * density + 0.5f);
    }

    private static void tryInitScreen(Context context) {
        if (screenW == 0) {
            DisplayMetrics metric = getDisplayMetrics(context);
            screenW = metric.widthPixels;
            screenH = metric.heightPixels;
            density = metric.density;
            scaledDensity = metric.scaledDensity;
        }
    }

     @NonNull
     private static DisplayMetrics getDisplayMetrics(
         @NonNull Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metric);
        return metric;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDp(Context context, float px) {
        if (context == null)
            return -1;

        tryInitScreen(context);

        // Example: 45 px at density 3.0 gives 15 + 0.5, which the cast turns into 15 dp.
        return (int) (px / density + 0.5f);
    }

    public static int pxToSp(Context context, float pxValue) {
        if (context == null)
            return -1;

        tryInitScreen(context);

        // Uses scaledDensity, which carries the user's font scale, so sp and dp can differ for the
        // same pixels.
        return (int) (pxValue / scaledDensity + 0.5f);
    }

    public static int spToPx(Context context, float spValue) {
        if (context == null)
            return -1;

        tryInitScreen(context);

        return (int) (spValue * scaledDensity + 0.5f);
    }

    public static int getScreenWidth(@NonNull Context context) {

        tryInitScreen(context);

        return screenW;
    }

    public static int getScreenHeight(@NonNull Context context) {

        tryInitScreen(context);

        return screenH;
    }

    /*
     * 获取状态栏高度
     */
    public static int getStatusHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame equals the status bar height when the bar is shown, and it
        // is 0 when the bar is hidden.
        int statusHeight = frame.top;

        if (statusHeight == 0) {
            try {
                // The fallback reads the platform's internal status_bar_height resource id by
                // reflection. Any failure is printed and 0 is returned.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusHeight = activity.getResources()
                        .getDimensionPixelSize(x);

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        return statusHeight;
    }

    /**
     * 自适应设置弹出框的大小
     *
     * @param dialog 弹出框实例
     */
    public static void adjustDialogSize(Dialog dialog, Context xContext) {
        // Width becomes 80 percent of the default display width, so 1080 px gives 864, while the
        // height already in the attributes is kept.
        WindowManager windowManager = (WindowManager) xContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // 这里是设置dialog的宽为手机宽的0.8，高为自适应。
        p.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(p); // 设置生效
    }
}
