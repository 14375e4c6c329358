/*
 * Shows the disclaimer as a web page loaded from a relative path, sized to the screen width,
 * without a progress bar. Module message "902" is wrapped as a JSON object under the key "param"
 * and sent to the H5 page on the UI thread. Touching the WebView clears the activity's current
 * focus, and a load failure shows a data-load-failed default view.
 */
package com.caldalor.gcs.me.aboutus;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.module.IWebModule;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.common.fragments.MyBaseWebFragment;
import com.caldalor.gcs.gcsfoudation.view.defaultview.DefaultViewFactory;
import com.caldalor.gcs.gcsfoudation.view.defaultview.MatchParentDefaultView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <li>文件描述：免责声明页面</li>
 */

public class DisclaimerFragment extends MyBaseWebFragment implements IWebModule {

    /**
     * This relative path is passed as it is to loadUrl.
     */
    public static final String mDisclaimer_url = "www/m_tf/trade/views/setting/disclaimer.html";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //隐藏ProgressBar
        progressbar.setVisibility(View.GONE);

        //设置网页全屏显示
        WebSettings settings = getWebView().getSettings();
        // Overview mode and a wide viewport together fit the page to the screen width. Text zoom
        // is fixed at 100 percent.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setTextZoom(100);

        //加载地址
        loadUrl(mDisclaimer_url);
    }

    @Override
    protected void init() {

    }

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @Override
    public String onMessageReceive(@NonNull AppMessage appMessage) {
        return null;
    }

    @Override
    public void onModuleMessage(@NonNull ModuleMessage moduleMessage) {
        // Only "902" is handled. Every other message number is ignored.
        switch (moduleMessage.getMsgNo()) {
            case "902":
                try {
                    JSONObject param = new JSONObject();
                    // Wraps the raw param, so a param of abc becomes {"param":"abc"}.
                    param.put("param", moduleMessage.getParam());
                    // The source and target modules are copied unchanged, and the number is passed
                    // as the integer 902.
                    AppMessage msg = new AppMessage(moduleMessage.getFromModule(), moduleMessage.getToModule(), 902, param);
                    sendMessageByWebModule(msg);
                } catch (JSONException e) {
                    // If building the JSON fails, nothing is sent to the page.
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * H5数据转成原生数据后 通过此接口发送
     */
    @Override
    public void sendMessageByWebModule(final AppMessage appMessage) {
        // WebView calls must run on the UI thread, so the send is posted there, whichever thread
        // delivered the message.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendMessageToH5(appMessage);
            }
        });
    }

    /**
     * 不订阅交易掉线事件
     */
    @Override
    protected boolean shouldSubscribeTradeGetOfflineEvent() {
        return false;
    }

    /**
     * 延时初始化
     */
    @Override
    protected void lazilyInit() {
        super.lazilyInit();
        // 触摸Webview时清除当前焦点
        getWebView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Clears focus from the focused view, such as an input field, when the page is
                // touched.
                View cv = getActivity().getCurrentFocus();
                if (cv != null) {
                    getActivity().getCurrentFocus().clearFocus();
                }
                // Returning false leaves the touch unconsumed, so the WebView still scrolls and
                // handles clicks.
                return false;
            }
        });
    }

    /**
     * 界面加载失败时显示的defaultView
     */
    @Nullable
    @Override
    protected MatchParentDefaultView createDefaultView() {
        return DefaultViewFactory.newDataLoadFailedDefaultView(getContext());
    }
}
