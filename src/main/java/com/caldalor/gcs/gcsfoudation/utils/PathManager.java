package com.caldalor.gcs.gcsfoudation.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.text.format.Formatter;

import com.android.jalvirex.framework.utils.DateUtils;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

/**
 * 创建项目必须的一些文件夹<p>
 * 提供获取项目中的各个文件和文件夹的路径<p>
 * 当混合开发时，h5 项目也可以通过此获取文件夹路径
 */
@SuppressWarnings("WeakerAccess")
public final class PathManager {
    /**
     * Every part after the first begins with "/" because pathAdd concatenates without inserting
     * separators. FILE_STOCKS_DB is the exception, since it goes to getDatabasePath.
     */
    private static final String DIR_TFGCS_ROOT = "/TFGCS";
    private static final String DIR_LOGS = "/LOGS";
    private static final String DIR_CRASH_LOGS = "/CRASH";
    private static final String DIR_NORMAL_LOGS = "/NORMAL";
    private static final String DIR_AVATARS = "/AVATARS";
    private static final String DIR_H5_CONTENT = "/www/m_tf/trade";
    private static final String DIR_UPLOAD_IMAGES = "/UPLOAD_IMAGES";
    private static final String DIR_SHARE_IMAGES = "/SHARE_IMAGES";
    private static final String DIR_AD_LAUNCHERS = "/AD_LAUNCHERS";//广告启动页面的文件夹路径

    private static final String FILE_SHARE_ICON = "/TFGCS_SHARE_ICON.PNG";
    private static final String FILE_NAME_FORMAT_CRASH_LOG = "/TFGCS_CRASH_LOG_%1$s.txt";
    private static final String FILE_SHARE_IMAGE_FORMAT = "/TFGCS_SHARE_IMAGE_%1$d.PNG";
    private static final String FILE_STOCKS_DB = "stock.db";

    private final Context mApplicationContext;
    private static PathManager sSingleton;

    /**
     * 构建路径管理器实例
     *
     * @param applicationContext 用于构建 PathManager 的 Context
     */
    private PathManager(@NonNull Context applicationContext) {
        // Keeps only the application context, so the singleton never holds an Activity.
        mApplicationContext = applicationContext.getApplicationContext();
    }

    /**
     * @param applicationContext 用于构建 PathManager 的 Context
     * @return PathManager 的全局单例
     */
    @NonNull
    public static synchronized PathManager getInstance(@NonNull Context applicationContext) {
        // Only the first caller's context is used and later arguments are ignored. Synchronized so
        // that concurrent first calls build one instance.
        if (sSingleton == null) {
            sSingleton = new PathManager(applicationContext);
        }
        return sSingleton;
    }

    /**
     * @return 手机的 ROM 的剩余大小 （手机SD卡不存在时，获取内部存储空间）
     */
    @NonNull
    public String getSurplusRomSize() {
        // Measures whichever root getDirRoot picks. Without a mounted card this is the internal
        // data partition.
        String rootDirPath = getDirRoot();
        StatFs statFs = new StatFs(rootDirPath);
        return getSurplusRomSize(statFs);
    }

    /**
     * @return 不带文件名的文件夹的绝对路径<p>
     * 如果 SD 卡存在，返回 SD 卡目录的绝对路径<p>
     * 如果 SD 卡不存在，返回内部存储目录的绝对路径
     */
    @SuppressWarnings("deprecation")
    @NonNull
    private String getDirRoot() {
        String result;
        if (isSdCardExists()) {
            //返回 /storage/emulated/0/ ,手机内部存储的 SD 卡的根目录
            result = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            //返回 /data ,手机内部存储目录
            result = Environment.getDataDirectory().getAbsolutePath();
        }
        return result;
    }

