/*
 * Encrypts a string with an RSA public key given as Base64 text and returns the ciphertext as
 * Base64, or null when any step fails.
 */
package com.jalvirex.fxc.mobile.account.base.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 用服务端下发的 RSA 公钥（Base64 编码的 X.509 SubjectPublicKeyInfo）加密文本，
 * 算法 RSA/ECB/PKCS1Padding，结果为 Base64 文本（不换行）。
 */
public final class EncrUtil {

    private EncrUtil() {
    }

    /**
     * @return 密文的 Base64；公钥无效时为 null
     */
    public static String encode(String text, String publicKey) {
        try {
            byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
