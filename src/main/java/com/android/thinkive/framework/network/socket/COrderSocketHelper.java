/*
 * Separate singleton for C_ORDER connections that reuses the TRADE key negotiation but keeps its
 * own key state.
 */
package com.android.thinkive.framework.network.socket;

/**
 * C_ORDER 连接的 AES 密钥，协商方式与 TRADE 相同
 */
public class COrderSocketHelper extends TradeSocketHelper {

    private static final COrderSocketHelper sInstance = new COrderSocketHelper();

    private COrderSocketHelper() {
    }

    public static COrderSocketHelper getInstance() {
        return sInstance;
    }
}
