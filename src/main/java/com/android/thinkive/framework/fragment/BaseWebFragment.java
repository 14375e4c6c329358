/*
 * Shows one web page inside a fragment, using a web view that WebViewManager supplies and takes
 * back. createView must run first: it wraps the view in a full-size FrameLayout. loadUrl forwards
 * to the manager, and onDestroyView detaches and releases the view.
 */
package com.android.thinkive.framework.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.thinkive.framework.WebViewManager;
import com.android.thinkive.framework.view.MyWebView;

/**
 * 承载一个 H5 页面的 Fragment：createView() 建立包含 MyWebView 的视图，loadUrl 加载页面，
 * 视图销毁时释放 WebView。
 */
public class BaseWebFragment extends Fragment {

    private MyWebView mWebView;

    protected View createView() {
        FrameLayout root = new FrameLayout(getActivity());
        // The web view is obtained from WebViewManager here and handed back to it in
        // onDestroyView; mWebView stays null until createView runs.
        mWebView = WebViewManager.getInstance().createWebView(getActivity());
        root.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    public MyWebView getWebView() {
        return mWebView;
    }

    public void loadUrl(String url) {
        // Before createView, after onDestroyView, or with a null url, this does nothing.
        if (mWebView != null && url != null) {
            WebViewManager.getInstance().loadUrl(mWebView, url);
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // The view is removed from its parent before release, so it no longer belongs to the
            // layout being destroyed.
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            WebViewManager.getInstance().releaseWebView(mWebView);
            // Cleared so that getWebView returns null and loadUrl does nothing once the view is
            // gone.
            mWebView = null;
        }
        super.onDestroyView();
    }
}
