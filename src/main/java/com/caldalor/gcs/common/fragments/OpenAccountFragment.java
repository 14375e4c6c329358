/*
 * Hosts the account-opening web page as an H5 fragment. newInstance stores the URL in the
 * arguments that AbsH5Fragment reads in onCreate, and getModule ties every instance to the one
 * module registered under "open". Because needLazilyInit returns false, the page loads as soon as
 * the view is created, not when it becomes visible. showVersionLabel may be called later from any
 * thread to overlay a version string in the bottom-right corner of the root view.
 */
package com.caldalor.gcs.common.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.jalvirex.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.utils.AppUtil;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.fragments.absimplementations.AbsH5Fragment;
import com.caldalor.gcs.common.module.AbsWebModule;
import com.caldalor.gcs.openAccount.OpenAccountModule;

import java.util.ArrayList;

public class OpenAccountFragment extends AbsH5Fragment {

    @NonNull
    public static OpenAccountFragment newInstance(@NonNull String url) {
        OpenAccountFragment result = new OpenAccountFragment();

        Bundle arguments = new Bundle();
        arguments.putString(ARGUMENT_KEY_URL, url);

        result.setArguments(arguments);

        return result;
    }

    @Override
    protected boolean needLazilyInit() {
        // False makes TfzqBaseFragment run lazilyInit, and so load the URL, right after the view
        // is created, with no wait for a visible hint.
        return false;
    }

    @Override
    protected void initEvent() { }

    @Override
    protected void init() { }

    @NonNull
    @Override
    protected AbsWebModule getModule() {
        ArrayList<IModule> moduleList = ModuleManager.getInstance().getModule("open");
        AbsWebModule result;

        // Reuses the first module already registered under "open", cast to OpenAccountModule;
        // otherwise it registers a new one, so the calls from onCreate and onDestroy both get the
        // same instance.
        if (moduleList != null && moduleList.size() != 0) {
            result = (OpenAccountModule) moduleList.get(0);
        } else {
            result = new OpenAccountModule();
            ModuleManager.getInstance().registerModule(result, "open");
        }

        return result;
    }

    @Override
    protected boolean shouldSubscribeTradeGetOfflineEvent() {
        return false;
    }

    public void showVersionLabel(@NonNull final String openAccountH5VersionCode) {
        // Posted to the UI thread because views may only be changed there; getActivity and
        // getResources need the fragment to still be attached when this runs.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView label = new TextView(getActivity());
                // Strips every "V" from the app version name, then appends the page code and ".3";
                // with version name "V2.1.0" and code "5" the label reads "2.1.0.5.3".
                String versionText = AppUtil.getVersionName(getActivity()).replace("V", "") + "." + openAccountH5VersionCode + ".3";
                label.setText(versionText);
                label.setTextColor(getResources().getColor(R.color.color_ffa0a0a0));
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.SP_18PX));

                // The label is added to mFragmentView, so the root view must already exist and be
                // a FrameLayout for the bottom-right gravity and margins to apply.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
                layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.DP_5PX);
                layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.DP_15PX);

                ((FrameLayout) mFragmentView).addView(label, layoutParams);
            }
        });
    }
}
