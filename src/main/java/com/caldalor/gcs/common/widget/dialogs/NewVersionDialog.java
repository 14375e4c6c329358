/*
 * Upgrade prompt that shows the new version's name, a size placeholder and its description, and
 * runs the download and install that follow. Pressing upgrade dismisses this dialog and opens a
 * SyncDownloadDialog for the version's url. When the download finishes, the file goes to the
 * package installer, whose callbacks show a loading dialog, store the installed version code and
 * report failure. For a forced update, the cancel button is hidden, a cancelled download reopens
 * this dialog, and a failed install ends the process after OK.
 */
package com.caldalor.gcs.common.widget.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.thinkive.framework.upgrade.PackageInstaller;
import com.android.thinkive.framework.upgrade.UpgradeType;
import com.caldalor.gcs.R;
import com.caldalor.gcs.app.TfgcsApplication;
import com.caldalor.gcs.common.entities.implementations.VersionInfo;
import com.caldalor.gcs.common.tools.TfgcsVersionHelper;

public class NewVersionDialog extends Dialog {

    @NonNull
    private VersionInfo mNewVersionInfo;

    private TextView mLatestVersion;
    private TextView mNewVersionSize;
    private TextView mUpgradeContent;
    private TextView mCancel;
    private View mButtonsSplitLine;
    private TextView mUpgradeRightNow;

    private SyncDownloadDialog mSyncDownloadDialog;

    private Activity mCurrentRunningActivity;

    /**
     * Steps run in a fixed order: window flags before setContentView, content before findViewById,
     * and views bound before listeners and texts use them.
     */
    public NewVersionDialog(@NonNull final Activity currentRunningActivity, @NonNull final VersionInfo newVersionInfo) {
        super(currentRunningActivity, R.style.dialog);

        this.mCurrentRunningActivity = currentRunningActivity;
        this.mNewVersionInfo = newVersionInfo;

        configureDialog();

        createView();

        bindViews();

        setListeners();

        configureViews();
    }

