package com.android.thinkive.framework;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.android.jalvirex.framework.utils.RunningActivitiesStack;

import java.util.List;

/**
 * 应用基类：保存应用实例，提供调试标记与退出。
 */
public class CoreApplication extends Application {

    private static CoreApplication sInstance;

    public static CoreApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    /**
     * True for a debuggable build (false before the application is created).
     */
    public static boolean isDebug() {
        return sInstance != null
                && (sInstance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Finishes every running activity, newest first. Subclasses release their own resources and
     * end the process after calling this.
     */
    public void exit() {
        List<Activity> activities = RunningActivitiesStack.getInstance().getActivitiesStackCopy();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
