/*
 * Receives download events from DownloadManager. The paused, canceled and repeated-finished events
 * are called on the thread that made the request; the other events are called on the worker
 * thread.
 */
package com.android.thinkive.framework.download;

/**
 * 下载过程的回调，在下载线程上调用。
 */
public interface DownloadListener {

    void onDownloadStarted(DownloadItemBean itemBean);

    void onProgressUpdate(DownloadItemBean itemBean);

    void onDownloadFailed(DownloadItemBean itemBean, String error);

    void onDownloadPaused(DownloadItemBean itemBean);

    void onDownloadResumed(DownloadItemBean itemBean);

    void onDownloadCanceled(DownloadItemBean itemBean);

    void onDownLoadFinished(DownloadItemBean itemBean);
}
