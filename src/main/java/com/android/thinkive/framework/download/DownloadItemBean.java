/*
 * Tracks one download for DownloadManager: the url and target path are fixed, while the worker
 * thread updates sizes and status that other threads read.
 */
package com.android.thinkive.framework.download;

/**
 * 一个下载任务：地址、保存路径、已下载与总字节数、状态（{@link DownloadStatus}）。
 */
public class DownloadItemBean {

    private final String url;
    private final String fileSavePath;
    /**
     * Volatile, so progress and status written by the download thread are seen by threads that
     * read them.
     */
    private volatile long finishedSize;
    private volatile long totalSize;
    private volatile int status = DownloadStatus.STATUS_WAITING;

    public DownloadItemBean(String url, String fileSavePath) {
        this.url = url;
        this.fileSavePath = fileSavePath;
    }

    public String getUrl() {
        return url;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public long getFinishedSize() {
        return finishedSize;
    }

    /**
     * Package-private, so only the download package changes progress and status.
     */
    void setFinishedSize(long finishedSize) {
        this.finishedSize = finishedSize;
    }

    /**
     * The size in bytes, or 0 while the server has not told it.
     */
    public long getTotalSize() {
        return totalSize;
    }

    void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getStatus() {
        return status;
    }

    void setStatus(int status) {
        this.status = status;
    }
}
