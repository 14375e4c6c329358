/*
 * Base for web fragments that load one URL from their arguments and stay registered with a web
 * module for their lifetime. onCreate reads the URL and adds the fragment to the module returned
 * by getModule. lazilyInit, which TfzqBaseFragment triggers once the view exists, runs initEvent,
 * loads the URL and sets up the WebView. onDestroy removes the fragment again, so subclasses must
 * return the same module from every getModule call for the add and the remove to match.
 */
package com.caldalor.gcs.common.fragments.absimplementations;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;

import com.caldalor.gcs.common.fragments.MyBaseWebFragment;
import com.caldalor.gcs.common.module.AbsWebModule;
import com.caldalor.gcs.gcsfoudation.view.defaultview.DefaultViewFactory;
import com.caldalor.gcs.gcsfoudation.view.defaultview.MatchParentDefaultView;

public abstract class AbsH5Fragment extends MyBaseWebFragment {

    protected static final String ARGUMENT_KEY_URL = "url";

    protected static final String ARGUMENT_KEY_MODULE_NAME = "module_name";

    private String mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        retrieveFragmentArguments();
        addToModule();
    }

    private void retrieveFragmentArguments() {
        // getArguments() must be non-null, so instances need arguments set, as the newInstance
        // factories do; a missing key leaves mUrl null.
        mUrl = getArguments().getString(ARGUMENT_KEY_URL);
    }

    protected void addToModule() {
        AbsWebModule module =  getModule();
        if (module != null) {
            module.addFragment(this);
        }
    }

    @Override
    public void onDestroy() {
        removeFromModule();
        // Drops the touch listener, whose callback calls getActivity() on this fragment, before
        // the base destroy runs.
        getWebView().setOnTouchListener(null);
        super.onDestroy();
    }

    protected void removeFromModule() {
        AbsWebModule module =  getModule();
        if (module != null) {
            module.removeFragment(this);
        }
    }

    @Override
    protected void lazilyInit() {
        super.lazilyInit();
        initEvent();
        // mUrl is already set here, because onCreate runs before onCreateView, which is what
        // triggers lazilyInit.
        loadUrl(mUrl);

        WebSettings settings = getWebView().getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        getWebView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Clears focus from whichever view holds it, such as an input outside the page,
                // and returns false so the WebView still handles the touch.
                if (getActivity().getCurrentFocus() != null) {
                    getActivity().getCurrentFocus().clearFocus();
                }
                return false;
            }
        });
    }

    @NonNull
    protected abstract AbsWebModule getModule();

    protected abstract void initEvent();

    @Nullable
    @Override
    protected MatchParentDefaultView createDefaultView() {
        return DefaultViewFactory.newDataLoadFailedDefaultView(getContext());
    }
}
