/*
 * Builds about 2,000 nearly identical JSON records and compresses them. It checks the size, the
 * first header byte and the round trip, including for an empty array, and expects half of a
 * compressed stream to be refused on decompression.
 */
package com.android.thinkive.framework.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.zip.DataFormatException;

/** zlib (RFC 1950) compression: round trip beyond one buffer, the zlib header, and cut data refused. */
public class ZLibUtilTest {

    private static byte[] sample() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 2000; i++) {
            sb.append("{\"stock_code\":\"").append(600000 + i).append("\",\"name\":\"浦发银行\"},");
        }
        return sb.toString().getBytes("UTF-8");
    }

    @Test
    public void compressedDataDecompressesToTheOriginal() throws Exception {
        byte[] plain = sample();
        byte[] packed = ZLibUtil.compress(plain);
        // The records differ only in the stock code, so a ratio better than 4:1 is expected.
        assertTrue(packed.length < plain.length / 4);
        // 0x78 is the zlib CMF byte for deflate with a 32 KB window, as java.util.zip.Deflater
        // writes by default.
        assertEquals(0x78, packed[0] & 0xFF);
        assertArrayEquals(plain, ZLibUtil.decompress(packed));
        assertArrayEquals(new byte[0], ZLibUtil.decompress(ZLibUtil.compress(new byte[0])));
    }

    @Test(expected = DataFormatException.class)
    public void truncatedDataIsRefused() throws Exception {
        byte[] packed = ZLibUtil.compress(sample());
        // Cutting the stream at half leaves it without its end and Adler-32 checksum, so
        // decompress has to fail instead of returning partial data.
        ZLibUtil.decompress(Arrays.copyOf(packed, packed.length / 2));
    }
}
