/*
 * Shows a PDF in PDFActivity over the current activity, downloading it first when DownloadManager
 * holds no finished copy. handlerMessage saves the top activity, percent-encodes the url and picks
 * one of three paths. With no url it opens an empty viewer and returns an error. A finished
 * download opens the saved file directly, and anything else goes through loadPdf, whose progress
 * dialog opens the viewer when the download ends.
 */
package com.caldalor.gcs.common.messagehandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.thinkive.framework.download.DownloadItemBean;
import com.android.thinkive.framework.download.DownloadManager;
import com.android.thinkive.framework.download.DownloadStatus;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.jalvirex.framework.utils.RunningActivitiesStack;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.common.activities.PDFActivity;
import com.caldalor.gcs.common.widget.dialogs.SyncDownloadDialog;

import org.json.JSONObject;

/**
 * @desc: 本地显示blink pdf协议
 * <p>pdf跳转参数：
 * 功能：显示本地pdf
 * id:50240
 * <pre>
 * param:{
 * <br/>&#09;"url" :pdf文件链接 //不能为空，否则将会出错
 * <br/>&#09;"title":"文件原申请"， //标题
 * <br/>&#09;"back_text":"返回", //按钮的文字说明
 * <br/>&#09;"hidebottom" : "0", //是否显示底部按钮 0:显示 1:不显示
 * <br/>&#09;"target" : "sign_contract"
 * }
 * </pre>
 */
public class Message50240 implements IMessageHandler {

    /**
     * The activity on top when the last message arrived; it serves as the context for replies,
     * downloads, dialogs and starting the viewer.
     */
    private Activity mCurrentRunningActivity;
    /**
     * Set in loadPdf; dismissDialog assumes it was created there.
     */
    private SyncDownloadDialog mDownloadDialog;

    @Override
    public String handlerMessage(@NonNull Context context, @NonNull AppMessage appMessage) {

        mCurrentRunningActivity = RunningActivitiesStack.getInstance().getCurrentRunningActivity();

        JSONObject param = appMessage.getContent();
        String url = toUtf8String(param.optString("url"));
        String title = param.optString("title");
        String backText = param.optString("back_text");
        // optInt gives 0 when "hidebottom" is missing, so the return button is shown unless the
        // value is exactly 1.
        int hideBottomPart = param.optInt("hidebottom");
        String target = param.optString("target");

        String result;
        // Even with no url the viewer is opened, with a null file path, and the caller still
        // receives the error reply.
        if (TextUtils.isEmpty(url)) {//如果没有带url参数就直接打开的PDFActivity界面，跳转时需要可以传其他参数
            openPDF(null, title, backText, 1 != hideBottomPart, target);
            result = MessageManager.getInstance(mCurrentRunningActivity)
                    .buildMessageReturn(-5024001,
                            "pdf文件链接不能为空", null);
        } else {
            DownloadItemBean currentDownloadInfo = DownloadManager
                    .getInstance(mCurrentRunningActivity).getDownloadItemInfo(url);
            // Only a fully finished download is reused; any other recorded state goes through the
            // download dialog again.
            if (null != currentDownloadInfo
                    && currentDownloadInfo
                    .getStatus() == DownloadStatus.STATUS_FINISHED) {
                String filePath = currentDownloadInfo.getFileSavePath();
                openPDF(filePath, title, backText, 1 != hideBottomPart, target);
            } else {
                loadPdf(url, title, backText, 1 != hideBottomPart, target);
            }
            result = MessageManager.getInstance(mCurrentRunningActivity)
                    .buildMessageReturn(1, null, null);
        }

        return result;
    }

    /**
     * Keeps each char from 0 to 255 as it is and replaces any other char with its UTF-8 bytes as
     * uppercase %XX escapes. For example "a中" becomes "a%E4%B8%AD", since 中 encodes to the three
     * bytes E4 B8 AD. Spaces and reserved ASCII characters are not escaped.
     */
    public static String toUtf8String(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= 0 && c <= 255) {
                sb.append(c);
            } else {
                byte[] b;
                try {
                    b = String.valueOf(c).getBytes("utf-8");
                } catch (Exception ex) {
                    b = new byte[0];
                }
                for (int j = 0; j < b.length; j++) {
                    int k = b[j];
                    // Java bytes are signed, so adding 256 turns a byte such as -28 into 228,
                    // which prints as E4.
                    if (k < 0) {
                        k += 256;
                    }
                    sb.append("%").append(Integer.toHexString(k).toUpperCase());
                }
            }
        }
        return sb.toString();
    }

    private void openPDF(@Nullable String filePath, @Nullable String title, @Nullable String back_text, boolean hasReturnButton, @Nullable String target) {
        Intent intent = new Intent(mCurrentRunningActivity, PDFActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("filePath", filePath);
        intent.putExtra("title", title);
        intent.putExtra("back_text", back_text);
        intent.putExtra("has_return_button", hasReturnButton);
        intent.putExtra("target", target);

        mCurrentRunningActivity.startActivity(intent);
    }

    private void loadPdf(@NonNull final String url, @Nullable final String title, @Nullable final String backText,
                         final boolean hasReturnButton, @Nullable final String target) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog runs the download, and its listener opens the viewer once the file is
                // saved; progress updates are ignored.
                mDownloadDialog = new SyncDownloadDialog(mCurrentRunningActivity, url, new SyncDownloadDialog.OnDownloadListener() {
                    @Override
                    public void onDownloadProgress(int progressInPercentage) {

                    }

                    @Override
                    public void onFinish(@NonNull final String filePath) {
                        // Posted to the UI thread so the dialog is dismissed and the viewer
                        // started there, whatever thread reports the finish.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                openPDF(filePath, title, backText, hasReturnButton, target);
                            }
                        });
                    }

                    @Override
                    public void onCancelPressed() {
                        // Cancel stops the download and closes the dialog without opening the
                        // viewer.
                        mDownloadDialog.cancelDownload();
                        mDownloadDialog.dismiss();
                    }
                });
                mDownloadDialog.show();
            }
        });
    }

    private void runOnUiThread(@NonNull Runnable runnable) {
        ThreadUtils.runOnUiThread(runnable);
    }

    private void dismissDialog() {
        // Skips the dismiss when the dialog is no longer showing.
        if (mDownloadDialog.isShowing()) {
            mDownloadDialog.dismiss();
        }
    }
}
