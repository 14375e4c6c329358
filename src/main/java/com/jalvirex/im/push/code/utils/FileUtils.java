/*
 * initFileDir must run before getFileDir, which returns null until then; it prefers app-specific
 * external storage, uses internal files when getExternalFilesDir returns null, and creates the
 * tkpush folder when missing.
 */
package com.jalvirex.im.push.code.utils;

import android.content.Context;

import java.io.File;

/**
 * 推送模块的文件目录（应用私有目录下的 tkpush，放下载的图片、语音等）
 */
public final class FileUtils {

    private static final String DIR_NAME = "tkpush";
    private static File sFileDir;

    private FileUtils() {
    }

    public static void initFileDir(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        sFileDir = dir;
    }

    public static File getFileDir() {
        return sFileDir;
    }
}