    /**
     * @return ROM 的剩余大小
     */
    @SuppressWarnings("deprecation")
    @NonNull
    private String getSurplusRomSize(@NonNull StatFs statFs) {
        long availableBlocks;
        long blockSize;
        // decide which method to use to avoid Build.VERSION_CODES.JELLY_BEAN_MR2 warning in lower version devices
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            availableBlocks = statFs.getAvailableBlocksLong();
            blockSize = statFs.getBlockSizeLong();
        } else {
            availableBlocks = statFs.getAvailableBlocks();
            blockSize = statFs.getBlockSize();
        }
        return Formatter.formatFileSize(mApplicationContext, availableBlocks * blockSize);
    }

    /**
     * @return 手机上是否有挂载 SD 卡
     */
    public boolean isSdCardExists() {
        // Only a writable mount counts. Read-only or removed media fall back to internal paths.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * @return 崩溃 log 文件路径
     */
    public String getFileCrashLog() {
        // The timestamp has hour precision, so every crash within one hour maps to the same file
        // name.
        String timestamp = DateUtils.format("yyyy_MM_dd_HH");
        String logFileName = String.format(Locale.CHINA, FILE_NAME_FORMAT_CRASH_LOG, timestamp);
        return pathAdd(true, getDirCrashLogs(), logFileName);
    }

    /**
     * Joins the parts by plain concatenation. With makeDirsIfAbsent it creates the parent of the
     * result, not the result itself, so a getDir* path's last folder appears only once a deeper
     * path is built. The mkdirs result is ignored, so a failure surfaces only when the path is
     * used.
     */
    @NonNull
    private String pathAdd(boolean makeDirsIfAbsent, @NonNull String... paths) {
        StringBuilder resultBuffer = new StringBuilder();
        for (String path : paths) {
            resultBuffer.append(path);
        }
        if (makeDirsIfAbsent) {
            File parentFile = new File(resultBuffer.toString()).getParentFile();
            if (parentFile != null) {
                //noinspection ResultOfMethodCallIgnored
                parentFile.mkdirs();
            }
        }
        return resultBuffer.toString();
    }

    /**
     * @return 崩溃 log 存放的文件夹路径
     */
    @NonNull
    public String getDirCrashLogs() {
        // Each getter rebuilds the whole chain and repeats mkdirs at every level. This is cheap
        // once the folders exist.
        return pathAdd(true, getDirLogs(), DIR_CRASH_LOGS);
    }

    /**
     * @return log 存放的文件夹路径
     */
    @NonNull
    public String getDirLogs() {
        return pathAdd(true, getDirTfgcsRoot(), DIR_LOGS);
    }

    /**
     * @return 存放公司数据的文件夹路径
     */
    @NonNull
    private String getDirTfgcsRoot() {
        return pathAdd(true, getDirRoot(), DIR_TFGCS_ROOT);
    }

    /**
     * 软件运行时的 log、日志
     *
     * @return 软件运行时的 log、日志存放的文件夹路径
     */
    @NonNull
    public String getDirNormalLogs() {
        return pathAdd(true, getDirLogs(), DIR_NORMAL_LOGS);
    }

    /**
     * @return 保存的所有客户的头像文件夹路径
     */
    @NonNull
    public String getDirAvatars() {
        return pathAdd(true, getDirExternalFiles(), DIR_AVATARS);
    }

    /**
     * SD 卡存在时，返回 SD 卡的 Android/data/<application package> /files/ 文件夹路径<p>
     * SD 卡不存在时，返回 FilesDir
     *
     * @return SD 卡自己的 Android/data/<application package> /files/ 文件夹路径
     */
    @NonNull
    private String getDirExternalFiles() {
        String result;
        if (isSdCardExists()) {
            //返回 Android/data/<application package> /files/
            result = mApplicationContext.getExternalFilesDir(null).getAbsolutePath();
        } else {
            result = getDirFiles();
        }
        return result;
    }

    /**
     * 应用程序存放数据的目录，与 SDcard 无关:    data/data/<application package> /files/
     *
     * @return 应用程序存放数据的目录，与 SDcard 无关:    data/data/<application package> /files/
     */
    @NonNull
    private String getDirFiles() {
        return mApplicationContext.getFilesDir().getAbsolutePath();
    }

    /**
     * 通过 H5 上传的图片存放的文件的文件路径
     *
     * @param fileName 文件名
     */
    @NonNull
    public String getFileH5UploadImage(@NonNull String fileName) {
        // A leading "/" is added here, so fileName must be a bare name. The file is always in
        // internal storage, whatever the card state.
        return pathAdd(true, getDirH5UploadImages(), String.format("/%1$s", fileName));
    }

    /**
     * 通过 H5 上传的图片存放的文件夹路径
     */
    @NonNull
    public String getDirH5UploadImages() {
        return pathAdd(true, getDirH5Content(), DIR_UPLOAD_IMAGES);
    }

    /**
     * H5 的文件夹路径
     * data/data/<application package> /files/www/m_tf/trade/
     */
    @NonNull
    private String getDirH5Content() {
        return pathAdd(true, getDirFiles(), DIR_H5_CONTENT);
    }

    /**
     * 分享图标的文件路径
     */
    @NonNull
    public String getFileShareIcon() {
        return pathAdd(true, getDirExternalFiles(), FILE_SHARE_ICON);
    }

    /**
     * 生成的分享图片文件路径
     */
    @NonNull
    public String getFileShareImage() {
        // The name uses the current millisecond, so two calls in the same millisecond return one
        // path and the later save overwrites.
        return pathAdd(true, getDirExternalCache(), DIR_SHARE_IMAGES,
                String.format(Locale.CHINA, FILE_SHARE_IMAGE_FORMAT, System.currentTimeMillis()));
    }

    /**
     * 返回 SD卡中一个可以随时清除缓存的文件夹路径<p>
     * SD 卡不存在时，返回 CacheDir<p>
     * SD 卡存在时，返回 SD 卡中的 Android/data/ 包名/cache/ 文件夹路径
     * @return SD 卡中一个可以随时清除缓存的  文件夹路径
     */
    @NonNull
    private String getDirExternalCache() {
        String result;
        if (isSdCardExists()) {
            //返回 Android/data/<application package>/cache/
            result = mApplicationContext.getExternalCacheDir().getAbsolutePath();
        } else {
            result = getDirCache();
        }
        return result;
    }

    /**
     * 应用程序内部的缓存目录：   data/data/<application package> /cache/
     *
     * @return 应用程序内部的缓存目录：   data/data/<application package> /cache/
     */
    @NonNull
    private String getDirCache() {
        return mApplicationContext.getCacheDir().getAbsolutePath();
    }

    /**
     * 生成一个随机文件路径
     *
     * @param pathExtension 文件的扩展名
     * @return 生成的随机的文件的绝对路径
     */
    @NonNull
    public String createCacheFilePath(@NonNull String pathExtension) {
        String fileName = UUID.randomUUID().toString();
        // "jpg" and ".jpg" both give "<uuid>.jpg". An empty extension gives "<uuid>.".
        String fullName = pathExtension.startsWith(".") ? fileName.concat(pathExtension)
                : String.format("%s.%s", fileName, pathExtension);
        // "/" is a separate part because the generated name carries none.
        return pathAdd(true, getDirExternalCache(), "/", fullName);
    }

    /**
     * @return 所有的广告页面文件存放的文件夹路径
     */
    @NonNull
    public String getDirAdLaunchers() {
        // Always internal storage, unlike the avatar and share paths.
        return pathAdd(true, getDirFiles(), DIR_AD_LAUNCHERS);
    }

    /**
     * @return 存放股票相关数据库的文件路径
     */
    @NonNull
    public String getFileStocksDb() {
        File databasePath = mApplicationContext.getDatabasePath(FILE_STOCKS_DB);
        // pathAdd is used only to create the databases folder; the path is already complete.
        return pathAdd(true, databasePath.getAbsolutePath());
    }
}
