/*
 * Lists the socket channels, each holding a string value equal to its constant name, and maps such
 * strings back to constants.
 */
package com.android.thinkive.framework.network.socket;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public enum SocketType {
    A("A"), HK("HK"), BF("BF"), TRADE("TRADE"), INFO("INFO"), C_ORDER("C_ORDER"), T_TRADE("T_TRADE"), TK_SOCKET("TK_SOCKET");

    private final String mValue;

    SocketType(@NonNull final String value) {
        mValue = value;
    }

    @Nullable
    public static SocketType create(@Nullable final String value) {
        // Compares the input with each constant's value in declaration order. An unknown or
        // differently cased string, such as "trade", returns null instead of throwing as valueOf
        // would.
        return value == null ? null : (A.getValue().equals(value) ? A : (HK.getValue().equals(value) ? HK : (BF.getValue().equals(value) ? BF
                        : (TRADE.getValue().equals(value) ? TRADE : (INFO.getValue().equals(value) ? INFO : (C_ORDER.getValue().equals(value) ? C_ORDER
                                        : (T_TRADE.getValue().equals(value) ? T_TRADE : (TK_SOCKET.getValue().equals(value) ? TK_SOCKET : null))))))));
    }

    @NonNull
    public String getValue() {
        return mValue;
    }
}
