/*
 * Shows the trade H5 page in a web fragment that receives its URL through the arguments bundle.
 * The fragment binds to the module registered as trade, creating and registering one on first use.
 * It listens on the RxBus for redirect-to-index events and reloads the trade home URL from
 * TradeHomePageUrlManager when one arrives. After the base lazy init it sets up the WebView for
 * wide pages at a fixed text zoom and installs a back-key listener, and onDestroy removes both the
 * listener and the subscription. redirectUrlViaH5 asks the page itself to navigate by sending
 * message 60251.
 */
package com.caldalor.gcs.trade;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.utils.CommonViewUtil;
import com.caldalor.gcs.common.events.TradeRedirectToIndexPageEvent;
import com.caldalor.gcs.common.fragments.absimplementations.AbsH5Fragment;
import com.caldalor.gcs.common.module.AbsWebModule;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 交易的fragment实现
 */
public class TradeFragment extends AbsH5Fragment {
    private static final String TAG = "交易碎片";

    private Subscription mTradeRedirectToIndexPageEventSubscription;

    @NonNull
    public static TradeFragment newInstance(@NonNull final String url) {
        final TradeFragment tradeFragment = new TradeFragment();
        final Bundle bundle = new Bundle();
        // Arguments set through a bundle are kept when the system re-creates the fragment.
        bundle.putString("url", url);
        tradeFragment.setArguments(bundle);
        return tradeFragment;
    }

    @Override
    @NonNull
    protected AbsWebModule getModule() {
        final ArrayList<IModule> modules = ModuleManager
            .getInstance()
            .getModule("trade");
        AbsWebModule tradeModule;
        // Reuses the first registered trade module, and the cast throws if that entry is not a
        // TradeModule. Registering a new module lets later calls share it.
        if (modules != null && modules.size() != 0) {
            tradeModule = (TradeModule) modules.get(0);
        } else {
            tradeModule = new TradeModule();
            ModuleManager.getInstance().registerModule(tradeModule, "trade");
        }
        return tradeModule;
    }

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initEvent() {
        // The subscription is kept in a field so onDestroy can unsubscribe, which requires
        // initEvent to have run before destruction.
        mTradeRedirectToIndexPageEventSubscription = RxBus.getDefault()
                .toObserverable(TradeRedirectToIndexPageEvent.class).subscribe(new Action1<TradeRedirectToIndexPageEvent>() {
                    @Override
                    public void call(TradeRedirectToIndexPageEvent tradeRedirectToIndexPageEvent) {
                        // The URL is read when the event arrives, so a prefix saved after this
                        // fragment was created takes effect.
                        reloadUrl(TradeHomePageUrlManager.getInstance(TradeFragment.this.getContext()).getCurrentUrl());
                    }
                });
    }

    @Override
    protected boolean shouldSubscribeTradeGetOfflineEvent() {
        return true;
    }

    @Override
    public void onDestroy() {
        mTradeRedirectToIndexPageEventSubscription.unsubscribe();
        getWebView().setOnKeyListener(null);
        super.onDestroy();
    }

    @Override
    protected void lazilyInit() {
        super.lazilyInit();
        final WebSettings webSettings = getWebView().getSettings();
        // Fits the page to the screen width and fixes text zoom at 100 percent, so the page text
        // ignores system font scaling.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setTextZoom(100);
        getWebView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes a back press only on key-down, when the page has history and
                // CommonViewUtil.isFastDoubleClick reports true. Returning false leaves the press
                // to default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && getWebView().canGoBack() && CommonViewUtil.isFastDoubleClick()) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The WebView can be null before its view exists, so focus is moved only when it is
        // present.
        if (isVisibleToUser && getWebView() != null) {
            try {
                getActivity().getCurrentFocus().clearFocus();
            } catch (NullPointerException e) {
                // 当前没有获得焦点的视图时忽略
            }
            // The focused view receives key events, so this lets the WebView's back-key listener
            // see presses while the fragment is visible.
            getWebView().requestFocus();
        }
    }

    @Override
    public void loadUrl(@NonNull String url) {
        super.loadUrl(url);
    }

    /**
     * 使用h5重定向Url
     */
    public void redirectUrlViaH5(@NonNull String url) {
        try {
            AppMessage redirectUrlMessage;
            final JSONObject jsonObject = new JSONObject();
            // The message body has the form {url, param: {from: app}} and is sent with id 60251.
            jsonObject.put("url", url);
            final JSONObject param = new JSONObject();
            param.put("from", "app");
            jsonObject.put("param", param);
            redirectUrlMessage = new AppMessage(60251, jsonObject);
            sendMessageToH5(redirectUrlMessage);
        } catch (JSONException e) {
            Log.e(TAG, "通过H5重定向Url失败", e);
        }
    }
}
