/*
 * Customizes WebView handling in three ways. The client claims navigations to URLs outside the
 * http, https and file schemes so the WebView does not load them. Any SSL error cancels the
 * request. Resources flagged by the MD5 interceptor are replaced with an empty page. Both
 * request-based callbacks forward the URL string to the string-based versions, where the decisions
 * are made.
 */
package com.android.thinkive.framework.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.NonNull;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.thinkive.framework.R;
import com.android.thinkive.framework.WebViewManager;
import com.android.thinkive.framework.upgrade.WebViewFileMd5Interceptor;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.android.thinkive.framework.widgets.TFCustomToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * SecureWebViewClient 安全的WebViewClient对象
 * 功能：
 * 1、可接管外部链接的操作
 * 2、认证SSL证书
 * 3、使用文件拦截器拦截被篡改的文件
 */
public class SecureWebViewClient extends WebViewClient {

    private Context mContext = null;

    /**
     * This flag is static, so switching it off disables the file check for every instance at once.
     */
    public static boolean INTERCEPTOR_ENABLED = true;

    public SecureWebViewClient(@NonNull Context context){
        mContext = context;
    }

    @TargetApi(24)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        boolean result;
        // Above API level 21 only the URL of the request is used; otherwise the base class
        // decides.
        if(Build.VERSION.SDK_INT > 21){
            String url = request.getUrl().toString();
            result = shouldOverrideUrlLoading(view, url);
        }else{
            result = super.shouldOverrideUrlLoading(view, request);
        }
        return result;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true means the WebView does not load the URL itself. For example, a tel: link
        // returns true while an https link returns false.
        return !url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file://");
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @TargetApi(21)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse result = null;
        if(Build.VERSION.SDK_INT >= 21){
            String url = request.getUrl().toString();
            result = shouldInterceptRequest(view, url);
        }else{
            result = super.shouldInterceptRequest(view, request);
        }
        return result;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        WebResourceResponse result = null;
        // The check runs only after H5 unzipping has finished, and the interceptor is asked last.
        // So it is never consulted while files are still being unpacked or while the flag is off.
        if(INTERCEPTOR_ENABLED && WebViewManager.H5UnzipState.FINISHED == WebViewManager.getInstance().getH5UnZipState() && WebViewFileMd5Interceptor.getInstance().interceptViaUrl(url)){

            // 文件被篡改：返回空页面并提示
            InputStream inputStream = new ByteArrayInputStream("<html/>".getBytes());
            result = new WebResourceResponse("text/html", "utf-8", inputStream);

            // shouldInterceptRequest is called off the main thread, so the toast is posted to the
            // UI thread before it is shown.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TFCustomToast.makeTextLong(mContext, R.string.app_distorted).show();
                }
            });

        }else{
            result = super.shouldInterceptRequest(view, url);
        }
        return result;
    }


}
