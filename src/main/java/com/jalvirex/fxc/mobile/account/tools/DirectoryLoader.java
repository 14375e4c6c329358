/*
 * Collects storage root paths for saving files: one primary path, which falls back to the app's
 * internal files directory when external storage is unmounted or not writable, followed by the app
 * directories on any extra volumes.
 */
package com.jalvirex.fxc.mobile.account.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 可写的存储根目录。第一个是主存储（已挂载时为外部存储根目录，否则为应用私有文件目录），
 * 后面是应用在其他存储卡上的私有目录。列表至少有一项。
 */
public final class DirectoryLoader {

    private DirectoryLoader() {
    }

    public static List<String> getExtSDCardPaths(Context context) {
        List<String> paths = new ArrayList<>();
        File primary = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            primary = Environment.getExternalStorageDirectory();
        }
        if (primary == null || !primary.canWrite()) {
            primary = context.getFilesDir();
        }
        paths.add(primary.getAbsolutePath());
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            // Index 0 of getExternalFilesDirs is the primary external volume, which the first
            // entry already covers, so the scan starts at 1; null entries are volumes that are not
            // currently available.
            for (int i = 1; i < dirs.length; i++) {
                if (dirs[i] != null) {
                    paths.add(dirs[i].getAbsolutePath());
                }
            }
        }
        return paths;
    }
}
