/*
 * signatureParam copies the params into a TreeMap for key order, joins the pairs, appends the
 * secret and hashes the result with md5; the caller's map is only read, never changed.
 */
package com.jalvirex.im.push.code.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * bus 请求签名：除 signmsg 外的参数按键名排序，拼成 k1=v1&amp;k2=v2...（值为 null 的参数不参与），
 * 末尾接上 &amp;key=APP_SECRET，取 UTF-8 字节的 MD5，转为 32 位小写十六进制。
 */
public final class SignatureUtil {

    public static final String SIGN_KEY = "signmsg";

    private SignatureUtil() {
    }

    public static String signatureParam(Map<String, String> params, String appSecret) {
        // TreeMap uses String natural order, so uppercase keys sort before lowercase ones, and a
        // null key throws here.
        TreeMap<String, String> sorted = new TreeMap<>(params);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (SIGN_KEY.equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            // The separator goes before every pair but the first, so a map of b=2 and a=1 becomes
            // a=1&b=2.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // Appended even when no pair was written, leaving just &key= followed by appSecret.
        sb.append("&key=").append(appSecret);
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Each byte gives two lowercase hex digits, high half first with leading zeros
                // kept, so the result is always 32 characters.
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Both checked exceptions become unchecked; MD5 and UTF-8 are required on every Java
            // platform, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
