/*
 * Shows a dialog that cannot be cancelled, is 80 percent of the screen width, and downloads one
 * URL through the shared DownloadManager once show() is called. The manager reports download
 * events to MyDownloadListener. Each event is posted to the UI thread, where it updates the title
 * text and progress views. Progress, the finished file path and presses of the cancel view go on
 * to the caller's OnDownloadListener. The cancel view pauses the task instead of cancelling it, so
 * the caller can then choose resumeDownload or cancelDownload. Each status check asks the manager
 * by mUrl instead of keeping state in the dialog.
 */
package com.caldalor.gcs.common.widget.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.thinkive.framework.download.DownloadItemBean;
import com.android.thinkive.framework.download.DownloadListener;
import com.android.thinkive.framework.download.DownloadManager;
import com.android.thinkive.framework.download.DownloadStatus;
import com.android.thinkive.framework.utils.FormatUtil;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.R;

/**
 * Sync download Dialog, it starts the download when shown and reports progress, cancel
 * and finish events to its {@link OnDownloadListener}.
 *
 * This Dialog is used to handle single download task.
 */
public class SyncDownloadDialog extends Dialog {

    /**
     * Shared instance taken from DownloadManager.getInstance; every call on it names the task by
     * mUrl.
     */
    private DownloadManager mDownloadManager;

    /**
     * Url of download file.
     */
    private String mUrl;

    private TextView mFinishedSize;
    private TextView mTitle;
    private ProgressBar mProgressBar;
    private TextView mCancel;

    /**
     * Created before the constructor body runs. The same instance is passed to every
     * startDownloadTask call, so events for this URL come back to this dialog.
     */
    private DownloadListener mDownloadListener = new MyDownloadListener();
    private SyncDownloadDialog.OnDownloadListener mOnDownloadListener;

    public SyncDownloadDialog(@NonNull Context context,
                              @NonNull String url,
                              @NonNull SyncDownloadDialog.OnDownloadListener onDownloadListener) {
        super(context, R.style.dialog);

        mUrl = url;
        mOnDownloadListener = onDownloadListener;
        mDownloadManager = DownloadManager.getInstance(context);

        // The order matters: requestWindowFeature must run before setContentView in createView,
        // and findViews needs the inflated content before setListeners uses mCancel.
        configureDialog();
        createView();
        findViews();
        setListeners();
    }

