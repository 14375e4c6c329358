/*
 * Uploads an image to the file center on a background thread and reports the outcome to the
 * calling WebView as message 50611. The params carry a fileId and a type. Type 0 uploads an
 * existing file at localUrl, and type 1 first writes the decoded base64Image to a temporary .png
 * and uploads that. Every path ends in onUploadSuccess or onUploadFailed, and both go through
 * callback, which builds the reply and posts it to the UI thread. handlerMessage itself replies 1
 * at once, before any upload starts.
 */
package com.caldalor.gcs.common.messagehandler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.thinkive.framework.WebViewManager;
import com.android.jalvirex.framework.log.Log;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.utils.GsonUtils;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.android.thinkive.framework.view.MyWebView;
import com.google.gson.JsonSyntaxException;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.messagehandler.arguments.AppMessageInputOutputHolder;
import com.caldalor.gcs.common.messagehandler.arguments.UploadFile2FilesCenterInput;
import com.caldalor.gcs.common.messagehandler.arguments.UploadFile2FilesCenterOutput;
import com.caldalor.gcs.common.tools.upload.Controller;
import com.caldalor.gcs.common.utils.AppTool;
import com.caldalor.gcs.gcsfoudation.utils.PathManager;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;
import com.caldalor.upload.bean.ResultVo;
import com.jalvirex.fxc.mobile.account.base.utils.BASE64Decoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传图片到文件中心消息号
 */
public class Message50610 implements IMessageHandler {
    /**
     * 日志标签
     */
    private static final String TAG = "上传图片到文件中心消息号";

