package com.caldalor.gcs.gcsfoudation.cache.implementaions;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A persistent key/value text store with one instance per category. Each value is one file named
 * after its key, in the category's folder on the external storage (the SD card) of the app, or in
 * the app's private internal storage when the caller asks for it (the user data) or no external
 * storage is mounted.
 */
public class SdCardCache {

    private static final String TAG = "SdCardCache";
    private static final String ROOT_DIR = "sdcardcache";
    private static final Map<String, SdCardCache> sInstances = new HashMap<String, SdCardCache>();

    private final Context mContext;
    private final String mCategory;

    private SdCardCache(@NonNull Context context, @NonNull String category) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mCategory = category;
    }

    /**
     * @return the cache of category, the same instance for the same category
     */
    @NonNull
    public static SdCardCache getInstance(@NonNull Context context, @NonNull String category) {
        synchronized (sInstances) {
            SdCardCache cache = sInstances.get(category);
            if (cache == null) {
                cache = new SdCardCache(context, category);
                sInstances.put(category, cache);
            }
            return cache;
        }
    }

    /** @return the value stored under key on external storage, or null */
    @Nullable
    public String read(@NonNull String key) {
        return read(key, false);
    }

    /**
     * @param internal true to read from the app's private internal storage
     * @return the value stored under key, or null
     */
    @Nullable
    public synchronized String read(@NonNull String key, boolean internal) {
        File file = fileOf(key, internal);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.w(TAG, "read " + key + " failed", e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /** Stores value under key on external storage; a null value removes the key. */
    public void write(@NonNull String key, @Nullable String value) {
        write(key, value, false);
    }

    /**
     * Stores value under key; a null value removes the key.
     *
     * @param internal true to write to the app's private internal storage
     * @return false when the value could not be written
     */
    public synchronized boolean write(@NonNull String key, @Nullable String value, boolean internal) {
        File file = fileOf(key, internal);
        if (value == null) {
            return !file.exists() || file.delete();
        }
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(value.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            Log.w(TAG, "write " + key + " failed", e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    private File fileOf(String key, boolean internal) {
        File base = internal ? null : mContext.getExternalFilesDir(null);
        if (base == null) {
            base = mContext.getFilesDir();
        }
        File dir = new File(new File(base, ROOT_DIR), encode(mCategory));
        return new File(dir, encode(key));
    }

    private static String encode(String name) {
        try {
            return URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return name;
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