    private void configureDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);  // 去除白色标题栏
        // Neither back nor an outside touch closes this prompt; only its buttons do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void createView() {
        final View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_new_version, null);

        final WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Content width is 80% of the display width, e.g. 1080 px becomes 864 px.
        setContentView(rootView, new ViewGroup.LayoutParams((int) (displayMetrics.widthPixels * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void bindViews() {
        mLatestVersion = (TextView) findViewById(R.id.latest_version);
        // 最新版本大小，目前显示为未知。
        mNewVersionSize = (TextView) findViewById(R.id.new_version_size);
        mUpgradeContent = (TextView) findViewById(R.id.upgrade_content);
        mCancel = (TextView) findViewById(R.id.cancel);
        mButtonsSplitLine = findViewById(R.id.buttons_split_line);
        mUpgradeRightNow = (TextView) findViewById(R.id.upgrade_right_now);
    }

    private void setListeners() {
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
            }
        });

        mUpgradeRightNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();

                // The download dialog is kept in a field because the listener callbacks below
                // later dismiss, cancel or resume it.
                mSyncDownloadDialog = new SyncDownloadDialog(getContext(), mNewVersionInfo.url, new MyOnDownloadListener());
                mSyncDownloadDialog.show();
            }
        });
    }

    private void configureViews() {
        mLatestVersion.setText(getContext().getString(R.string.new_version_latest_version, mNewVersionInfo.name));
        mNewVersionSize.setText(getContext().getString(R.string.new_version_new_version_size, "未知"));
        mUpgradeContent.setText(getContext().getString(R.string.new_version_upgrade_content, mNewVersionInfo.description));

        // For a forced update, cancel and its divider are both hidden, leaving upgrade as the only
        // button.
        if (mNewVersionInfo.isForceUpdate()) {
            mCancel.setVisibility(View.GONE);
            mButtonsSplitLine.setVisibility(View.GONE);
        } else {
            mCancel.setVisibility(View.VISIBLE);
            mButtonsSplitLine.setVisibility(View.VISIBLE);
        }
    }

    private class MyOnDownloadListener implements SyncDownloadDialog.OnDownloadListener {
        @Override
        public void onDownloadProgress(final int progressInPercentage) {
        }

        /**
         * The version id string is parsed as an int, so a non-numeric id throws
         * NumberFormatException before the install starts; the type value is mapped to an
         * UpgradeType.
         */
        @Override
        public void onFinish(@NonNull final String filePath) {
            mSyncDownloadDialog.dismiss();

            // 下载完毕之后马上安装。
            PackageInstaller.getInstance(getContext()).installUpgradeFile(
                    UpgradeType.createByValue(mNewVersionInfo.type),
                    Integer.parseInt(mNewVersionInfo.id),
                    mNewVersionInfo.name,
                    filePath,
                    new MyOnInstallPackageListener());
        }

        /**
         * Cancel during download opens a confirmation dialog: its OK stops and drops the download
         * dialog, and its cancel resumes the download.
         */
        @Override
        public void onCancelPressed() {
            // 下载的时候点击取消。
            final MessageOkCancelDialog okCancelDialog = new MessageOkCancelDialog(getContext(), new MessageOkCancelDialog.IOkListener() {
                @Override
                public void onClickOk() {
                    // 取消下载；强制升级时重新显示升级框。
                    mSyncDownloadDialog.cancelDownload();
                    mSyncDownloadDialog.dismiss();
                    // Nulling the field drops the finished download dialog; a later upgrade press
                    // creates a new one.
                    mSyncDownloadDialog = null;

                    // show here reopens this outer dialog, which was dismissed when upgrade was
                    // pressed, so a forced update returns the user to the prompt.
                    if (mNewVersionInfo.isForceUpdate()) {
                        // 强制升级。
                        show();
                    }
                }

                @Override
                public void onClickCancel() {
                    // 继续下载。
                    mSyncDownloadDialog.resumeDownload();
                }
            });
            okCancelDialog.setTitleBarVisiable(true);
            okCancelDialog.setTitleText(R.string.dialog_title_general_tip);
            okCancelDialog.setMsgText(R.string.new_version_dialog_cancel);
            okCancelDialog.show();
        }
    }

    private class MyOnInstallPackageListener implements PackageInstaller.OnInstallPackageListener {

        /**
         * Created only for non-silent installs, so it stays null for silent ones; the finish and
         * failure callbacks null-check it.
         */
        private LoadingDialog mLoadingDialog;

        @Override
            public void onInstallH5PackageStart(boolean isSilentUpdate) {
                if (!isSilentUpdate) {
                    mLoadingDialog = new LoadingDialog(getContext());
                    mLoadingDialog.setCancelable(false);
                    mLoadingDialog.show(R.string.new_version_dialog_installing);
                }
            }

        @Override
        public void onInstallH5PackageFinished(int versionId, @NonNull String versionName) {

            // The installed version id is saved for silent and non-silent installs alike, before
            // the loading dialog is closed.
            TfgcsVersionHelper.setVersionCode(getContext(), versionId);

            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }

        @Override
        public void onInstallH5PackageFailed(boolean isSilentUpdate) {
            // A silent install fails with no UI; otherwise the loading dialog is closed and a
            // failure message follows.
            if (!isSilentUpdate) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }

                showPackageInstallFailedDialog();
            }
        }

        @NonNull
        @Override
        public Activity getCurrentRunningActivity() {
            // The installer gets the activity passed to the constructor.
            return mCurrentRunningActivity;
        }
    }

    private void showPackageInstallFailedDialog() {
        // Posting to the UI thread handler makes the dialog creation run on the UI thread,
        // whatever thread this callback arrives on.
        TfgcsApplication.getUiThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                final MessageOkDialog okDialog = new MessageOkDialog(getContext(), new MessageOkDialog.IOkListener() {
                    @Override
                    public void onClickOk() {
                        // 强制升级安装失败时结束进程。
                        if (mNewVersionInfo.isForceUpdate()) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }
                });
                okDialog.setTitleBarVisiable(true);
                okDialog.setTitleText(R.string.dialog_title_general_tip);
                // The forced-update case uses its own message string, matching the process exit
                // that its OK triggers.
                okDialog.setMsgText(mNewVersionInfo.isForceUpdate()
                        ? R.string.new_version_dialog_failed_force_close
                        : R.string.new_version_dialog_failed);
                // Back cannot close this dialog, so OK, whose listener may end the process, is the
                // only way out; hiding cancel repeats what MessageOkDialog already does.
                okDialog.setCancelable(false);
                okDialog.setCancelBtnVisiable(false);
                okDialog.show();
            }
        });
    }

}
