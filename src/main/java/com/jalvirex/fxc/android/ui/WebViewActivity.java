/*
 * Shows a web page inside the framework's web activity, with an optional custom title bar, and
 * takes part in the framework's module messaging under the name "extra". onCreate registers the
 * module, reads the url, title and statusColor extras, installs a WebViewClient that filters
 * navigation, then loads the url. onDestroy reverses this: it hands the web view back to
 * WebViewManager and unregisters the module. onMessageReceive answers message 50100.
 */
package com.jalvirex.fxc.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.thinkive.framework.WebViewManager;
import com.android.thinkive.framework.activity.BaseWebActivity;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.jalvirex.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.thinkive.framework.view.MyWebView;
import com.jalvirex.fxc.mobile.account.R;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;

public class WebViewActivity extends BaseWebActivity implements IModule {

    private String mUrl;
    /**
     * The intent extra replaces this default in onCreate, and it is null when the extra is absent.
     */
    private String mStatusColor = "#333333";
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册模块
        ModuleManager.getInstance().registerModule(this, "extra");

        mUrl = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("title");
        mStatusColor = getIntent().getStringExtra("statusColor");
        // The custom title bar is built only for a non-empty title; otherwise setTitleBar is not
        // called here.
        if (mTitle != null && !mTitle.isEmpty()) {
            View view = View.inflate(this, R.layout.fxc_kh_web_title_view, null);
            TextView title = (TextView) view.findViewById(R.id.title);
            ImageView back = (ImageView) view.findViewById(R.id.back);

            title.setText(mTitle);
            // A null or unparseable colour makes parseColor throw, and the bar keeps its layout
            // background.
            try {
                view.setBackgroundColor(Color.parseColor(mStatusColor));
            } catch (Exception e) {
            }
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the page without calling setResult.
                    finish();
                }
            });
            setTitleBar(view);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }
        getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLogger.e("asos", "shouldOverrideUrlLoading == " + url);
                // Links containing "javascripts:void(0)" fall through to return true, so they
                // never navigate.
                if (!url.contains("javascripts:void(0)")) {
                    if(url.contains("back_open")){
                        Intent intent = new Intent();
                        // A "back_open" link closes the page with RESULT_OK and an empty Intent,
                        // so the caller learns the page asked to go back.
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }else{
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
                return true;
            }
        });

        loadUrl(mUrl);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is handed back to WebViewManager after the base teardown.
        MyWebView webView = getWebView();
        WebViewManager.getInstance().releaseWebView(webView);
        // The key must match the "extra" name used at registration in onCreate.
        ModuleManager.getInstance().unRegisterModule("extra", this);
    }

    @Override
    public String onMessageReceive(AppMessage appMessage) {
        String callbackID = null;
        boolean bExecuteMessage = false;
        IMessageHandler messageHandler = null;
        switch (appMessage.getMsgId()) {
            // Message 50100 is answered with a return built from code 1 and no data.
            case 50100:
                callbackID = MessageManager.getInstance(this).buildMessageReturn(1, null, null);
                break;
            default:
                if (bExecuteMessage) {
                    callbackID = messageHandler.handlerMessage(this, appMessage);
                }
                break;
        }
        return callbackID;
    }

    @Override
    public void onModuleMessage(ModuleMessage moduleMessage) {

    }
}
