/*
 * Hosts the handheld business hall pages in an H5 fragment, built through newInstance with the
 * page URL stored in its arguments under "url". getModule looks up the web module registered as
 * "handheld_business_hall" and, on first use, creates and registers one, so later fragments share
 * that instance.
 */
package com.caldalor.gcs.handheldbusinesshall;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.android.jalvirex.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.caldalor.gcs.common.fragments.absimplementations.AbsH5Fragment;
import com.caldalor.gcs.common.module.AbsWebModule;

import java.util.ArrayList;

public class HandheldBusinessHallFragment extends AbsH5Fragment {
    public HandheldBusinessHallFragment() {
    }

    @NonNull
    public static HandheldBusinessHallFragment newInstance(@NonNull String url) {
        // The URL only travels through the arguments Bundle, so it survives the fragment being
        // recreated from its saved state.
        HandheldBusinessHallFragment result = new HandheldBusinessHallFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        result.setArguments(arguments);
        return result;
    }

    @Override
    protected void init() {

    }

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @NonNull
    @Override
    protected AbsWebModule getModule() {
        ArrayList<IModule> modules = ModuleManager.getInstance().getModule("handheld_business_hall");
        HandheldBusinessHallModule result;
        // A null or empty lookup result both mean nothing is registered yet.
        if (modules == null || modules.size() == 0) {
            result = new HandheldBusinessHallModule();
            ModuleManager.getInstance().registerModule(result, "handheld_business_hall");
        } else {
            // Only the first registered module is used, and it is cast, so anything registered
            // under this name must be a HandheldBusinessHallModule.
            result = (HandheldBusinessHallModule) modules.get(0);
        }
        return result;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected boolean shouldSubscribeTradeGetOfflineEvent() {
        return true;
    }
}
