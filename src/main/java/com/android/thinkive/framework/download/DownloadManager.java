/*
 * Manages downloads keyed by url through one shared instance. startDownloadTask creates an item
 * and submits it to a thread pool, where download streams the response into the target file and
 * reports through the url's listener. Pause and cancel only change the item's status; the worker
 * sees the change between reads and stops. Each run registers its thread in mWorkers, so a stale
 * worker left from before a pause and resume sees it has been replaced and exits quietly.
 */
package com.android.thinkive.framework.download;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件下载：每个地址一个任务，在后台线程用 HTTP 下载到保存目录（缺省为应用文件目录下的 download），
 * 可暂停、继续（按已下载的字节数续传）与取消（删除已下载的部分）。
 */
public class DownloadManager {

    public static final String DEFAULT_DIR_NAME = "download";
    private static final int BUFFER_SIZE = 8192;
    private static final int TIMEOUT_MILLIS = 15000;

    private static DownloadManager sInstance;

    private final Context mContext;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * Items by url; an entry stays after finishing or failing and is removed only by
     * cancelDownload.
     */
    private final Map<String, DownloadItemBean> mItems = new ConcurrentHashMap<String, DownloadItemBean>();
    /**
     * One listener per url; a later non-null listener replaces the earlier one.
     */
    private final Map<String, DownloadListener> mListeners = new ConcurrentHashMap<String, DownloadListener>();
    /**
     * The thread now running each url's download, used to tell the current worker from an older
     * one that is still reading.
     */
    private final ConcurrentHashMap<String, Thread> mWorkers = new ConcurrentHashMap<String, Thread>();

    private DownloadManager(Context context) {
        mContext = context;
    }

