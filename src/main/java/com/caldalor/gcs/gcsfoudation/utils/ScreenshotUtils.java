/*
 * Captures the current Activity's window as a bitmap, crops off the status bar strip, and writes
 * the result as a PNG to a new share-image path from PathManager. getShareImagePath runs these
 * steps in order and returns the saved path, or null if writing fails.
 */
package com.caldalor.gcs.gcsfoudation.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotUtils {

    /**
     * 获取分享图片
     *
     * @param activity 当前的 Activity
     * @return 保存的文件路径
     */
    @Nullable
    public static String getShareImagePath(@NonNull Activity activity) {
        Bitmap originBitmap = getScreenshotBitmap(activity);
        Bitmap noStatusBarBitmap = getNoStatusBarBitmap(activity, originBitmap);
        // Each call yields a new file name stamped with the current milliseconds under the
        // share-image cache folder, and its parent folders are created.
        String filePath = PathManager.getInstance(activity).getFileShareImage();
        String result = saveAsFile(noStatusBarBitmap, filePath);
        return result;
    }

    /**
     * 获取屏幕截图图片
     *
     * @param activity 要截屏的 Activity
     * @return 屏幕截图图片
     */
    @NonNull
    private static Bitmap getScreenshotBitmap(@NonNull Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // The drawing cache must be enabled and built before it is read. The RGB_565 copy is a
        // separate immutable bitmap, so the cache can be destroyed right after.
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap result = decorView.getDrawingCache().copy(Bitmap.Config.RGB_565, false);
        decorView.destroyDrawingCache();
        return result;
    }

    /**
     * 获取不带状态栏的屏幕截图图片
     *
     * @param activity 要截屏的 Activity
     * @param originBitmap 原图
     * @return 不带状态栏的屏幕截图图片
     */
    @NonNull
    private static Bitmap getNoStatusBarBitmap(@NonNull Activity activity, @NonNull Bitmap originBitmap) {
        // 获取状态栏高度
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame, measured from the window top, is taken as the status bar height.
        int[] decorLocation = new int[2];
        activity.getWindow().getDecorView().getLocationOnScreen(decorLocation);
        // Subtracting the decor view's screen y turns frame.top into window coordinates; for
        // example, frame.top 72 with the decor at 0 crops 72 rows.
        int statusBarHeight = frame.top - decorLocation[1];

        // 获取屏幕长和高
        Point outSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(outSize);
        // Both sizes are capped by the display and by the bitmap so the crop stays inside the
        // source. For example, a height of 1920 with a 72-pixel bar gives 1848 rows starting at y
        // 72.
        return Bitmap.createBitmap(originBitmap, 0, statusBarHeight, Math.min(outSize.x, originBitmap.getWidth()),
                Math.min(outSize.y, originBitmap.getHeight()) - statusBarHeight);
    }

    /**
     * 将图片保存为文件
     *
     * @param bitmap 图片
     * @return 保存的文件路径，如果出错，则返回 null
     */
    @Nullable
    private static String saveAsFile(@NonNull Bitmap bitmap, @NonNull String filePath) {
        String result = null;
        File file = new File(filePath);
        FileOutputStream ostream = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // The stream truncates any existing file. The quality value 85 has no effect because
            // PNG is lossless.
            ostream = new FileOutputStream(file);
            // 将图片以 PNG 格式写入文件
            bitmap.compress(Bitmap.CompressFormat.PNG, 85, ostream);
            ostream.flush();
            // The path is set only after the flush, so any IOException leaves the result null.
            result = filePath;
        } catch (IOException ignored) {
        } finally {
            if (ostream != null) {
                try {
                    // A failed close is swallowed, so a path already recorded is still returned.
                    ostream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return result;
    }
}
