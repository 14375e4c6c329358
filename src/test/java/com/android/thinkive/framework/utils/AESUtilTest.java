/*
 * Round-trips a JSON reply through AESUtil with a 16-byte key and a 32-byte key, and expects
 * decryption with a different key to throw BadPaddingException.
 */
package com.android.thinkive.framework.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.util.Arrays;

import javax.crypto.BadPaddingException;

/** AES/ECB/PKCS5Padding with the key's bytes: round trip, padding, and a wrong key refused. */
public class AESUtilTest {

    @Test
    public void encryptsAndDecryptsWithTheSameKey() throws Exception {
        byte[] key = "1234567890abcdef".getBytes("UTF-8");
        byte[] plain = "{\"error_no\":\"0\",\"results\":[\"委托成功\"]}".getBytes("UTF-8");

        byte[] secret = AESUtil.encrypt(plain, key);
        // PKCS5 padding adds 1 to 16 bytes, so the length is the next multiple of 16 strictly
        // above the plaintext length. For example, 40 bytes give (40 / 16 + 1) * 16 = 48, and
        // exactly 32 bytes give 48.
        assertEquals((plain.length / 16 + 1) * 16, secret.length);
        // Only the first plain.length bytes are compared, which shows the ciphertext does not
        // begin with the plaintext.
        assertFalse(Arrays.equals(plain, Arrays.copyOf(secret, plain.length)));
        assertArrayEquals(plain, AESUtil.decrypt(secret, key));
        // a 32-byte key (AES-256) works the same way
        byte[] longKey = "1234567890abcdef1234567890abcdef".getBytes("UTF-8");
        assertArrayEquals(plain, AESUtil.decrypt(AESUtil.encrypt(plain, longKey), longKey));
    }

    @Test(expected = BadPaddingException.class)
    public void wrongKeyIsRefused() throws Exception {
        byte[] secret = AESUtil.encrypt("0123456789".getBytes("UTF-8"), "1234567890abcdef".getBytes("UTF-8"));
        AESUtil.decrypt(secret, "fedcba0987654321".getBytes("UTF-8"));
    }
}
