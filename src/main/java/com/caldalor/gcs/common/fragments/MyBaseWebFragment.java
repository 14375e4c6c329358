/*
 * Hosts a pooled MyWebView from WebViewManager inside an inflated frame layout, with an optional
 * full-size error view and a 4-pixel progress bar stacked above it. createFragmentView inflates
 * the layout and builds the bar, lazilyInit creates the WebView and adds the views, and onDestroy
 * detaches them and hands the WebView back to the manager. The loading methods therefore need
 * lazilyInit to have run first. From onCreate to onDestroy the fragment listens on the RxBus for
 * TradeGetOfflineEvent. When a subclass allows it and the page is in front, it asks the user to
 * log in again and then returns to MainActivity.
 */
package com.caldalor.gcs.common.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.thinkive.framework.WebViewManager;
import com.android.jalvirex.framework.listeners.OnNonFastDoubleClickListener;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.utils.RunningActivitiesStack;
import com.android.thinkive.framework.view.MyWebView;
import com.android.thinkive.framework.view.SecureWebViewClient;
import com.caldalor.gcs.R;
import com.caldalor.gcs.app.TfgcsApplication;
import com.caldalor.gcs.common.events.TradeGetOfflineEvent;
import com.caldalor.gcs.common.events.TradeRedirectToIndexPageEvent;
import com.caldalor.gcs.common.fragments.absimplementations.TfzqBaseFragment;
import com.caldalor.gcs.common.widget.BaseWebViewFrameLayout;
import com.caldalor.gcs.gcsfoudation.view.defaultview.MatchParentDefaultView;
import com.caldalor.gcs.gcsfoudation.widget.CommonDialogButton;
import com.caldalor.gcs.gcsfoudation.widget.SelectionDialog;
import com.caldalor.gcs.login.LoginHelper;
import com.caldalor.gcs.main.activities.MainActivity;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 自己的WebFragment
 *
 */

