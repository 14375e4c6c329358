/*
 * Generates a fresh 1024-bit RSA key pair and round-trips plaintexts at and just past the block
 * boundaries through RSAUtil with PKCS#1 padding.
 */
package com.android.thinkive.framework.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

/** RSA in blocks: plaintext in (modulus bytes - 11) pieces, ciphertext in modulus-sized pieces. */
public class RSAUtilTest {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    @Test
    public void textLongerThanOneBlockRoundTrips() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        // 117 bytes fit one 1024-bit block; 118 and 234 need two, 235 three
        for (int length : new int[]{117, 118, 234, 235}) {
            byte[] plain = new byte[length];
            for (int i = 0; i < length; i++) {
                plain[i] = (byte) (i * 7);
            }
            byte[] secret = RSAUtil.encrypt(keys.getPublic(), plain, TRANSFORMATION);
            // Each block encrypts to 128 bytes, and the block count is ceil(length / 117), written
            // as (length + 116) / 117. For example, 235 gives 351 / 117 = 3 blocks, or 384 bytes,
            // and 117 gives exactly 1 block.
            assertEquals(128 * ((length + 116) / 117), secret.length);
            assertArrayEquals(plain, RSAUtil.decrypt(keys.getPrivate(), secret, TRANSFORMATION));
        }
    }
}