    private void configureDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither the back key nor a touch outside closes the dialog, so closing it is left to the
        // caller.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void createView() {
        @SuppressLint("InflateParams")
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_download, null);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // The width comes from the display metrics, for example 1080 px wide gives (int)(1080 *
        // 0.8) = 864 px; the height wraps the content.
        setContentView(root, new ViewGroup.LayoutParams((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void findViews() {
        mFinishedSize = (TextView) findViewById(R.id.download_dialog_finished_size);
        mTitle = (TextView) findViewById(R.id.download_dialog_title);
        mProgressBar = (ProgressBar) findViewById(R.id.download_dialog_progress_bar);
        mCancel = (TextView) findViewById(R.id.download_dialog_cancel);
    }

    private void setListeners() {
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick();
            }
        });
    }

    private void onCancelClick() {
        // Only a download that is neither finished nor paused reacts. A second press while paused
        // does nothing, so onCancelPressed fires once per pause.
        if(!isFinished() && !isPaused()) {
            // Pausing instead of cancelling lets resumeDownload continue the same task later.
            mDownloadManager.pauseDownload(mUrl);

            mOnDownloadListener.onCancelPressed();
        }
    }

    private boolean isFinished() {
        // The status is read from the manager on each call, so it reflects the latest state
        // without any field in this dialog.
        DownloadItemBean downloadItemBean = mDownloadManager.getDownloadItemInfo(mUrl);
        return downloadItemBean.getStatus() == DownloadStatus.STATUS_FINISHED;
    }

    private boolean isPaused() {
        DownloadItemBean downloadItemBean = mDownloadManager.getDownloadItemInfo(mUrl);
        return downloadItemBean.getStatus() == DownloadStatus.STATUS_PAUSED;
    }

    @Override
    public void show() {
        super.show();

        // The download starts only after the window is shown, and every later show() call starts
        // the task again with the same listener.
        startDownload();
    }

    /**
     * Start download task.
     */
    private void startDownload() {
        mDownloadManager.startDownloadTask(mUrl, mDownloadListener);
    }

    public void cancelDownload() {
        // A finished task is left as it is; any other state, paused included, is passed to the
        // manager's cancelDownload.
        if(!isFinished()) {
            mDownloadManager.cancelDownload(mUrl);
        }
    }

    public void resumeDownload() {
        // The title is reset before the status check, so it reads downloading even when nothing is
        // resumed, for example after the task has finished.
        mTitle.setText(R.string.download_dialog_downloading);
        if(!isFinished() && isPaused()) {
            mDownloadManager.resumeDownload(mUrl);
        }
    }

    /**
     * Update progress by new {@link DownloadItemBean} object.
     *
     * @param downloadItemBean new {@link DownloadItemBean} object.
     * @return Current progress, this method returns the progress in percentage.
     */
    @UiThread
    private int updateProgress(@NonNull DownloadItemBean downloadItemBean) {
        long finishedSize = downloadItemBean.getFinishedSize();
        long totalSize = downloadItemBean.getTotalSize();
        CharSequence finishedSizeStr = FormatUtil.getSize(finishedSize);
        CharSequence totalSizeStr = FormatUtil.getSize(totalSize);
        // Both sizes are formatted by FormatUtil.getSize and put into one string resource as
        // finished and total.
        mFinishedSize.setText(getContext()
                .getString(R.string.download_dialog_finished_size, finishedSizeStr, totalSizeStr));
        // The cast to double avoids integer division truncating to 0. For example, 512 KB of 2048
        // KB gives 25. An unknown total of 0 or less reports 0.
        int progressInPercentage = totalSize > 0
                ? (int)((double)finishedSize / (double)totalSize * 100) : 0;
        mProgressBar.setProgress(progressInPercentage);
        return progressInPercentage;
    }

    /**
     * Run the Runnable object on UI thread, the Runnable will be executed immediately if current
     * running thread is UI thread or be posted in UI thread wait to be executed.
     *
     * @param runnable The Runnable that will be executed.
     */
    private void runOnUiThread(@NonNull Runnable runnable) {
        ThreadUtils.runOnUiThread(runnable);
    }

    private class MyDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStarted(DownloadItemBean downloadItemBean) {
            // Views are touched only inside the posted Runnable, because these callbacks may
            // arrive on a thread other than the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTitle.setText(R.string.download_dialog_downloading);
                    updateProgress(downloadItemBean);
                }
            });
        }

        @Override
        public void onDownloadFailed(DownloadItemBean downloadItemBean, String errorMsg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the title changes here; errorMsg is not shown, and the caller's
                    // listener gets no failure event.
                    mTitle.setText(R.string.download_dialog_failed);
                }
            });
        }

        @Override
        public void onDownloadPaused(DownloadItemBean downloadItemBean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This title is what a pause from onCancelClick leads to, if the manager
                    // reports it.
                    mTitle.setText(R.string.download_dialog_paused);
                }
            });
        }

        @Override
        public void onDownloadResumed(DownloadItemBean downloadItemBean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTitle.setText(R.string.download_dialog_downloading);
                }
            });
        }

        @Override
        public void onDownloadCanceled(DownloadItemBean downloadItemBean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTitle.setText(R.string.download_dialog_cancelled);
                }
            });
        }

        @Override
        public void onDownLoadFinished(DownloadItemBean downloadItemBean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This Runnable already runs on the UI thread, so the nested runOnUiThread
                    // executes at once. The caller therefore gets the final percentage through
                    // onDownloadProgress before onFinish.
                    onProgressUpdate(downloadItemBean);
                    mTitle.setText(R.string.download_dialog_finished);
                    mOnDownloadListener.onFinish(downloadItemBean.getFileSavePath());
                }
            });
        }

        @Override
        public void onProgressUpdate(DownloadItemBean downloadItemBean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Applies the percentage to the progress bar and passes the same value to the
                    // caller, which keeps the two in step.
                    int progressInPercentage = updateProgress(downloadItemBean);
                    mOnDownloadListener.onDownloadProgress(progressInPercentage);
                }
            });
        }
    }

    /**
     * Every method is called on the UI thread: onCancelPressed from the click handler, and the
     * others from Runnables posted by MyDownloadListener.
     */
    public interface OnDownloadListener {

        /**
         * This method will be called when download finished.
         *
         * @param filePath The downloaded file's path.
         */
        void onFinish(@NonNull String filePath);

        /**
         * This method will be called when user press the cancel button.
         */
        void onCancelPressed();

        /**
         * This method will be called when download progress changed.
         *
         * @param progress Current downloaded progress, in percentage.
         */
        void onDownloadProgress(int progress);
    }

}
