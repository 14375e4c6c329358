/*
 * Both directions run one Cipher over the input in fixed-size slices and append each slice's
 * output, in order, to a single buffer.
 */
package com.android.thinkive.framework.utils;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;

import javax.crypto.Cipher;

/**
 * RSA 分段加解密：明文按（模长字节数 - 11）分段加密（PKCS1 填充），密文按模长字节数分段解密，各段顺序拼接
 */
public final class RSAUtil {

    private RSAUtil() {
    }

    public static byte[] encrypt(PublicKey publicKey, byte[] data, String transformation) throws Exception {
        // The 11 bytes held back are the PKCS#1 v1.5 padding overhead. With a 2048-bit key (256
        // bytes), slices hold 245 bytes, so 300 bytes of plaintext encrypt as 245 + 55 bytes into
        // 512 bytes of ciphertext.
        int blockSize = keyLength(publicKey) - 11;
        return doFinal(Cipher.ENCRYPT_MODE, publicKey, data, transformation, blockSize);
    }

    public static byte[] decrypt(PrivateKey privateKey, byte[] data, String transformation) throws Exception {
        return doFinal(Cipher.DECRYPT_MODE, privateKey, data, transformation, keyLength(privateKey));
    }

    private static int keyLength(Key key) {
        // Rounds the modulus bits up to whole bytes, e.g. 1024 bits give 128. A key that is not an
        // RSAKey makes the cast throw ClassCastException.
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    private static byte[] doFinal(int mode, Key key, byte[] data, String transformation, int blockSize) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty input runs no slice and returns an empty array.
        for (int offset = 0; offset < data.length; offset += blockSize) {
            // Each doFinal resets the cipher, so the same instance serves every slice.
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return out.toByteArray();
    }
}