public abstract class MyBaseWebFragment extends TfzqBaseFragment {
    private static final String TAG = "\u6211\u7684\u57fa\u7840\u7f51\u9875\u788e\u7247";
    /**
     * Static, so every instance shares it; it holds the files path of whichever context attached
     * or preloaded last.
     */
    private static String mH5FilesSavePath;
    private MyWebView mWebView;
    /**
     * Set by reloadUrl and consumed by the next visited-history update, which clears history once.
     */
    private boolean mShouldClearHistory;
    private MatchParentDefaultView mDefaultView;
    /**
     * Starts true, so a fragment that never receives a visibility hint counts as visible.
     */
    private boolean mIsVisibleToUser = true;
    private Subscription mTradeGetOfflineEventSubscription;
    protected ProgressBar progressbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribeTradeGetOfflineEvent();
    }

    private void subscribeTradeGetOfflineEvent() {
        // Results are observed on the main thread so the handler can build and show a dialog.
        mTradeGetOfflineEventSubscription = RxBus.getDefault().toObserverable(TradeGetOfflineEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TradeGetOfflineEvent>() {
                    @Override
                    public void call(TradeGetOfflineEvent tradeGetOfflineEvent) {
                        // The dialog appears only when the subclass allows it, the fragment is
                        // attached, its activity is the top one in RunningActivitiesStack and the
                        // fragment is visible. Every other subscribed fragment takes the else
                        // branch for the same event.
                        if (shouldSubscribeTradeGetOfflineEvent() && getActivity() != null
                                && getActivity() == RunningActivitiesStack.getInstance().getCurrentRunningActivity() && mIsVisibleToUser) {
                            final SelectionDialog updateDialog = new SelectionDialog.Builder(getActivity())
                                    .setContent("为保护您的交易安全，请重新登录")
                                    .setTitle("温馨提示")
                                    .setBottomButton(new CommonDialogButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            tradeGetOffline();
                                            dialog.dismiss();
                                        }
                                    }))
                                    .create();
                            updateDialog.show();
                        } else {
                            LoginHelper.sen902Mesage("", "");
                        }
                    }
                });
    }

    protected abstract boolean shouldSubscribeTradeGetOfflineEvent();

    private void tradeGetOffline() {
        final Context context = TfgcsApplication.getInstance().getApplicationContext();
        final Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is required to start an activity from the application context, and CLEAR_TOP
        // removes activities above an existing MainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TfgcsApplication.getInstance().getApplicationContext().startActivity(intent);
        // Subscribers get this event only after the MainActivity start has been requested.
        RxBus.getDefault().post(new TradeRedirectToIndexPageEvent());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mH5FilesSavePath = context.getFilesDir().getPath();
    }

    @Override
    public void onDestroy() {
        ((ViewGroup) mFragmentView).removeView(mWebView);
        if (progressbar != null) {
            ((ViewGroup) mFragmentView).removeView(progressbar);
        }
        // Clearing both clients stops the anonymous clients, which reference this fragment, from
        // receiving callbacks after destroy.
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        WebViewManager.getInstance().releaseWebView(mWebView);
        unsubscribeTradeOfflineEvent();
        super.onDestroy();
    }

    private void unsubscribeTradeOfflineEvent() {
        if (mTradeGetOfflineEventSubscription != null && !mTradeGetOfflineEventSubscription.isUnsubscribed()) {
            mTradeGetOfflineEventSubscription.unsubscribe();
            mTradeGetOfflineEventSubscription = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
    }

    @NonNull
    @Override
    protected View createFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(container);
    }

    @NonNull
    private BaseWebViewFrameLayout createView(ViewGroup container) {
        // This local name hides the inherited mFragmentView field; nothing is assigned to the
        // field here.
        BaseWebViewFrameLayout mFragmentView = (BaseWebViewFrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_base_web, container, false);
        progressbar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // The height of 4 is in pixels. The bar is not added here; lazilyInit appends it above the
        // other views.
        progressbar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 4));
        //设置自定义的样式
        Drawable drawable = getResources().getDrawable(R.drawable.progressbar_horizontal_with_theme_color);
        progressbar.setProgressDrawable(drawable);
        return mFragmentView;
    }

    @Override
    protected void lazilyInit() {
        mWebView = initWebView();
        mDefaultView = createDefaultView();
        ((FrameLayout) mFragmentView).addView(mWebView, 0);
        if (mDefaultView != null) {
            mDefaultView.setButtonOnClickListener(new OnNonFastDoubleClickListener() {
                @Override
                protected void onNonFastDoubleClick(@NonNull View view) {
                    mDefaultView.setVisibility(View.GONE);
                    // After hiding the error view, reloads whatever URL the WebView last loaded.
                    loadUrl(mWebView.getLoadUrl());
                }
            });
            mDefaultView.setSubButtonOnClickListener(new OnNonFastDoubleClickListener() {
                @Override
                protected void onNonFastDoubleClick(@NonNull View view) {
                    getActivity().finish();
                }
            });
            mDefaultView.setVisibility(View.GONE);
            ((FrameLayout) mFragmentView).addView(mDefaultView, 1, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        if (progressbar != null) {
            ((ViewGroup) mFragmentView).addView(progressbar);
        }
    }

    @Nullable
    protected abstract MatchParentDefaultView createDefaultView();

    @NonNull
    private MyWebView initWebView() {
        final MyWebView result = WebViewManager.getInstance().createWebView(getContext());
        result.setWebViewClient(new SecureWebViewClient(getContext()) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (progressbar != null) {
                    // startsWith("http") matches both http and https URLs; other schemes leave the
                    // bar hidden.
                    if (url != null && url.startsWith("http")) {
                        progressbar.setVisibility(View.VISIBLE);
                    }
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressbar != null) {
                    progressbar.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // The flag is reset before clearing, so only one history update per reloadUrl
                // drops entries.
                if (mShouldClearHistory) {
                    mShouldClearHistory = false;
                    result.clearHistory();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This older callback acts only below API 23. From API 23 the newer overload
                // handles errors, and this check keeps the framework's forwarding from that
                // overload into this one from acting a second time.
                if (Build.VERSION.SDK_INT < 23 && !showDefaultView()) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            }


            private boolean showDefaultView() {
                boolean mShowDefaultView;
                if (mDefaultView != null) {
                    // A blank page replaces the WebView's own error page before the error view is
                    // shown above it.
                    mWebView.loadData("<html/>", "text/html", "utf-8");
                    mDefaultView.setVisibility(View.VISIBLE);
                    mShowDefaultView = true;
                } else {
                    mShowDefaultView = false;
                }
                return mShowDefaultView;
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures show the error view, so a failed image or script does
                // not hide the page.
                if (request.isForMainFrame() && !showDefaultView()) {
                    super.onReceivedError(view, request, error);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

        });

        result.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressbar != null) {
                    progressbar.setProgress(newProgress);
                    // Progress runs from 0 to 100; at 100 the bar is hidden even before
                    // onPageFinished arrives.
                    if (newProgress == 100) {
                        progressbar.setVisibility(View.GONE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        return result;
    }

    protected void loadUrl(@NonNull String url) {
        WebViewManager.getInstance().loadUrl(mWebView, url);
    }

    public void preloadUrl(Activity activity, String url) {
        // Sets the shared files path from the given activity; the WebView must already exist for
        // loadUrl to work.
        mH5FilesSavePath = activity.getFilesDir().getPath();
        loadUrl(url);
    }

    protected void reloadUrl(String url) {
        loadUrl(url);
        // The flag is read in doUpdateVisitedHistory, which then clears the history so pages
        // before the reload are dropped.
        mShouldClearHistory = true;
    }

    protected MyWebView getWebView() {
        return mWebView;
    }

    private void sendMessage50113(String cacheUrl) {
        // Text before the first "?" becomes toPage, and each "&"-separated name=value pair becomes
        // a key. Example: "a.html?x=1&y=2" gives {"toPage":"a.html","x":"1","y":"2"}. Values are
        // not decoded, a pair with no value keeps an empty one, and a repeated name keeps its last
        // value.
        String[] qmArray = cacheUrl.split("[?]");
        // The pattern splits on every "?", so text after a second one is dropped: "a?x=1?y=2"
        // gives toPage "a" and only x=1.
        String[] paramArray = null;
        if (qmArray.length > 1) {
            paramArray = qmArray[1].split("&");
        }
        JSONObject param = new JSONObject();
        try {
            param.put("toPage", qmArray[0]);
            if (paramArray != null) {
                for (String aParamArray : paramArray) {
                    String[] mapArray = aParamArray.split("=", 2);
                    param.put(mapArray[0], mapArray.length > 1 ? mapArray[1] : "");
                }
            }
        } catch (JSONException e) {
            // A JSONException is only printed; the message is still sent with the keys added so
            // far.
            e.printStackTrace();
        }
        AppMessage appMessage = new AppMessage(50113, param);
        sendMessageToH5(appMessage);
    }

    public void sendMessageToH5(@Nullable AppMessage message) {
        final MyWebView webView;
        // A message that carries its own WebView goes there, otherwise to this fragment's WebView.
        // Nothing is sent for a null message or when neither WebView exists.
        if (message != null && message.getWebView() != null) {
            webView = message.getWebView();
        } else {
            webView = mWebView;
        }
        if (message != null && webView != null) {
            WebViewManager.getInstance().sendAppMessage(webView, message);
        }
    }
}
