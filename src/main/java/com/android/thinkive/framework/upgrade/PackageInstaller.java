/*
 * Installs upgrade packages. Native packages launch the system APK installer, and H5 zip packages
 * are unpacked into the app's files directory. H5 work runs on a child thread and waits, through a
 * one-shot local broadcast, until WebViewManager reports that its own unzip has finished. It then
 * checks that every entry stays inside the target directory, unzips the package, deletes the zip
 * and reloads the MD5 table. Depending on configuration it either reports completion at once, or
 * broadcasts to the H5 side and reports completion when a refresh-finished broadcast arrives. The
 * silent-update, notify and password settings are read from configuration once, when the singleton
 * is built.
 */
package com.android.thinkive.framework.upgrade;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.android.thinkive.framework.WebViewManager;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.utils.AppUtil;
import com.android.thinkive.framework.utils.FileUtil;
import com.android.thinkive.framework.utils.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;

import net.lingala.zip4j.exception.ZipException;

/**
 * 安装器
 * <p>
 * 用于安装原生应用升级包和H5更新包
 *
 * @see UpgradeType
 */
public final class PackageInstaller {

    /**
     * Sent locally once a new H5 package is unpacked, but only when mShouldNotifyH5 is true.
     */
    public static final String BROADCAST_ACTION_H5_UPGRADE_FINISH = "com.jalvirex.android.h5.upgrade.finish";
    /**
     * Passed to startActivityForResult, so the launching Activity receives it back in its result
     * callback.
     */
    public static final int REQUEST_CODE_INSTALL_APK = 0x101;

    /**
     * The single instance, created lazily inside getInstance under the class lock.
     */
    private static PackageInstaller sSingleton;

    /**
     * The singleton lives as long as the process, so it keeps the application context rather than
     * the context it was given.
     */
    private Context mApplicationContext;
    /**
     * Null or empty means the package is unzipped without a password.
     */
    @Nullable
    private String mUnzipPassword;
    /**
     * 是否是静默更新
     */
    private boolean mIsSilentUpdate;
    /**
     * 是否通知给H5侧
     */
    private boolean mShouldNotifyH5;

    /**
     * Configuration is read only here, so later changes to these values are not seen by the
     * singleton.
     */
    private PackageInstaller(@NonNull Context context) {
        mApplicationContext = context.getApplicationContext();
        mIsSilentUpdate = isSilenceUpdate();
        mShouldNotifyH5 = shouldNotifyH5();
        mUnzipPassword = getUnzipPassword();
    }

    /**
     * 是否是静默更新
     *
     * @return true表示是静默更新
     */
    private boolean isSilenceUpdate() {
        String isSilentUpdate = ConfigManager.getInstance().getSystemConfigValue("isSilentUpdate");
        // Missing config means false, otherwise parseBoolean decides: "TRUE" gives true, "yes"
        // gives false.
        return !TextUtils.isEmpty(isSilentUpdate) && Boolean.parseBoolean(isSilentUpdate);
    }

    /**
     * 是否通知H5
     *
     * @return true表示需要通知H5
     */
    private boolean shouldNotifyH5() {
        String shouldNotifyH5StringValue = ConfigManager.getInstance().getSystemConfigValue("shouldNotifyH5");
        // Unlike the silent flag, this one defaults to true when missing. A set value goes through
        // parseBoolean, so "no" gives false.
        return TextUtils.isEmpty(shouldNotifyH5StringValue) || Boolean.parseBoolean(shouldNotifyH5StringValue);
    }

    @Nullable
    private String getUnzipPassword() {
        // Returns null when the key is not configured.
        return ConfigManager.getInstance().getSystemConfigValue("unzipPwd");
    }

    @NonNull
    public static PackageInstaller getInstance(Context context) {
        // The context is used only on the first call. Later calls return the existing instance and
        // ignore their argument.
        synchronized (PackageInstaller.class) {
            if (sSingleton == null) {
                sSingleton = new PackageInstaller(context);
            }

            return sSingleton;
        }
    }

    /**
     * 安装
     *
     * @param upgradeType 升级类型
     * @param versionId   versionId
     * @param versionName versionName
     * @param filePath    filePath
     * @param listener    listener
     */
    public void installUpgradeFile(@NonNull final UpgradeType upgradeType,
                                   int versionId,
                                   @NonNull final String versionName,
                                   @NonNull final String filePath,
                                   @NonNull final OnInstallPackageListener listener) {
        if (upgradeType == UpgradeType.H5) {
            // The start callback runs on the caller's thread, before the work moves to a child
            // thread.
            listener.onInstallH5PackageStart(mIsSilentUpdate);
            installH5ZipFileViaThread(versionId, versionName, filePath, listener);
        } else if (upgradeType == UpgradeType.NATIVE) {
            // The native path runs on the caller's thread and has no completion or failure
            // callback.
            installApkFile(filePath, listener);
        }
    }

