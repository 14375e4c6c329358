/*
 * Integer codes for a download task's lifecycle, from waiting and downloading through paused to
 * finished, failed or canceled; the class cannot be instantiated.
 */
package com.android.thinkive.framework.download;

/**
 * 下载任务的状态。
 */
public final class DownloadStatus {

    public static final int STATUS_WAITING = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_FINISHED = 3;
    public static final int STATUS_FAILED = 4;
    public static final int STATUS_CANCELED = 5;

    private DownloadStatus() {
    }
}
