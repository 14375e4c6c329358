/*
 * Decrypts Blowfish data with a key built from a fixed string constant and renders byte arrays as
 * lowercase hex; neither method keeps state between calls.
 */
package com.jalvirex.fxc.mobile.account.certificate.util;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class CipherHelper {
    private static final String secretKey = "BLOWFISH_KEY_PLACEHOLDER";
    private static final String cipherAlgorithm = "Blowfish";

    public static String decryptBlowfish(byte[] data) throws GeneralSecurityException {
        // The key bytes and the returned plaintext both use the platform default charset.
        SecretKey key = new SecretKeySpec(secretKey.getBytes(), cipherAlgorithm);
        Cipher cipher = Cipher.getInstance(cipherAlgorithm);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] result = cipher.doFinal(data);
        return new String(result);
    }

    public static String bytesToHex(byte[] b) {
        if (b == null) {
            return null;
        }
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            // Pads values below 0x10 so each byte yields exactly two hex digits, e.g. 0x0A gives
            // "0a" rather than "a".
            if ((b[i] & 0xFF) < 0x10) {
                ret += "0";
            }
            ret += Integer.toHexString(b[i] & 0xFF);
        }
        return ret;
    }
}