    /**
     * 在子线程中安装H5压缩更新包
     *
     * @param versionId     versionId
     * @param versionName   versionName
     * @param zipFilePath   zipFilePath
     * @param listener      listener
     */
    private void installH5ZipFileViaThread(final int versionId,
                                          @NonNull final String versionName,
                                          @NonNull final String zipFilePath,
                                          @NonNull final OnInstallPackageListener listener) {
        // Unzipping and file I/O are handed to ThreadUtils so they leave the calling thread.
        ThreadUtils.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                installH5ZipFile(versionId, versionName, zipFilePath, listener);
            }
        });
    }

    /**
     * 安装H5压缩更新包
     *
     * @param versionId     versionId
     * @param versionName   versionName
     * @param zipFilePath   zipFilePath
     * @param listener      listener
     */
    private void installH5ZipFile(final int versionId,
                                 @NonNull final String versionName,
                                 @NonNull final String zipFilePath,
                                 @NonNull final OnInstallPackageListener listener) {
        final File zipFile = new File(zipFilePath);
        // A missing zip reports failure without touching WebViewManager.
        if (zipFile.exists()) {
            try {
                final WebViewManager webViewManager = WebViewManager.getInstance();
                // If WebViewManager has not yet finished its own unzip, installation waits for its
                // unzip-finish broadcast instead of running now.
                if (webViewManager.getH5UnZipState() == WebViewManager.H5UnzipState.FINISHED) {
                    dispatchH5UnZipAction(zipFile, versionId, versionName, listener);
                } else {
                    registerH5UnzipFinishReceiver(zipFile, versionId, versionName, listener);
                }
            } catch (ZipException e) {
                // Only ZipException is turned into a failure callback here. Other runtime
                // exceptions propagate.
                onInstallH5PackageFailed(listener);
            }
        } else {
            onInstallH5PackageFailed(listener);
        }
    }

    /**
     * 进行H5解压操作
     *
     * @param zipFile 待解压的H5更新包
     * @throws ZipException 解压失败
     */
    private void dispatchH5UnZipAction(@NonNull final File zipFile,
                                       final int versionId,
                                       @NonNull final String versionName,
                                       @NonNull final OnInstallPackageListener listener) throws ZipException {
        // Runs before anything is extracted. If it throws, nothing is unzipped and the zip file is
        // kept.
        checkZipEntryPaths(zipFile, getH5TargetDirPath());
        if (TextUtils.isEmpty(mUnzipPassword)) {
            FileUtil.unzip(zipFile, getH5TargetDirPath());
        } else {
            FileUtil.unzip(zipFile, getH5TargetDirPath(), mUnzipPassword);
        }
        // Reached only after a successful unzip, so a failed unzip leaves the package on disk.
        FileUtil.deleteFile(zipFile);

        // Reloads the MD5 table from the newly unpacked files, so URL checks compare against the
        // new hashes.
        WebViewFileMd5Interceptor.getInstance().reloadMd5File();
        WebViewManager.getInstance().setH5UnZipState(WebViewManager.H5UnzipState.FINISHED);

        // The receiver is registered before notifyH5 broadcasts, so a refresh reply cannot arrive
        // with nobody listening. Exactly one of this line or tryFinishH5PackageInstall reports
        // completion, depending on mShouldNotifyH5.
        tryRegisterH5RefreshFinishBroadcastReceiver(versionId, versionName, listener);
        tryNotifyH5();
        tryFinishH5PackageInstall(listener, versionId, versionName);
    }

    /**
     * 检查压缩包内条目的解压路径均位于目标目录之内
     *
     * @param zipFile       压缩包
     * @param targetDirPath 目标目录
     * @throws ZipException 条目路径超出目标目录或压缩包无法读取
     */
    private void checkZipEntryPaths(@NonNull final File zipFile,
                                    @NonNull final String targetDirPath) throws ZipException {
        java.util.zip.ZipFile archive = null;
        try {
            // Canonical paths resolve ".." and symbolic links. An entry named ../x under files
            // resolves to a sibling of files and fails the check below.
            String basePath = new File(targetDirPath).getCanonicalPath();
            archive = new java.util.zip.ZipFile(zipFile);
            Enumeration<? extends ZipEntry> entries = archive.entries();
            while (entries.hasMoreElements()) {
                String entryPath = new File(basePath, entries.nextElement().getName()).getCanonicalPath();
                // Appending the separator stops a sibling directory such as files2 from passing as
                // a prefix match of files.
                if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator)) {
                    throw new ZipException("压缩包条目路径超出解压目录");
                }
            }
        } catch (IOException e) {
            // I/O errors while reading the archive are rethrown as ZipException, so callers handle
            // a single exception type.
            throw new ZipException(e.getMessage());
        } finally {
            if (archive != null) {
                try {
                    archive.close();
                } catch (IOException e) {
                    //ignore...
                }
            }
        }
    }

    /**
     * 注册H5解压完毕广播
     *
     * @param listener listener
     */
    private void registerH5UnzipFinishReceiver(@NonNull final File zipFile,
                                               final int versionId,
                                               @NonNull final String versionName,
                                               @NonNull final OnInstallPackageListener listener) {
        // One-shot receiver that resumes installation once WebViewManager signals that its unzip
        // has finished.
        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mApplicationContext);
        IntentFilter intentFilter = new IntentFilter("com.jalvirex.android.h5.unzip.finish");
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // LocalBroadcastManager delivers on the main thread, so the unzip is moved back
                // onto a child thread.
                ThreadUtils.runOnChildThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dispatchH5UnZipAction(zipFile, versionId, versionName, listener);
                        } catch (ZipException e) {
                            onInstallH5PackageFailed(listener);
                        }
                    }
                });

                // Unregisters after the first signal, so a later unzip-finish broadcast does not
                // install the package again.
                localBroadcastManager.unregisterReceiver(this);
            }
        };

        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * 尝试注册H5刷新完毕广播
     *
     * @param listener listener
     */
    private void tryRegisterH5RefreshFinishBroadcastReceiver(final int versionId,
                                                             @NonNull final String versionName,
                                                             @NonNull final OnInstallPackageListener listener) {
        if (mShouldNotifyH5) {
            registerH5RefreshFinishBroadcastReceiver(versionId, versionName, listener);
        }
    }

    /**
     * 注册H5刷新完毕广播
     *
     * @param listener listener
     */
    private void registerH5RefreshFinishBroadcastReceiver(final int versionId,
                                                          @NonNull final String versionName,
                                                          @NonNull final OnInstallPackageListener listener) {
        // One-shot receiver that reports completion when the H5 side signals that its refresh is
        // done.
        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mApplicationContext);
        IntentFilter intentFilter = new IntentFilter("com.jalvirex.android.h5.refresh.finish");
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finishInstallH5Package(listener, versionId, versionName);
                localBroadcastManager.unregisterReceiver(this);
            }
        };

        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     *
     * 尝试结束H5安装过程
     *
     * @param listener              listener
     * @param versionId             versionId
     * @param versionName           versionName
     */
    private void tryFinishH5PackageInstall(@NonNull final OnInstallPackageListener listener,
                                           final int versionId,
                                           @NonNull final String versionName) {
        // When H5 is notified, completion comes from the refresh receiver instead, so it is not
        // reported here.
        if (!mShouldNotifyH5) {
            finishInstallH5Package(listener, versionId, versionName);
        }
    }

    /**
     * 结束H5安装过程
     *
     * @param listener              listener
     * @param versionId             versionId
     * @param versionName           versionName
     */
    private void finishInstallH5Package(@NonNull final OnInstallPackageListener listener,
                                        final int versionId,
                                        @NonNull final String versionName) {
        listener.onInstallH5PackageFinished(versionId, versionName);
    }

    /**
     * 获取H5目标路径
     *
     * @return H5目标路径
     */
    @NonNull
    private String getH5TargetDirPath() {
        // The app's internal files directory. WebViewFileMd5Interceptor checks files under www
        // inside this same directory.
        return mApplicationContext.getFilesDir().getAbsolutePath();
    }

    private void tryNotifyH5() {
        if (mShouldNotifyH5) {
            notifyH5();
        }
    }

    /**
     * 通知H5
     */
    private void notifyH5() {
        // The intent carries only the action, with no extras.
        Intent intent = new Intent();
        intent.setAction(BROADCAST_ACTION_H5_UPGRADE_FINISH);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mApplicationContext);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * H5包安装失败回调
     *
     * @param listener              listener
     */
    private void onInstallH5PackageFailed(@NonNull final OnInstallPackageListener listener) {
        // Reports the silent-update flag that was read at construction.
        listener.onInstallH5PackageFailed(mIsSilentUpdate);
    }

    /**
     * 安装APK文件
     *
     * @param apkFilePath apkFilePath
     * @param listener listener
     */
    private void installApkFile(@NonNull final String apkFilePath, @NonNull final OnInstallPackageListener listener) {
        // AppUtil builds the install intent, which is started from the Activity the listener
        // supplies.
        Intent intent = AppUtil.getInstallIntent(apkFilePath);
        listener.getCurrentRunningActivity().startActivityForResult(intent, REQUEST_CODE_INSTALL_APK);
    }

    /**
     * The H5 finish callback receives the versionId and versionName that were passed to
     * installUpgradeFile.
     */
    public interface OnInstallPackageListener {

        /**
         * H5包开始安装回调
         *
         * @param isSilentUpdate 是否是静默更新
         */
        void onInstallH5PackageStart(boolean isSilentUpdate);

        /**
         * H5包安装完毕回调
         *
         * @param appId      appId
         * @param appVersion appVersion
         */
        void onInstallH5PackageFinished(int appId, @NonNull String appVersion);

        /**
         *H5包安装失败回调
         *
         * @param isSilentUpdate 是否是静默更新
         */
        void onInstallH5PackageFailed(boolean isSilentUpdate);

        /**
         * 获取当前运行的Activity
         *
         * @return 当前运行的Activity
         */
        @NonNull
        Activity getCurrentRunningActivity();
    }
}
