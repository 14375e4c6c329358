/*
 * Caches response bytes with an expiry time under string keys. Every entry is kept in an
 * access-ordered memory map capped at MAX_MEMORY_ENTRIES. DISK_HIT_SKIP and DISK_HIT_UPDATE
 * entries are also written to a file named by the key's MD5 in the disk directory. A memory miss
 * for a disk type falls back to the file and copies the entry into memory. All public methods are
 * synchronized on the instance.
 */
package com.android.thinkive.framework.cache;

import com.android.jalvirex.framework.network.CacheType;
import com.android.thinkive.framework.utils.EncryptUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网络数据缓存：MEMORY_* 类型存放在内存（LRU），DISK_* 类型同时存放在内存和磁盘目录中
 */
public class Cache {

    private static final int MAX_MEMORY_ENTRIES = 200;

    /**
     * 一条缓存数据
     */
    public static class Entry {
        /** 缓存的数据 */
        public byte[] data;
        /** 过期时刻（毫秒时间戳） */
        public long ttl;

        public boolean isExpired() {
            // Example: an entry with ttl = now + 60000 reports expired once a minute has passed; a
            // ttl of 0 is always expired.
            return ttl < System.currentTimeMillis();
        }
    }

    /**
     * The third constructor argument true orders the map by access, so each get moves an entry to
     * the newest end.
     */
    private final Map<String, Entry> mMemory = new LinkedHashMap<String, Entry>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Cache.Entry> eldest) {
            // After a put pushes the size to 201, the least recently used entry is dropped.
            return size() > MAX_MEMORY_ENTRIES;
        }
    };

    private final File mDiskDirectory;

    /**
     * @param diskDirectory 磁盘缓存目录，为 null 时仅使用内存缓存
     */
    public Cache(File diskDirectory) {
        mDiskDirectory = diskDirectory;
    }

    /**
     * 取出缓存，未命中时返回 null（过期的条目也会返回，由调用方判断）
     */
    public synchronized Entry get(String key, CacheType cacheType) {
        // Memory is checked first for every cache type, so a disk-type lookup may also return an
        // entry stored with a memory type.
        Entry entry = mMemory.get(key);
        if (entry == null && isDisk(cacheType)) {
            entry = readFromDisk(key);
            if (entry != null) {
                // A hit on disk is copied into memory, so the next get skips the file.
                mMemory.put(key, entry);
            }
        }
        return entry;
    }

    public synchronized void put(String key, Entry entry, CacheType cacheType) {
        // The entry is always kept in memory; the cache type only decides whether a disk copy is
        // also written.
        mMemory.put(key, entry);
        if (isDisk(cacheType)) {
            writeToDisk(key, entry);
        }
    }

    public synchronized void remove(String key) {
        mMemory.remove(key);
        // Whatever type the entry was stored with, remove also deletes any disk file for the key.
        File file = getFile(key);
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    private static boolean isDisk(CacheType cacheType) {
        return cacheType == CacheType.DISK_HIT_SKIP || cacheType == CacheType.DISK_HIT_UPDATE;
    }

    private File getFile(String key) {
        // Null without a disk directory, which turns every disk read and write into a no-op.
        return mDiskDirectory == null ? null : new File(mDiskDirectory, EncryptUtil.encryptToMD5(key));
    }

    private Entry readFromDisk(String key) {
        File file = getFile(key);
        if (file == null || !file.exists()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            Entry entry = new Entry();
            // File layout: an 8-byte ttl, a 4-byte length, then that many data bytes, matching
            // writeToDisk.
            entry.ttl = in.readLong();
            entry.data = new byte[in.readInt()];
            in.readFully(entry.data);
            return entry;
        } catch (IOException e) {
            // A file that is unreadable or truncated is deleted, so the next lookup misses instead
            // of failing again.
            file.delete();
            return null;
        } finally {
            close(in);
        }
    }

    private void writeToDisk(String key, Entry entry) {
        File file = getFile(key);
        // Creates the directory on first write; if that fails, the entry stays in memory only.
        if (file == null || (!mDiskDirectory.exists() && !mDiskDirectory.mkdirs())) {
            return;
        }
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new FileOutputStream(file));
            out.writeLong(entry.ttl);
            out.writeInt(entry.data.length);
            out.write(entry.data);
        } catch (IOException e) {
            // A partially written file is deleted so it cannot be read back later.
            file.delete();
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
