/*
 * Thin wrappers over Bouncy Castle's Base64 encoder and decoder; strings are turned into bytes and
 * back with the platform default charset.
 */
package com.jalvirex.fxc.mobile.account.certificate.util;

public class Base64 {

    public static String encode(String plaintxt) {
        return new String(org.bouncycastle.util.encoders.Base64.encode(plaintxt.getBytes()));
    }

    public static String encode(byte[] bytes) {
        return new String(org.bouncycastle.util.encoders.Base64.encode(bytes));
    }

    public static byte[] decode(String plaintxt) {
        return org.bouncycastle.util.encoders.Base64.decode(plaintxt.getBytes());
    }
}
