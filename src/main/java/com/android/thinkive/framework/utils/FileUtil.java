/*
 * Copies an asset into a file, deletes a file or a whole folder tree, and extracts zip archives
 * through zip4j, optionally with a password.
 */
package com.android.thinkive.framework.utils;

import android.content.Context;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件的复制、删除与解压。
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Copies an asset to the target path, creating its parent folders.
     */
    public static void copyAssetFile(Context context, String assetPath, String targetPath) throws IOException {
        File target = new File(targetPath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            // If the folders cannot be made, opening the output stream below throws
            // FileNotFoundException.
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetPath);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            // listFiles returns null on an I/O error; the folder then keeps its contents, and the
            // delete below returns false.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children go first because delete() removes only an empty directory; their
                    // results are ignored, so a failure shows only as false for the parent.
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static void unzip(File zipFile, String targetDir) throws ZipException {
        unzip(zipFile, targetDir, null);
    }

    public static void unzip(File zipFile, String targetDir, String password) throws ZipException {
        ZipFile zip = new ZipFile(zipFile);
        // The password is applied only to an encrypted archive; for a plain archive it is ignored.
        if (password != null && zip.isEncrypted()) {
            zip.setPassword(password);
        }
        zip.extractAll(targetDir);
    }
}
