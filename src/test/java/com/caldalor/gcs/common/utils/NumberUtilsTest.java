package com.caldalor.gcs.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The news lists show each item's audit date and time through NumberUtils.format. */
public class NumberUtilsTest {

    @Test
    public void newsTimestampIsZeroPadded() {
        assertEquals("20261217", NumberUtils.format(20261217, 8));
        assertEquals("093000", NumberUtils.format(93000, 6));
        assertEquals("1234567", NumberUtils.format(1234567, 0));
    }
}
