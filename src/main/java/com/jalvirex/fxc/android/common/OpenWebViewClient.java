/*
 * WebViewClient that logs page loads, turns marker URLs into in-app actions, cancels loads on SSL
 * errors and replaces failed pages with local asset pages. The context passed to the constructor
 * must be an Activity, since the back marker casts it in order to finish the screen.
 */
package com.jalvirex.fxc.android.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvirex.analytics.utils.NetWorkUtil;
import com.jalvirex.fxc.android.ui.OpenWebFragment;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;

public class OpenWebViewClient extends WebViewClient {
    private Context mContext;

    public OpenWebViewClient(Context context) {
        this.mContext = context;
    }

    @Override
    public void onPageFinished(WebView weView, String url) {
        MyLogger.e("asos2", "onPageFinished == " + url);
        super.onPageFinished(weView, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        MyLogger.e("asos2", "onPageStarted == " + url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        MyLogger.e("asos2", "shouldOverrideUrlLoading == " + url);
        // Matches by substring and is checked in order; returning true stops the WebView from
        // loading the URL itself.
        if (url.contains("javascripts:void(0)")) {
            return true;
        }
        if (url.contains("fxc_kh_error_back")) {
            ((Activity) mContext).finish();
            return true;
        }
        if (url.contains("fxc_kh_error_reload")) {
            // Reloads the static URL held by OpenWebFragment rather than the marker URL.
            view.loadUrl(OpenWebFragment.url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancels the request whatever the kind of SSL error.
        handler.cancel();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        String errorMessage = "web页面异常了：";
        // The codes are WebViewClient's ERROR_* values, e.g. -8 is ERROR_TIMEOUT; any other code
        // leaves only the prefix in the logged message.
        switch (errorCode) {
            case -14:
                errorMessage += "File not found";
                break;
            case -8:
                errorMessage += "Connection timed out";
                break;
            case -7:
                errorMessage += "Failed to read or write to the server";
                break;
            case -6:
                errorMessage += "Failed to connect to the server";
                break;
            case -2:
                errorMessage += "Server or proxy hostname lookup failed";
                break;
            case -1:
                errorMessage += "Generic error";
                break;
            default:
                break;
        }
        MyLogger.e(errorMessage);
        try {
            // Picks the local page by connectivity: no network gives nowifi.html, otherwise
            // 404.html, whatever the error code was.
            if (!NetWorkUtil.isNetworkConnected(mContext)) {
                view.loadUrl("file:///android_asset/errorview/nowifi.html");
            } else {
                view.loadUrl("file:///android_asset/errorview/404.html");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
