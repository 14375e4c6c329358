/*
 * Decodes photos at reduced size and writes bitmaps as JPEG files, lowering quality when asked to
 * meet a size limit. Both decoders read the image bounds first, pick a power-of-two sample size,
 * then decode for real; both save methods encode into memory and share writeFile.
 */
package com.jalvirex.fxc.mobile.account.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 照片缩放与压缩保存
 */
public final class PictureUtils {

    private PictureUtils() {
    }

    /**
     * 按目标宽高计算 2 的幂次采样率后解码，得到不小于目标尺寸的缩小图
     */
    public static Bitmap getSmallBitmap(byte[] data, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Doubles the sample size while the half dimensions divided by it still meet both targets: for
     * 4000x3000 toward 800x600 the halves 2000x1500 pass at 1 and 2 and fail at 4 (500 < 800), so
     * the result is 4 and the decode is 1000x750.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Images already within the target in both directions decode at full size.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * JPEG 质量从 100 起每次降 10，直到不超过 maxSizeKB（最低 10），再保存为 path/fileName
     *
     * @return 保存的文件路径；失败时为 null
     */
    public static String qualityCompressAndSaveBitmap(Bitmap bitmap, int maxSizeKB, String path, String fileName) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // A maxSizeKB of 0 or less skips shrinking. Size counts in whole kilobytes by integer
        // division, so with a limit of 200, 205,000 bytes counts as 200 and passes. Quality stops
        // at 10 even if the limit is still exceeded.
        while (maxSizeKB > 0 && out.size() / 1024 > maxSizeKB && quality > 10) {
            quality -= 10;
            // reset reuses the buffer so only the latest encoding is written.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return writeFile(out.toByteArray(), path, fileName);
    }

    /**
     * 以 JPEG（质量 100）保存为 path/fileName
     *
     * @return 保存的文件路径；失败时为 null
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String path, String fileName) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return writeFile(out.toByteArray(), path, fileName);
    }

    /**
     * Creates missing directories, then writes the bytes; any IOException, including one from a
     * path that cannot be written, returns null.
     */
    private static String writeFile(byte[] data, String path, String fileName) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                    // 已写完
                }
            }
        }
    }
}
