/*
 * Outcome of one socket speed test: the address and the elapsed milliseconds, with
 * INVALID_SPEED_MILLIS on failure.
 */
package com.android.thinkive.framework.network.router.strategies.implementations.measurespeedrouterstrategy;

public class MeasureSpeedResult {
    public static final int INVALID_SPEED_MILLIS = Integer.MAX_VALUE;
    public String urlAddress;
    public long spentMillis;
}