    public static synchronized DownloadManager getInstance(@NonNull Context context) {
        if (sInstance == null) {
            sInstance = new DownloadManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    public void startDownloadTask(@NonNull String url, @Nullable DownloadListener listener) {
        startDownloadTask(url, new File(mContext.getFilesDir(), DEFAULT_DIR_NAME).getAbsolutePath(), listener);
    }

    /**
     * Starts downloading url into saveDir. A task already running for the url only gets the new
     * listener; a finished one reports finished again.
     */
    public void startDownloadTask(@NonNull String url, @NonNull String saveDir, @Nullable DownloadListener listener) {
        // Registered before the checks below, so a call that returns early still switches
        // listeners.
        if (listener != null) {
            mListeners.put(url, listener);
        }
        DownloadItemBean item = mItems.get(url);
        if (item != null && (item.getStatus() == DownloadStatus.STATUS_DOWNLOADING
                || item.getStatus() == DownloadStatus.STATUS_WAITING)) {
            return;
        }
        // A finished item whose file is gone falls through and is downloaded again.
        if (item != null && item.getStatus() == DownloadStatus.STATUS_FINISHED && new File(item.getFileSavePath()).exists()) {
            DownloadListener l = mListeners.get(url);
            if (l != null) {
                l.onDownLoadFinished(item);
            }
            return;
        }
        // A new item replaces any paused, failed or finished one, and because it is not resumed it
        // rewrites the file from byte 0.
        item = new DownloadItemBean(url, new File(saveDir, fileNameOf(url)).getAbsolutePath());
        mItems.put(url, item);
        submit(item, false);
    }

    @Nullable
    public DownloadItemBean getDownloadItemInfo(String url) {
        return url == null ? null : mItems.get(url);
    }

    /**
     * Stops a running download and keeps what has arrived.
     */
    public void pauseDownload(String url) {
        DownloadItemBean item = getDownloadItemInfo(url);
        // A waiting task is paused before it starts, and download then returns at its first check.
        // A running worker exits at its next read and keeps the partial file.
        if (item != null && (item.getStatus() == DownloadStatus.STATUS_DOWNLOADING
                || item.getStatus() == DownloadStatus.STATUS_WAITING)) {
            item.setStatus(DownloadStatus.STATUS_PAUSED);
            DownloadListener listener = mListeners.get(url);
            if (listener != null) {
                listener.onDownloadPaused(item);
            }
        }
    }

    /**
     * Continues a paused or failed download from the bytes already saved.
     */
    public void resumeDownload(String url) {
        DownloadItemBean item = getDownloadItemInfo(url);
        if (item != null && (item.getStatus() == DownloadStatus.STATUS_PAUSED
                || item.getStatus() == DownloadStatus.STATUS_FAILED)) {
            submit(item, true);
        }
    }

    /**
     * Stops the download and deletes the partial file.
     */
    public void cancelDownload(String url) {
        DownloadItemBean item = getDownloadItemInfo(url);
        if (item == null) {
            return;
        }
        // A running worker still has the file open, so it deletes the file in its own finally
        // block; otherwise the file is deleted here.
        boolean running = item.getStatus() == DownloadStatus.STATUS_DOWNLOADING;
        item.setStatus(DownloadStatus.STATUS_CANCELED);
        if (!running) {
            new File(item.getFileSavePath()).delete();
        }
        // The entry and listener are dropped, so a later start for the url begins a new item.
        mItems.remove(url);
        DownloadListener listener = mListeners.remove(url);
        if (listener != null) {
            listener.onDownloadCanceled(item);
        }
    }

    private void submit(final DownloadItemBean item, final boolean resumed) {
        // The status is set before queueing, so repeated start calls return early and pause can
        // catch the task while it waits.
        item.setStatus(DownloadStatus.STATUS_WAITING);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(item, resumed);
            }
        });
    }

    private void download(DownloadItemBean item, boolean resumed) {
        // Returns when the task was paused or canceled while queued.
        if (item.getStatus() != DownloadStatus.STATUS_WAITING) {
            return;
        }
        item.setStatus(DownloadStatus.STATUS_DOWNLOADING);
        Thread worker = Thread.currentThread();
        // Registers this thread as the url's worker, displacing any older one.
        mWorkers.put(item.getUrl(), worker);
        DownloadListener listener = mListeners.get(item.getUrl());
        if (listener != null) {
            if (resumed) {
                listener.onDownloadResumed(item);
            } else {
                listener.onDownloadStarted(item);
            }
        }
        File file = new File(item.getFileSavePath());
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // A resume continues from the file's length; a fresh start writes from byte 0.
        long start = resumed && file.exists() ? file.length() : 0;
        HttpURLConnection connection = null;
        InputStream in = null;
        RandomAccessFile out = null;
        try {
            connection = (HttpURLConnection) new URL(item.getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (start > 0) {
                connection.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            // A 200 reply sends the whole file, so writing restarts at 0. For example, with 1000
            // bytes saved, a 206 reply with a length of 500 gives a total of 1500 and a finished
            // size of 1000.
            if (code == HttpURLConnection.HTTP_OK) {
                start = 0;
            }
            long length = connection.getContentLength();
            // An unknown length (-1) leaves the total at 0 until the end.
            item.setTotalSize(length < 0 ? 0 : start + length);
            item.setFinishedSize(start);
            in = connection.getInputStream();
            out = new RandomAccessFile(file, "rw");
            // Truncates anything past start, so a restart leaves no old bytes beyond the new data.
            out.setLength(start);
            out.seek(start);
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Stops when the status has left downloading (pause, cancel, or a resume resetting
                // it) or when a newer worker has taken the url. The chunk just read is not
                // written, so the file length matches the counted bytes.
                if (item.getStatus() != DownloadStatus.STATUS_DOWNLOADING || mWorkers.get(item.getUrl()) != worker) {
                    break;
                }
                out.write(buffer, 0, read);
                item.setFinishedSize(item.getFinishedSize() + read);
                if (listener != null) {
                    listener.onProgressUpdate(item);
                }
            }
            // Only the current worker, still downloading, reports finished; a paused or replaced
            // worker ends silently.
            if (item.getStatus() == DownloadStatus.STATUS_DOWNLOADING && mWorkers.get(item.getUrl()) == worker) {
                if (item.getTotalSize() == 0) {
                    item.setTotalSize(item.getFinishedSize());
                }
                item.setStatus(DownloadStatus.STATUS_FINISHED);
                if (listener != null) {
                    listener.onDownLoadFinished(item);
                }
            }
        } catch (IOException e) {
            // A failure after a pause, cancel or replacement is not reported as failed.
            if (item.getStatus() == DownloadStatus.STATUS_DOWNLOADING && mWorkers.get(item.getUrl()) == worker) {
                item.setStatus(DownloadStatus.STATUS_FAILED);
                if (listener != null) {
                    listener.onDownloadFailed(item, String.valueOf(e.getMessage()));
                }
            }
        } finally {
            closeQuietly(in);
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            // The two-argument remove drops the entry only if it still names this thread, so a
            // newer worker stays registered.
            mWorkers.remove(item.getUrl(), worker);
            // Deletes a canceled task's partial file after the file has been closed.
            if (item.getStatus() == DownloadStatus.STATUS_CANCELED) {
                file.delete();
            }
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String fileNameOf(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            // Without a path segment, the name comes from the url's hash code, so the same url
            // always maps to the same name.
            name = String.valueOf(Math.abs(url.hashCode()));
        }
        return name;
    }
}
