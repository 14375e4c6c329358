package com.caldalor.gcs.me.systemmanagement.switchsite;

/**
 * State of one row in a site list, read by the adapter.
 */
public class SitesListItem {
    /**
     * tag spentMillis value for measuring speed
     */
    public static final long SPENT_MILLIS_MEASURING_SPEED = -1;

    /**
     * tag spentMillis value for timeout
     */
    public static final long SPENT_MILLIS_TIMEOUT = Integer.MAX_VALUE;

    /**
     * borderline for choosing how spentMillis shall show
     */
    public static final long SPENT_MILLIS_BORDERLINE = 100;

    public String siteName;
    public String urlAddress;
    public boolean showIp;
    public String ip;
    /**
     * Either a measured time or one of the tag values above; reset to SPENT_MILLIS_MEASURING_SPEED
     * before each run.
     */
    public long spentMillis;
    public boolean isSelected;
}
