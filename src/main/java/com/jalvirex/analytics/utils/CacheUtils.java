package com.jalvirex.analytics.utils;

import com.android.thinkive.framework.utils.EncryptUtil;
import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.analytics.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 磁盘对象缓存：每个键一个文件，保存在应用缓存目录的 tk_statistic_cache 下，内容为 Java 序列化数据。
 */
public final class CacheUtils {

    private static final String CACHE_DIR_NAME = "tk_statistic_cache";
    private static CacheUtils sInstance;

    private final File mCacheDir;

    private CacheUtils(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public static synchronized CacheUtils getInstance() {
        if (sInstance == null) {
            sInstance = new CacheUtils(new File(TkStatisticAgent.sApplication.getCacheDir(), CACHE_DIR_NAME));
        }
        return sInstance;
    }

    private File fileOf(String key) {
        return new File(mCacheDir, EncryptUtil.encryptToMD5(key));
    }

    /**
     * 保存对象；value 为 null 时删除该键
     */
    public synchronized void put(String key, Serializable value) {
        File file = fileOf(key);
        if (value == null) {
            file.delete();
            return;
        }
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(value);
        } catch (IOException e) {
            Logger.w("CacheUtils put " + key + " failed: " + e);
            file.delete();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * @return 保存的对象；没有或读取失败时为 null
     */
    public synchronized Object getSerializable(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fileIn = null;
        ObjectInputStream in = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Logger.w("CacheUtils get " + key + " failed: " + e);
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(fileIn);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // 已经读完或写完
            }
        }
    }
}
