/*
 * Public entry point of the analytics SDK. init stores the application, creates the EventManager
 * and a single-thread executor, then queues _init. _init parses the local config and sets up
 * logging, TkConfiguration, remote config and the EventManager, with location and crash capture
 * when enabled. Event, page, back-code, user-info, logout and exit calls are queued on that
 * executor, so they run one at a time, in submission order, after _init. setH5Version,
 * changeUserType and the getters run on the caller's thread instead. init must come before any
 * other call, since executor and sEventManager are null until it runs.
 */
package com.jalvirex.analytics;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;

import com.jalvirex.analytics.config.local.AnalyticConfigManager;
import com.jalvirex.analytics.config.remote.RemoteConfigManager;
import com.jalvirex.analytics.event.CloseEvent;
import com.jalvirex.analytics.location.LocationHelper;
import com.jalvirex.analytics.logger.Logger;
import com.jalvirex.analytics.policy.ReportPolicyManager;
import com.jalvirex.analytics.utils.AnalyticsUtils;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TkStatisticAgent {
    private static final String TAG = "TkStatisticAgent";
    /**
     * One worker thread, so queued tasks never overlap and run in the order they were submitted.
     */
    private static Executor executor;
    public static Application sApplication;
    private static EventManager sEventManager;

    public static void init(@NonNull final Application application) {
        sApplication = application;
        AnalyticsUtils.init(application);
        // Obtained at once, before the queued _init, so getActivity can be called right away,
        // though sEventManager.init runs later on the worker.
        sEventManager = EventManager.getInstance(application);
        executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The config parsing and setup in _init happen on the worker, off the calling
                // thread.
                _init(application);
            }
        });
    }

    private static void _init(Application application) {
        AnalyticConfigManager.getInstance().parseXmlFile(application);
        Logger.debugEnabled = AnalyticConfigManager.getInstance().debugEnabled();
        // Runs after the config is parsed because it reads serverUrl, channel and app_id from it;
        // it must also precede CrashHelper, which reads mUserInfo.
        TkConfiguration.init(application);
        RemoteConfigManager.getInstance().initData();
        sEventManager.init();
        if (AnalyticConfigManager.getInstance().enableLocation()) {
            LocationHelper.getInstance(application).startLocation();
        }
        if (AnalyticConfigManager.getInstance().enableCatchException()) {
            CrashHelper crashHandler = CrashHelper.getInstance();
            // The crash handler is installed only when the config enables it, and only after
            // everything above it is set up.
            crashHandler.init(application.getApplicationContext());
        }
    }

    public static void visitPage(final String objectId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                sEventManager.visitPage(objectId);
            }
        });
    }

    public static void visitPageFinish() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                sEventManager.visitPageFinish();
            }
        });
    }

    /**
     * Not queued: reads the manager directly on the caller's thread.
     */
    public static Activity getActivity() {
        return sEventManager.getActivity();
    }

    public static String getStampId() {
        return TkConfiguration.getStampId();
    }

    public static String getSuid() {
        return TkConfiguration.getSuid();
    }

    /**
     * 登出
     */
    public static void setUserLogout() {
        // Queued, so it runs after any earlier queued setUserInfo.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                TkConfiguration.setUserLogout();
            }
        });
    }

    public static void setUserInfo(@NonNull final HashMap<String, String> infoMap) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Every user-info update also marks the user as logged in and increments the
                // persisted login_no.
                TkConfiguration.setUserInfo(infoMap);
                TkConfiguration.setUserLogin();
            }
        });
    }

    public static void setH5Version(String mVersion) {
        // Runs directly; if it runs before the queued _init, initCommonParam captures the value,
        // and later calls reach the map through getsCommonParam.
        TkConfiguration.setH5Version(mVersion);
    }

    public static void onEvent(final String object_id, final String eventType, final String actionId, final HashMap<String, String>
            attrs) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                sEventManager.onEvent(object_id, eventType, actionId, attrs);
            }
        });
    }

    /**
     * @param userType    账户类型,1用户ID,2QQ,3微信,4账号
     * @param userAccount 上面账户类型对应的账号信息，如 qq open_id
     */
    public static void changeUserType(@NonNull String userType, @NonNull String userAccount) {
        // Runs on the caller's thread; any account switch it starts reports back through its
        // response listener.
        TkConfiguration.changeUserType(userType, userAccount);
    }

    /**
     * 应用退出时错误码统计
     *
     * @param backCode
     */
    public static void setBackCode(@NonNull final String backCode) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                sEventManager.setBackCode(backCode);
            }
        });
    }

    public static void onAppExit() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The close event is built, recorded and saved before sEventManager.release is
                // called.
                CloseEvent event = sEventManager.buildCloseEvent();
                ReportPolicyManager.getInstance().getReportPolicy().recordEvent(event);
                ReportPolicyManager.getInstance().getReportPolicy().saveAllEvent();
                sEventManager.release();

            }
        });
    }
}
