/*
 * Encrypts and decrypts byte arrays with AES; both directions go through one helper that builds a
 * fresh Cipher on every call, so no cipher state is kept between calls.
 */
package com.android.thinkive.framework.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密：AES/ECB/PKCS5Padding，密钥为传入的字节（16、24 或 32 字节，对应 AES-128/192/256）
 */
public final class AESUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private AESUtil() {
    }

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        return doFinal(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        return doFinal(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] doFinal(int mode, byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // A key of any length other than 16, 24 or 32 bytes makes init throw InvalidKeyException.
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        // On decryption, input with bad padding throws BadPaddingException.
        return cipher.doFinal(data);
    }
}
