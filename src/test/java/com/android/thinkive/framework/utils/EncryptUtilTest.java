/*
 * Checks the MD5 helpers against fixed digests of text and of empty input. It also checks that
 * hashing a 20,000-byte temporary file gives the same digest as hashing its bytes, and that a file
 * that does not exist yields null.
 */
package com.android.thinkive.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;

/** MD5 as 32 lower-case hex digits, of text, bytes and files. */
public class EncryptUtilTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Test
    public void md5OfTextBytesAndFileAgree() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptUtil.encryptToMD5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", EncryptUtil.encryptToMD5(new byte[0]));
        // leading zero nibbles are kept
        assertEquals("0cc175b9c0f1b6a831c399e269772661", EncryptUtil.encryptToMD5("a"));

        File file = mFolder.newFile("h5.zip");
        byte[] content = new byte[20000];
        for (int i = 0; i < content.length; i++) {
            // The cast keeps the low 8 bits, so the values repeat every 256 bytes and the content
            // is not all zeros.
            content[i] = (byte) i;
        }
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
        assertEquals(EncryptUtil.encryptToMD5(content), EncryptUtil.encryptToMD5(file));
        // The file is never created under the temporary root, so the helper must return null
        // rather than throw.
        assertNull(EncryptUtil.encryptToMD5(new File(mFolder.getRoot(), "missing")));
    }
}
