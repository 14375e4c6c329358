/*
 * Decodes Base64 text into bytes, returning an empty array for null and turning the platform's
 * IllegalArgumentException into the checked IOException that callers handle.
 */
package com.jalvirex.fxc.mobile.account.base.utils;

import android.util.Base64;

import java.io.IOException;

/**
 * Base64 解码（忽略换行等空白）
 */
public class BASE64Decoder {

    /**
     * @throws IOException 文本不是合法的 Base64
     */
    public byte[] decodeBuffer(String text) throws IOException {
        if (text == null) {
            return new byte[0];
        }
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException("bad base64 content", e);
        }
    }
}
