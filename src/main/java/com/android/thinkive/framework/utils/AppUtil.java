/*
 * Reads the running app's label, version and manifest meta-data through PackageManager, and builds
 * an intent that installs an apk file. Version and meta-data lookups go through two private
 * helpers that turn a missing package into null. The public methods then return null or 0 instead
 * of throwing.
 */
package com.android.thinkive.framework.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * 应用信息：名称、版本、meta-data，安装包的意图。
 */
public final class AppUtil {

    private AppUtil() {
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        // A null label gives "" rather than null.
        return label == null ? "" : label.toString();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    /**
     * The native build number, i.e. the versionCode.
     */
    public static int getNativeBuild(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getApplicationMetaDataStr(Context context, String key) {
        Bundle metaData = getMetaData(context);
        // A missing key and a key mapped to null both give null.
        if (metaData == null || !metaData.containsKey(key)) {
            return null;
        }
        Object value = metaData.get(key);
        // String.valueOf returns non-string values as text, e.g. an integer value 5 comes back as
        // "5".
        return value == null ? null : String.valueOf(value);
    }

    public static int getApplicationMetaDataInt(Context context, String key) {
        Bundle metaData = getMetaData(context);
        // Bundle.getInt returns 0 for a missing key or a value that is not an int, so 0 also means
        // "absent".
        return metaData == null ? 0 : metaData.getInt(key);
    }

    /**
     * An intent that opens the package installer on the given apk file.
     */
    public static Intent getInstallIntent(String apkFilePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkFilePath)), "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
