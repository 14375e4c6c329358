/*
 * Each onCreateView builds a new WebView, copies the URL from the arguments into the static url
 * field when one was given, and loads url. Because the field is static, a fragment created without
 * arguments loads the last page any instance stored.
 */
package com.jalvirex.fxc.android.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalvirex.fxc.android.common.OpenWebViewClient;

/**
 * 开户 H5 页面：一个 WebView，加载参数 "url" 指定的地址，由 OpenWebViewClient 处理出错页的
 * 返回与重新加载。{@link #url} 保存当前开户页地址，出错页要求重新加载时回到这里。
 */
public class OpenWebFragment extends Fragment {

    public static final String ARG_URL = "url";

    /** 当前开户页的地址 */
    public static String url;

    public static OpenWebFragment newInstance(String pageUrl) {
        OpenWebFragment fragment = new OpenWebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, pageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // JavaScript and DOM storage are turned on for the H5 pages.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new OpenWebViewClient(getActivity()));
        if (getArguments() != null && getArguments().getString(ARG_URL) != null) {
            url = getArguments().getString(ARG_URL);
        }
        // With no URL ever stored, the WebView is returned blank.
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
