/*
 * Declares a string store keyed by data name; on each save the caller may also state whether the
 * value is encrypted.
 */
package com.android.thinkive.framework.storage;

/**
 * 键值存储：保存（可选加密，isEncrypt 为 "1" 时加密）、读取、删除与清空。
 */
public interface IStorage {

    void saveData(String dataName, String dataInfo);

    void saveData(String dataName, String dataInfo, String isEncrypt);

    String loadData(String dataName);

    void removeData(String dataName);

    void clear();
}
