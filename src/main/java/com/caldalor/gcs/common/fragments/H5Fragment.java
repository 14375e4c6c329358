/*
 * Shows one URL in the inherited WebView. newInstance stores the URL and a can-login flag, and
 * onActivityCreated applies WebView settings, reads both values back and loads the page. With
 * can-login set, the fragment registers itself with the "login_h5_page" module until onDestroy,
 * and it lets the base show the re-login dialog on a trade-offline event. On each resume a touch
 * listener clears the activity's current focus.
 */
package com.caldalor.gcs.common.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;

import com.android.thinkive.framework.module.ModuleManager;
import com.caldalor.gcs.common.LoginH5PageModule;
import com.caldalor.gcs.gcsfoudation.view.defaultview.DefaultViewFactory;
import com.caldalor.gcs.gcsfoudation.view.defaultview.MatchParentDefaultView;

public class H5Fragment extends MyBaseWebFragment {

    private static final String TAG = "H5\u788e\u7247";
    private static final String ARGUMENT_KEY_URL = "url";
    private static final String ARGUMENT_KEY_CAN_LOGIN = "can_login";
    private String mUrl;
    private boolean mCanLogin;

    @NonNull
    public static H5Fragment newInstance(@NonNull String url, boolean canLogin) {
        H5Fragment h5Fragment = new H5Fragment();
        //初始化参数
        final Bundle arguments = new Bundle();
        arguments.putString(ARGUMENT_KEY_URL, url);
        arguments.putBoolean(ARGUMENT_KEY_CAN_LOGIN, canLogin);
        h5Fragment.setArguments(arguments);
        return h5Fragment;
    }

    @Override
    protected void init() {

    }

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hidden at first; the base's page callbacks show it again when an http or https page
        // starts loading.
        progressbar.setVisibility(View.GONE);
        WebSettings webViewSetting = getWebView().getSettings();
        // Overview mode with a wide viewport fits wide pages to the screen width. A fixed text
        // zoom of 100 keeps the system font size setting from scaling page text.
        webViewSetting.setLoadWithOverviewMode(true);
        webViewSetting.setUseWideViewPort(true);
        webViewSetting.setTextZoom(100);
        retrieveArguments();
        loadUrl(mUrl);
        registerAsLoginH5Page();
    }

    private void retrieveArguments() {
        final Bundle arguments = getArguments();
        mUrl = arguments.getString(ARGUMENT_KEY_URL);
        mCanLogin = arguments.getBoolean(ARGUMENT_KEY_CAN_LOGIN, false);
    }

    private void registerAsLoginH5Page() {
        if(mCanLogin) {
            // Needs a LoginH5PageModule already registered under "login_h5_page"; with an empty
            // list, get(0) throws.
            LoginH5PageModule loginH5PageModule = (LoginH5PageModule) ModuleManager.getInstance().getModule("login_h5_page").get(0);
            loginH5PageModule.addFragment(this);
        }
    }

    @Override
    protected boolean shouldSubscribeTradeGetOfflineEvent() {
        // Only login-capable pages show the re-login dialog; the others take the base's fallback
        // path.
        return mCanLogin;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new listener replaces the previous one on every resume.
        getWebView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    getActivity().getCurrentFocus().clearFocus();
                }
                // Returning false leaves the touch unconsumed, so the WebView still scrolls and
                // clicks as usual.
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getWebView().setOnTouchListener(null);
        unregisterAsLoginH5Page();
    }

    private void unregisterAsLoginH5Page() {
        // Uses the same flag as registration, so only fragments that were added are removed.
        if(mCanLogin) {
            LoginH5PageModule loginH5PageModule = (LoginH5PageModule) ModuleManager.getInstance().getModule("login_h5_page").get(0);
            loginH5PageModule.removeFragment(this);
        }
    }

    @Nullable
    @Override
    protected MatchParentDefaultView createDefaultView() {
        return DefaultViewFactory.newDataLoadFailedDefaultView(getContext());
    }
}