    @Override
    @Nullable
    public String handlerMessage(@NonNull final Context context, @NonNull final AppMessage appMessage) {
        // Runs off the calling thread because the upload below returns its result synchronously.
        ThreadUtils.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppMessageInputOutputHolder<UploadFile2FilesCenterInput> holder = GsonUtils.fromJson(appMessage.getContent().toString(), AppMessageInputOutputHolder.class,
                            new Type[]{UploadFile2FilesCenterInput.class});
                    String fileId = holder.params.fileId;
                    // Switching on a null type throws NullPointerException, which the catch turns
                    // into a failure reply without a fileId. Any NullPointerException raised
                    // inside the uploads called from here is reported the same way.
                    switch (holder.params.type) {
                        case "0":
                            // A blank path, or a blank base64 string, is reported as invalid input
                            // with the given fileId and no upload is attempted.
                            if (!StringUtils.isNullOrWhiteSpacesOnly(holder.params.localUrl)) {
                                uploadLocalFile(context, fileId, holder.params.localUrl, appMessage.getWebView());
                            } else {
                                onUploadFailed("入参不合法", fileId, appMessage.getWebView());
                            }
                            break;
                        case "1":
                            if (!StringUtils.isNullOrWhiteSpacesOnly(holder.params.base64Image)) {
                                uploadBase64Image(context, fileId, holder.params.base64Image, appMessage.getWebView());
                            } else {
                                onUploadFailed("入参不合法", fileId, appMessage.getWebView());
                            }
                            break;
                        default:
                            onUploadFailed("入参不合法", fileId, appMessage.getWebView());
                    }
                } catch (NullPointerException | JsonSyntaxException e) {
                    onUploadFailed("入参不合法", null, appMessage.getWebView());
                }
            }
        });
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }

    /**
     * 上传本地文件
     *
     * @param context - 上下文
     * @param fileId - 文件id
     * @param localFileFullPath - 本地文件的全路径
     * @param webView - 传递进来的WebView
     */
    private void uploadLocalFile(@NonNull Context context, @NonNull String fileId, @NonNull String localFileFullPath, @Nullable MyWebView webView) {
        File file = new File(localFileFullPath);
        Controller controller = new Controller(context);
        // The result decides the reply. Error number 0 with a non-blank URL is a success, 0 with a
        // blank URL is an invalid server response, and any other error number is an upload
        // failure.
        ResultVo resultVo = controller.upload(file, "4334", AppTool.getLocalIpAddress(context));
        if (resultVo.getErrorNo() == 0) {
            if (!StringUtils.isNullOrWhiteSpacesOnly(resultVo.getUrl())) {
                onUploadSuccess(resultVo.getUrl(), fileId, webView);
            } else {
                onUploadFailed(context.getString(R.string.invalid_server_response), fileId, webView);
            }
        } else {
            onUploadFailed("上传文件到文件中心失败", fileId, webView);
        }
    }

    /**
     * 将Base64文件当作文件上传
     *
     * @param context - 上下文
     * @param fileId - 文件id
     * @param base64Image - Base64文件
     * @param webView - 传递进来的WebView
     */
    private void uploadBase64Image(@NonNull Context context, @NonNull String fileId, @NonNull String base64Image, @Nullable MyWebView webView) {
        String tempImagePath = null;
        FileOutputStream fileOutputStream = null;
        try {
            // A failure to decode or to write raises IOException and lands in the catch. The catch
            // reports the failure once and clears the path, so nothing is uploaded.
            tempImagePath = PathManager.getInstance(context).createCacheFilePath(".png");
            byte[] base64ImageBytes = new BASE64Decoder().decodeBuffer(base64Image);
            fileOutputStream = new FileOutputStream(tempImagePath);
            fileOutputStream.write(base64ImageBytes);
        } catch (IOException e) {
            onUploadFailed("创建本地临时文件失败", fileId, webView);
            // 临时文件不完整，不再上传
            tempImagePath = null;
        } finally {
            // The stream is closed whether or not the write succeeded. An error while closing is
            // ignored and does not stop the upload.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
        // The temporary file is deleted in finally, so it is removed even if the upload throws.
        if (tempImagePath != null) {
            try {
                uploadLocalFile(context, fileId, tempImagePath, webView);
            } finally {
                new File(tempImagePath).delete();
            }
        }
    }

    /**
     * 上传成功的处理方法
     *
     * @param fileUrl - 文件上传成功后的地址
     * @param fileId - 文件id
     * @param webView - 传递进来的WebView
     */
    private void onUploadSuccess(@NonNull String fileUrl, @Nullable String fileId, @Nullable MyWebView webView) {
        callback("success", fileId, fileUrl, webView, "上传成功处理方法");
    }

    /**
     * 上传失败的处理方法
     *
     * @param failureMsg - 上传失败的原因
     * @param fileId - 文件id
     * @param webView - 传递进来的WebView
     */
    private void onUploadFailed(@NonNull String failureMsg, @Nullable String fileId, @Nullable MyWebView webView) {
        callback("failed", fileId, null, webView, "上传失败处理方法");
    }

    /**
     * 回调方法 根据status区分成功还是失败
     */
    private void callback(@NonNull String status, @Nullable String fileId, @Nullable String url, @Nullable final MyWebView webView, @NonNull String methodNameForLog) {
        // On failure url stays null, and the page tells the two cases apart by status, success or
        // failed.
        UploadFile2FilesCenterOutput output = new UploadFile2FilesCenterOutput();
        output.status = status;
        output.fileId = fileId;
        output.url = url;
        try {
            JSONObject objContent = new JSONObject(GsonUtils.toJson(output));
            // The reply is a new message 50611 tied to the caller's WebView, so the answer reaches
            // the page that asked. Sending is posted to the UI thread because callback runs on the
            // upload thread.
            final AppMessage message = new AppMessage("trade", 50611, objContent);
            message.setWebView(webView);
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebViewManager.getInstance().sendAppMessage(webView, message);
                }
            });
        } catch (JSONException e) {
            // A JSON conversion error only logs which caller failed, and the page then gets no
            // reply.
            Log.e(TAG, String.format("%s出错", methodNameForLog), e);
        }
    }
}
