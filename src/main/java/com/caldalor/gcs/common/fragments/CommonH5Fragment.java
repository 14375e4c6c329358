/*
 * Looks up its web module by name. newInstance stores a URL and a module name in the arguments.
 * getModule returns the first module registered under that name; if the name is "togo" and none
 * exists yet, it builds a TogoModule and registers it first.
 */
package com.caldalor.gcs.common.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.jalvirex.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.caldalor.gcs.common.fragments.absimplementations.AbsH5Fragment;
import com.caldalor.gcs.common.module.AbsWebModule;
import com.caldalor.gcs.togo.TogoModule;

import java.util.ArrayList;

public class CommonH5Fragment extends AbsH5Fragment{
    private String mModuleName;

    /**
     * The "module_name" key written here is the one getModule reads back.
     */
    public static @NonNull CommonH5Fragment newInstance(@NonNull String url, @NonNull String moduleName) {
        final CommonH5Fragment commonH5Fragment = new CommonH5Fragment();
        final Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putString("module_name", moduleName);
        commonH5Fragment.setArguments(arguments);
        return commonH5Fragment;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void init() {

    }

    @NonNull
    @Override
    protected AbsWebModule getModule() {
        // The name is read from the arguments once and cached, so later calls skip the Bundle.
        if(TextUtils.isEmpty(mModuleName)){
            mModuleName = getArguments().getString("module_name");
        }
        ArrayList<IModule> moduleList = ModuleManager.getInstance().getModule(mModuleName);
        AbsWebModule absWebModule;
        if (moduleList == null || moduleList.size() == 0) {
            // Create and register the module on first use
            switch (mModuleName) {
                case "togo":
                    absWebModule = new TogoModule();
                    ModuleManager.getInstance().registerModule(absWebModule, mModuleName);
                    break;
                // Any name other than "togo" with no registered module yields null.
                default:
                    absWebModule = null;
            }
        } else {
            // When several modules share the name, only the first one is used.
            absWebModule = (AbsWebModule) moduleList.get(0);
        }
        return absWebModule;
    }

    @Override
    protected boolean shouldSubscribeTradeGetOfflineEvent() {
        return false;
    }

    @Override
    protected boolean needLazilyInit() {
        return false;
    }
}
