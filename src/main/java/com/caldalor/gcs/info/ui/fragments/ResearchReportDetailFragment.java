/*
 * Shows one research report as a web page inside a web fragment. The host activity supplies the
 * page address. Once the activity exists, the fragment sets up the web view and loads that page,
 * and it loads the page again when saved state is restored. While the fragment is alive it is
 * registered as the "info" module. Module messages numbered "902" are repackaged as app messages
 * and posted to the page on the UI thread.
 */
package com.caldalor.gcs.info.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.module.IWebModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.common.fragments.MyBaseWebFragment;
import com.caldalor.gcs.gcsfoudation.view.defaultview.DefaultViewFactory;
import com.caldalor.gcs.gcsfoudation.view.defaultview.MatchParentDefaultView;
import com.caldalor.gcs.info.ui.activities.ResearchReportDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ResearchReportDetailFragment extends MyBaseWebFragment implements IWebModule {

    public String url;
    ResearchReportDetailActivity context;
    AppMessage msg = null;

    private boolean loadend = false;
    private boolean framentisrealy = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setBackgroundDrawable(null);
        // Registering under "info" lets module messages reach onModuleMessage. onDestroy removes
        // the same registration, so the two calls must keep the same name.
        ModuleManager.getInstance().registerModule(this, "info");
        // The cast requires the host to be a ResearchReportDetailActivity, and any other host
        // throws ClassCastException here. onActivityCreated later reads the url through this
        // reference.
        context = (ResearchReportDetailActivity) getActivity();
    }

    @Override
    protected boolean shouldSubscribeTradeGetOfflineEvent() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 触摸网页时清除当前焦点
        getWebView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View currentFocus = getActivity().getCurrentFocus();
                if (currentFocus != null) {
                    getActivity().getCurrentFocus().clearFocus();
                }
                // Returning false leaves the touch unconsumed, so the WebView still scrolls and
                // handles taps as usual.
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Removing the listener drops the anonymous listener's hold on this fragment before the
        // module registration is removed.
        getWebView().setOnTouchListener(null);
        ModuleManager.getInstance().unRegisterModule("info", this);
        super.onDestroy();
    }

    @Override
    protected void init() {

    }

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a marker is saved, not the url. onViewStateRestored checks this marker to decide
        // whether to load the page again.
        outState.putInt("loadurl", 1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        progressbar.setVisibility(View.GONE);
        WebSettings webSettings = getWebView().getSettings();
        // 设置webview 加载页面自适应手机屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // 固定字体缩放比例
        webSettings.setTextZoom(100);

        // The url is read from the host activity each time the activity is created. Because
        // onViewStateRestored runs after this method, url is already set when it is used there.
        url = context.getUrl();

        loadUrl(url);

        // 标志为，表示该 Fragment 真的展现出来了
        framentisrealy = true;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Only restored instances take this branch. onActivityCreated has already called loadUrl,
        // so a restored fragment loads the same url twice, and the progress bar is hidden again
        // afterwards.
        if ((savedInstanceState != null) && savedInstanceState.getInt("loadurl") == 1) {
            loadUrl(url);
            progressbar.setVisibility(View.GONE);
        }
    }

    @Override
    protected
    @Nullable
    MatchParentDefaultView createDefaultView() {
        return DefaultViewFactory.newDataLoadFailedDefaultView(getContext());
    }

    @Override
    public String onMessageReceive(AppMessage msg) {
        return null;
    }

    @Override
    public void onModuleMessage(@NonNull ModuleMessage moduleMessage) {
        switch (moduleMessage.getMsgNo()) {
            // Only message number "902" is handled and all others are ignored. The incoming
            // parameter is wrapped under "param" and sent on with the same from and to modules.
            case "902":
                JSONObject obj = new JSONObject();
                try {
                    obj.put("param", moduleMessage.getParam());
                    AppMessage msg = new AppMessage(moduleMessage.getFromModule(), moduleMessage.getToModule(), 902, obj);
                    sendMessageByWebModule(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void sendMessageByWebModule(final AppMessage appMessage) {
        // Posting to the UI thread lets messages that arrive on any thread reach the page, because
        // the web view must be touched on the UI thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 发送给H5
                sendMessageToH5(appMessage);
            }
        });
    }
}
