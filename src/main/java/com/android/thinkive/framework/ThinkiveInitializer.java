/*
 * Lazily created singleton holding the framework's shared runtime objects: the application
 * context, a TaskScheduler, a main-thread Handler and the registered common module. initialze
 * fills them in, and each is created only if still missing. getScheduler and getHandler also
 * create their object lazily.
 */
package com.android.thinkive.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.jalvirex.framework.module.CommonModule;
import com.android.thinkive.framework.compatible.TaskScheduler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.ModuleManager;

/**
 * 框架初始化：保存应用上下文，建立任务调度器与界面线程 Handler，注册公共模块。
 */
public class ThinkiveInitializer {

    private static ThinkiveInitializer sInstance;

    private Context mContext;
    private TaskScheduler mScheduler;
    private Handler mHandler;
    private CommonModule mCommonModule;

    private ThinkiveInitializer() {
    }

    public static synchronized ThinkiveInitializer getInstance() {
        if (sInstance == null) {
            sInstance = new ThinkiveInitializer();
        }
        return sInstance;
    }

    /**
     * May be called more than once (main and push process paths do); later calls keep the first
     * scheduler and common module.
     */
    public synchronized void initialze(Context context) {
        // Keeps the application context where one exists, so the singleton does not hold an
        // activity.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mContext = appContext;
        if (mHandler == null) {
            // Bound to the main looper, so posted work runs on the UI thread whatever thread calls
            // this.
            mHandler = new Handler(Looper.getMainLooper());
        }
        if (mScheduler == null) {
            mScheduler = new TaskScheduler(appContext);
        }
        // The return value is discarded; the call is made only for its effect of obtaining the
        // MessageManager instance with the application context.
        MessageManager.getInstance(appContext);
        // The null check means a second initialze neither makes a second CommonModule nor
        // registers it again.
        if (mCommonModule == null) {
            mCommonModule = new CommonModule(appContext);
            ModuleManager.getInstance().registerModule(mCommonModule, MessageManager.COMMON_MODULE_NAME);
        }
    }

    public Context getContext() {
        // Null until initialze has been called.
        return mContext;
    }

    public synchronized TaskScheduler getScheduler() {
        // Before any initialze, mContext is null, so this returns null rather than building a
        // scheduler without a context.
        if (mScheduler == null && mContext != null) {
            mScheduler = new TaskScheduler(mContext);
        }
        return mScheduler;
    }

    public synchronized Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }
}
