/*
 * Static helpers that convert between bitmaps and Base64 text, image files and gallery Uris; most
 * failures come back as null rather than exceptions.
 */
package com.jalvirex.fxc.mobile.account.tools;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 位图与 Base64、文件、图库 Uri 之间的转换
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * @param base64 图片的 Base64 文本，可带 "data:image/...;base64," 前缀
     * @return 解码出的位图；不是图片时为 null
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        // Everything up to and including the first base64, marker is dropped: for
        // data:image/png;base64,AAAA only AAAA is decoded, and text without the marker is decoded
        // whole.
        int comma = base64.indexOf("base64,");
        String data = comma >= 0 ? base64.substring(comma + "base64,".length()) : base64;
        // Malformed Base64 throws IllegalArgumentException from here; a null return comes only
        // from BitmapFactory, when the bytes are not an image.
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * @return 位图按 JPEG（质量 100）编码后的 Base64 文本（不换行）
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            // A null bitmap gives an empty string, not null.
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 按文件名后缀（.png 为 PNG，其余为 JPEG）保存位图
     *
     * @return 保存的文件路径；失败时为 null
     */
    public static String saveBitmap(Bitmap bitmap, String path, String fileName) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            // If the directory cannot be made, opening the stream below fails and the method
            // returns null.
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        // Only the extension picks the format: a.PNG is saved as PNG, while a.jpg or a name with
        // no extension is saved as JPEG.
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // 已写完
                }
            }
        }
    }

    /**
     * @return 图库或文件 Uri 对应的文件路径；查不到时为 null
     */
    public static String uri2FilePath(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri carries the path directly; any other Uri is looked up through the MediaStore
        // DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // Only the first row is read; a missing column or an empty result gives null.
            if (index >= 0 && cursor.moveToFirst()) {
                return cursor.getString(index);
            }
            return null;
        } finally {
            // The cursor is closed on every return path.
            cursor.close();
        }
    }
}
