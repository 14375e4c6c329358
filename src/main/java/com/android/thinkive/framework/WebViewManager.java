package com.android.thinkive.framework;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.android.jalvirex.framework.log.Log;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.utils.FileUtil;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.android.thinkive.framework.view.MyWebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * H5 页面管理：创建与释放 WebView，加载页面（本地 www/ 路径优先取解压目录，其次取 assets），
 * 向页面发送消息，以及首次安装时把 assets 中的 H5 包解压到应用文件目录。
 */
public class WebViewManager {

    private static final String TAG = "WebViewManager";

    /**
     * The H5 bundle shipped in assets; it unzips to files/www/...
     */
    public static final String H5_ZIP_ASSET_NAME = "www.zip";
    public static final String BROADCAST_ACTION_H5_UNZIP_FINISH = "com.jalvirex.android.h5.unzip.finish";

    public enum H5UnzipState {
        UNZIPPING,
        FINISHED,
        FAILED
    }

    private static WebViewManager sInstance;

    /**
     * FINISHED unless an unzip task from getH5UnzipTask() is pending or running.
     */
    private volatile H5UnzipState mH5UnzipState = H5UnzipState.FINISHED;

    private WebViewManager() {
    }

    public static synchronized WebViewManager getInstance() {
        if (sInstance == null) {
            sInstance = new WebViewManager();
        }
        return sInstance;
    }

    @NonNull
    public MyWebView createWebView(@NonNull Context context) {
        return new MyWebView(context);
    }

    public void releaseWebView(@Nullable MyWebView webView) {
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Loads http(s), file and javascript urls as they are; a relative path such as
     * "www/m/index.html" from the unzipped H5 files when present, else from assets.
     */
    public void loadUrl(@NonNull MyWebView webView, @NonNull String url) {
        webView.loadUrl(resolveUrl(webView.getContext(), url));
    }

    @NonNull
    public String resolveUrl(@NonNull Context context, @NonNull String url) {
        if (url.contains("://") || url.startsWith("javascript:") || url.startsWith("about:")) {
            return url;
        }
        String path = url.startsWith("/") ? url.substring(1) : url;
        int query = path.indexOf('?');
        int hash = path.indexOf('#');
        if (hash >= 0 && (query < 0 || hash < query)) {
            query = hash;
        }
        String filePart = query >= 0 ? path.substring(0, query) : path;
        File local = new File(context.getFilesDir(), filePart);
        if (local.exists()) {
            return "file://" + context.getFilesDir().getAbsolutePath() + "/" + path;
        }
        return "file:///android_asset/" + path;
    }

    /**
     * Sends the message to the page as javascript:callMessage(json), where json is the message
     * content with its funcNo. Before the page has reported loading complete the message waits.
     */
    public void sendAppMessage(@NonNull MyWebView webView, @NonNull final AppMessage appMessage) {
        if (!webView.isLoadComplete()) {
            webView.addOnLoadCompleteListener(new MyWebView.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(@NonNull MyWebView view) {
                    callJs(view, "callMessage(" + buildH5Content(appMessage) + ")");
                }
            });
            return;
        }
        callJs(webView, "callMessage(" + buildH5Content(appMessage) + ")");
    }

    /**
     * Answers an earlier page call by its flow number: javascript:callMessageByFlowNo('flowNo', json).
     */
    public void callbackByFlowNo(@NonNull MyWebView webView, long flowNo, @NonNull JSONObject content) {
        callJs(webView, "callMessageByFlowNo('" + flowNo + "'," + content.toString() + ")");
    }

    private void callJs(@NonNull final MyWebView webView, @NonNull final String script) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + script);
            }
        });
    }

    @NonNull
    private String buildH5Content(@NonNull AppMessage appMessage) {
        JSONObject content;
        try {
            content = appMessage.getContent() == null ? new JSONObject()
                    : new JSONObject(appMessage.getContent().toString());
            if (!content.has("funcNo")) {
                content.put("funcNo", String.valueOf(appMessage.getMsgId()));
            }
        } catch (JSONException e) {
            content = new JSONObject();
        }
        return content.toString();
    }

    public H5UnzipState getH5UnZipState() {
        return mH5UnzipState;
    }

    public void setH5UnZipState(H5UnzipState state) {
        mH5UnzipState = state;
    }

    /**
     * A task that unzips the H5 bundle from assets into the files directory (password: system
     * config "unzipPwd") and then broadcasts {@link #BROADCAST_ACTION_H5_UNZIP_FINISH}; null when
     * the app ships no bundle. From this call until the task ends the state is UNZIPPING.
     */
    @Nullable
    public Runnable getH5UnzipTask() {
        final Context context = ThinkiveInitializer.getInstance().getContext();
        if (context == null || !hasAsset(context, H5_ZIP_ASSET_NAME)) {
            return null;
        }
        mH5UnzipState = H5UnzipState.UNZIPPING;
        return new Runnable() {
            @Override
            public void run() {
                File zip = new File(context.getCacheDir(), H5_ZIP_ASSET_NAME);
                try {
                    FileUtil.copyAssetFile(context, H5_ZIP_ASSET_NAME, zip.getAbsolutePath());
                    FileUtil.unzip(zip, context.getFilesDir().getAbsolutePath(),
                            ConfigManager.getInstance().getSystemConfigValue("unzipPwd"));
                    mH5UnzipState = H5UnzipState.FINISHED;
                } catch (IOException | net.lingala.zip4j.exception.ZipException e) {
                    Log.e(TAG, "H5包解压失败", e);
                    mH5UnzipState = H5UnzipState.FAILED;
                } finally {
                    FileUtil.deleteFile(zip);
                }
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(BROADCAST_ACTION_H5_UNZIP_FINISH));
            }
        };
    }

    private static boolean hasAsset(Context context, String name) {
        try {
            String[] names = context.getAssets().list("");
            return names != null && Arrays.asList(names).contains(name);
        } catch (IOException e) {
            return false;
        }
    }
}
