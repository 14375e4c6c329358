/*
 * Renders a whole activity window or a single view into an ARGB_8888 bitmap. It saves the bitmap
 * as a PNG in a subfolder of the application's cache directory and returns the file's absolute
 * path, or null when the view has no size or the write throws.
 */
package com.jalvirex.analytics.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalvirex.analytics.TkStatisticAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截图：把页面或控件画到位图上，存为缓存目录中的 PNG，返回文件路径
 */
public final class ScreenShotUtil {

    private static final String SHOT_DIR_NAME = "tk_statistic_shot";

    private ScreenShotUtil() {
    }

    /**
     * 截取整个页面（窗口的 DecorView）
     */
    public static String shoot(Activity activity) {
        // The decor view is the window's root, so the shot covers everything drawn in the window.
        return shoot(activity.getWindow().getDecorView());
    }

    /**
     * 截取一个控件
     *
     * @return PNG 文件路径；控件尚无尺寸或写文件失败时为 null
     */
    public static String shoot(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A view that is not laid out yet reports zero size, and Bitmap.createBitmap rejects sizes
        // that are not positive, so the method returns before creating the bitmap.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        File dir = new File(TkStatisticAgent.sApplication.getCacheDir(), SHOT_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Milliseconds plus nanoTime keep the names distinct for two shots taken in the same
        // millisecond.
        File file = new File(dir, System.currentTimeMillis() + "_" + System.nanoTime() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and on failure alike, freeing the pixel memory as soon as the PNG is
            // written or the write has failed.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // 文件已写完
                }
            }
        }
    }
}
