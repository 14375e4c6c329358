/*
 * Application entry point that records itself statically, then sets up the framework, crash
 * reporting and debug logging.
 */
package com.jalvirex.fxc.android.application;

import android.app.Application;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.jalvirex.analytics.CrashHelper;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;

public class OpenAcApplication extends Application {

    private static OpenAcApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ThinkiveInitializer.getInstance().initialze(this);
        CrashHelper.getInstance().init(getApplicationContext());
        MyLogger.setDebug(true);
    }

    /**
     * Returns the instance stored by onCreate; only before that has run does it construct a bare
     * object with no attached context.
     */
    public static OpenAcApplication getInstance() {
        if (null == instance) {
            instance = new OpenAcApplication();
        }
        return instance;
    }
}
