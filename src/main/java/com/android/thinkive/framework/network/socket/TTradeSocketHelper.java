/*
 * Thread-safe per-address store for the T_TRADE session key, shared through one static instance.
 */
package com.android.thinkive.framework.network.socket;

import java.util.concurrent.ConcurrentHashMap;

/**
 * T_TRADE 连接握手后协商出的 AES 密钥，按服务器地址保存
 */
public class TTradeSocketHelper {

    private static final TTradeSocketHelper sInstance = new TTradeSocketHelper();

    private final ConcurrentHashMap<String, String> mAesKeys = new ConcurrentHashMap<>();

    private TTradeSocketHelper() {
    }

    public static TTradeSocketHelper getInstance() {
        return sInstance;
    }

    public String getAESKey(String address) {
        return address == null ? null : mAesKeys.get(address);
    }

    /**
     * Null address or key is ignored, since ConcurrentHashMap rejects nulls; a later key for the
     * same address replaces the earlier one.
     */
    public void setAESKey(String address, String aesKey) {
        if (address != null && aesKey != null) {
            mAesKeys.put(address, aesKey);
        }
    }
}
