/*
 * Lazily created singleton that saves and loads encrypted values in either the database store or
 * the in-memory store, always passing "1" as the encryption flag. Both stores are created together
 * with the single instance, so the initializer's context must be available before the first
 * getInstance call.
 */
package com.android.thinkive.framework.storage;

import com.android.thinkive.framework.ThinkiveInitializer;

/** * desc: 调用默认实现，将加密数据的存取放入该类进行，提供数据库与内存两种存储 */
public class StorageManager
{

    private static StorageManager sInstance;

    private StorageManager()
    {

    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized StorageManager getInstance()
    {
        if (sInstance == null) {
            sInstance = new StorageManager();
        }
        return sInstance;
    }

    /**
     * Runs during the private constructor, so it needs the initializer's context at that point.
     */
    DatabaseStorage mDataStorage = new DatabaseStorage(ThinkiveInitializer.getInstance().getContext());

    MemoryStorage   mMemoryStorage;

    {
        mMemoryStorage = new MemoryStorage();
    }

    /** * 加密存储到数据库 * @param keyName * @param value */
    public void encrySaveToDisk(String keyName, String value)
    {
        mDataStorage.saveData(keyName, value, "1");
    }

    /** * 读取加密数据库的数据 * @param keyName * @return */
    public String getDiskEncryData(String keyName)
    {
        return mDataStorage.loadData(keyName);
    }

    /** * 加密存储到内存 * @param keyName * @param value */
    public void encrySaveToMemory(String keyName, String value)
    {
        mMemoryStorage.saveData(keyName, value, "1");
    }

    /** * 获取内存的加密数据 * @param keyName * @return */
    public String getMemoryEncryData(String keyName)
    {
        // Decrypts only when flag "1" is recorded for the name; values saved unencrypted are
        // returned as stored.
        return mMemoryStorage.loadData(keyName);
    }

}
