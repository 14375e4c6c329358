/*
 * Builds its layout in code: a vertical LinearLayout with a hidden title bar container above a
 * MyWebView from WebViewManager. Urls go through WebViewManager.loadUrl. The back key steps back
 * through the page history before leaving the activity.
 */
package com.android.thinkive.framework.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.thinkive.framework.WebViewManager;
import com.android.thinkive.framework.view.MyWebView;

/**
 * 承载一个 H5 页面的界面：上方是可选的标题栏，下方是 MyWebView。
 * 子类在 onDestroy 中经 WebViewManager.releaseWebView 释放 WebView。
 */
public class BaseWebActivity extends FragmentActivity {

    private FrameLayout mTitleBarContainer;
    private MyWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBarContainer = new FrameLayout(this);
        // Hidden until setTitleBar gives it a view, so a page without a title bar fills the
        // screen.
        mTitleBarContainer.setVisibility(View.GONE);
        root.addView(mTitleBarContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mWebView = WebViewManager.getInstance().createWebView(this);
        // Height 0 with weight 1 gives the web view all the height the title bar leaves.
        root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    public MyWebView getWebView() {
        return mWebView;
    }

    /**
     * Shows the view above the page, replacing an earlier title bar.
     */
    public void setTitleBar(View titleBar) {
        // Cleared first, so at most one title bar view is shown.
        mTitleBarContainer.removeAllViews();
        if (titleBar != null) {
            mTitleBarContainer.addView(titleBar);
            mTitleBarContainer.setVisibility(View.VISIBLE);
        } else {
            // Passing null removes the title bar and hides its container.
            mTitleBarContainer.setVisibility(View.GONE);
        }
    }

    public void loadUrl(String url) {
        // A null url is ignored and nothing is loaded.
        if (url != null) {
            WebViewManager.getInstance().loadUrl(mWebView, url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the web view's history first; only when it has none does the activity
        // handle back as usual.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
