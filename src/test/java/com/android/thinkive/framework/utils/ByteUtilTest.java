package com.android.thinkive.framework.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Numbers to bytes and back, little-endian as the packet readers expect. */
public class ByteUtilTest {

    @Test
    public void numbersAreLittleEndianAndRoundTrip() {
        assertArrayEquals(new byte[]{0x78, 0x56, 0x34, 0x12}, ByteUtil.intToBytes(0x12345678));
        assertArrayEquals(new byte[]{0x34, 0x12}, ByteUtil.shortToBytes((short) 0x1234));
        assertArrayEquals(new byte[]{1, 0, 0, 0, 0, 0, 0, 0}, ByteUtil.longToBytes(1L));
        assertArrayEquals(new byte[]{0, 0, (byte) 0x80, 0x3F}, ByteUtil.floatToBytes(1.0f));
        assertArrayEquals(new byte[]{0, 0, 0, 0, 0, 0, (byte) 0xF0, 0x3F}, ByteUtil.doubleToBytes(1.0));

        assertEquals(-2, ByteUtil.bytesToInt(ByteUtil.intToBytes(-2)));
        assertEquals((short) -300, ByteUtil.bytesToShort(ByteUtil.shortToBytes((short) -300)));
        // a short array is read as if padded with zero high bytes; a longer one by its first bytes
        assertEquals(0x0201, ByteUtil.bytesToInt(new byte[]{1, 2}));
        assertEquals(5, ByteUtil.bytesToInt(new byte[]{5, 0, 0, 0, 9}));
    }
}
