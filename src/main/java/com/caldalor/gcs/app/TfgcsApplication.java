/*
 * Sets up the app process at startup and tears it down on exit. In the main process, onCreate
 * first registers activity tracking, crash handling, analytics, framework setup and the feature
 * modules on the calling thread. It then hands config parsing, listeners, address routing, upgrade
 * tasks and SDK setup to a child thread that runs its own Looper. Any other process only installs
 * crash handling, sets up the framework and parses config. The static sInstance is set right after
 * super.onCreate, and getInstance returns it to the rest of the code, so any call before that
 * point gets null. exit releases shared managers, finishes all tracked activities, then kills the
 * process after a delay.
 */
package com.caldalor.gcs.app;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;

import aqf.utils.ConfigUtil;

import com.android.thinkive.framework.CoreApplication;
import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.WebViewManager;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.jalvirex.framework.log.LogConfig;
import com.android.thinkive.framework.message.handler.Message50118;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.RequestBean;
import com.android.thinkive.framework.network.listeners.RequestListener;
import com.android.thinkive.framework.network.router.AddressRouter;
import com.android.thinkive.framework.storage.StorageManager;
import com.android.thinkive.framework.utils.DeviceUtil;
import com.android.jalvirex.framework.utils.Log;
import com.android.jalvirex.framework.utils.ProcessUtils;
import com.android.jalvirex.framework.utils.RunningActivitiesStack;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.android.thinkive.framework.view.SecureWebViewClient;
import com.baidu.mapapi.SDKInitializer;
import com.mob.MobSDK;
import com.caldalor.gcs.assetsanalysis.AssetsAnalysisModule;
import com.caldalor.gcs.common.LoginH5PageModule;
import com.caldalor.gcs.common.broadcastreceivers.ConnectivityChangedBroadcastReceiver;
import com.caldalor.gcs.common.managers.TradeCountdownManager;
import com.caldalor.gcs.common.managers.WechatLoginCountdownManager;
import com.caldalor.gcs.common.utils.CommonH5MessageUtils;
import com.caldalor.gcs.common.utils.NetworkReconnectionUtils;
import com.caldalor.gcs.common.utils.NetworkUtil;
import com.caldalor.gcs.gcsfoudation.manager.NativeVersionUpgradeManager;
import com.caldalor.gcs.gcsfoudation.manager.StockManager;
import com.caldalor.gcs.gcsfoudation.utils.PathManager;
import com.caldalor.gcs.gcsfoudation.utils.StatusBarCompat;
import com.caldalor.gcs.handheldbusinesshall.HandheldBusinessHallModule;
import com.caldalor.gcs.info.InfoModule;
import com.caldalor.gcs.info.tools.InfoConfigManager;
import com.caldalor.gcs.login.LoginModule;
import com.caldalor.gcs.main.HomeModule;
import com.caldalor.gcs.me.MeModule;
import com.caldalor.gcs.openAccount.OpenAccountModule;
import com.caldalor.gcs.togo.TogoModule;
import com.caldalor.gcs.trade.TradeModule;
import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.analytics.utils.NetworkExceptionEventCollector;
import com.jalvirex.android.quotation.HqModule;

import java.util.Locale;

import org.json.JSONObject;

public class TfgcsApplication extends CoreApplication {
    /**
     * Assigned in onCreate just after super.onCreate; until then getInstance returns null, so
     * nothing that runs earlier (attachBaseContext, configLog) may use it.
     */
    private static TfgcsApplication sInstance;
    /**
     * Bound to the main Looper when the class loads, so a Runnable posted from any thread runs on
     * the UI thread.
     */
    private static final Handler UI_THREAD_HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getUiThreadHandler() {
        return UI_THREAD_HANDLER;
    }

    /**
     * MultiDex.install has to run here, before any class in a secondary dex is loaded; onCreate
     * would be too late.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // dex分包
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate so the log folder, prefix and size cap are already set when
        // the base class's own initialization runs.
        configLog();
        super.onCreate();
        sInstance = this;
        // 在主进程的初始化操作
        if (ProcessUtils.isMainProcess(TfgcsApplication.getInstance())) {
            Log.d("I am main process isDebugable?" + isDebug());
            // 注册activity生命周期的监听
            registerActivityLifecycleCallbacks();
            // 初始化全局异常捕捉
            initCrashHandler();
            // 初始化埋点
            TkStatisticAgent.init(TfgcsApplication.getInstance());
            // 基础数据初始化
            ThinkiveInitializer.getInstance().initialze(TfgcsApplication.getInstance());
            // 关闭SecureWebViewClient的拦截
            initSecureWebViewClient();
            // 解析并注册模块
            registerModules();
            // 初始化虚拟status bar的高度
            StatusBarCompat.initFakeStatusBarHeight();
            // Everything in this Runnable runs off the main thread, so main-thread code cannot
            // assume that config, ConfigUtil, address routing or the SDKs are ready when onCreate
            // returns.
            ThreadUtils.runOnChildThread(new Runnable() {
                @Override
                public void run() {
                    // Gives the child thread a message queue, so code run below that creates a
                    // Handler without an explicit Looper binds to this thread.
                    Looper.prepare();
                    // 解析配置文件, 在子线程做这个
                    ConfigManager.getInstance().parseConfigFile(TfgcsApplication.getInstance());
                    // 初始化后台配置
                    TkStatisticAgent.setBackCode("");
                    // 获取手机宽度参数
                    getPhoneWidth();
                    // 初始化ConfigUtil, 在子线程做这个
                    ConfigUtil.init(TfgcsApplication.getInstance());
                    // 尝试注册华为手机的虚拟按钮的状态监听器
                    tryRegisterHuaweiVirtualButtonsObserver();
                    // 初始化网络重连工具
                    NetworkReconnectionUtils.init(TfgcsApplication.getInstance());
                    // No Handler is passed, so onReceive is delivered on the main thread even
                    // though the receiver is registered from this child thread.
                    registerReceiver(new ConnectivityChangedBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                    // 注册下单响应内容变更监听
                    injectOnTradeRequestResultListener();
                    // 注入网络请求监听
                    injectRequestListener();
                    // 开始寻址
                    startAddressRoute();
                    // 尝试获取并缓存外网IP
                    tryGetAndCacheOuterNetworkIp();
                    // 添加原生版本升级任务
                    addNativeVersionUpgradeTasks();
                    // 初始化百度地图
                    SDKInitializer.initialize(getApplicationContext());
                    // 初始化分享
                    MobSDK.init(TfgcsApplication.getInstance());
                    // Blocks this thread to process its queue until the Looper is quit; the quit
                    // call after it runs only once loop has returned.
                    Looper.loop();
                    Looper.myLooper().quit();
                }
            });
        } else {
            // Non-main process branch: it skips the lifecycle callbacks, analytics, modules and
            // all the child-thread work, and it calls initialze both before and after config
            // parsing.
            Log.d("I am push process isDebugable?" + isDebug());
            // 初始化全局异常捕捉
            initCrashHandler();
            // 基础数据初始化
            ThinkiveInitializer.getInstance().initialze(TfgcsApplication.getInstance());
            // 解析配置文件
            ConfigManager.getInstance().parseConfigFile(TfgcsApplication.getInstance());
            // 推送进程初始化
            ThinkiveInitializer.getInstance().initialze(TfgcsApplication.getInstance());
        }
    }

    private void configLog() {
        // Log files go under the normal log directory with the TFGCS_LOG prefix, each capped at
        // 1024 * 1024 = 1,048,576 bytes.
        LogConfig.sFolderPath = PathManager.getInstance(this).getDirNormalLogs();
        LogConfig.sFileNamePrefix = "TFGCS_LOG";
        LogConfig.sMaxFileSizeInBytes = 1024 * 1024;
    }

    public static TfgcsApplication getInstance() {
        return sInstance;
    }

    /**
     * 注册activity生命周期的监听
     */
    private void registerActivityLifecycleCallbacks() {
        // The stack tracks activities through these callbacks, and clearActivityStack later reads
        // it to finish them.
        registerActivityLifecycleCallbacks(RunningActivitiesStack.getInstance());
    }

    /**
     * 初始化全局异常捕捉
     */
    private void initCrashHandler() {
        // 多进程共用一个CrashHandler
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(this));
    }

    /**
     * 关闭SecureWebViewClient的拦截
     */
    private void initSecureWebViewClient() {
        // A static flag, so it changes behaviour for the whole process, not for one client
        // instance.
        SecureWebViewClient.INTERCEPTOR_ENABLED = false;
    }

    /**
     * 解析并注册模块
     */
    private void registerModules() {
        // Modules are looked up by these string keys, which do not always match the class names,
        // e.g. LoginModule is "sso" and AssetsAnalysisModule is "statistics".
        ModuleManager.getInstance().registerModule(new HqModule(), "hq");
        ModuleManager.getInstance().registerModule(new HomeModule(), "home");
        ModuleManager.getInstance().registerModule(new TradeModule(), "trade");
        ModuleManager.getInstance().registerModule(new InfoModule(), "info");
        ModuleManager.getInstance().registerModule(new MeModule(), "me");
        ModuleManager.getInstance().registerModule(new LoginModule(), "sso");
        ModuleManager.getInstance().registerModule(new AssetsAnalysisModule(), "statistics");
        ModuleManager.getInstance().registerModule(new HandheldBusinessHallModule(), "handheld_business_hall");
        ModuleManager.getInstance().registerModule(new LoginH5PageModule(), "login_h5_page");
        ModuleManager.getInstance().registerModule(new OpenAccountModule(), "open");
        ModuleManager.getInstance().registerModule(new TogoModule(), "togo");

    }

    /**
     * 获取手机宽度信息
     */
    private void getPhoneWidth() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        float density = metrics.density;
        int densityDpi = metrics.densityDpi;
        // Only the width is saved, encrypted, under "screen_info"; height, density and densityDpi
        // appear only in the debug log below.
        StorageManager.getInstance().encrySaveToDisk("screen_info", String.valueOf(width));
        if (isDebug()) {
            com.android.jalvirex.framework.log.Log.d("App调试工具", String.format(Locale.CHINA, "屏幕信息 : {width : %1$d, height : %2$d, density : %3$f, densityDpi : %4$d}", width, height, density, densityDpi));
        }
    }

    /**
     * 尝试注册华为手机的虚拟按钮的状态监听器
     */
    private void tryRegisterHuaweiVirtualButtonsObserver() {
        if (isHuaweiPhone()) {
            registerHuaweiVirtualButtonsObserver();
        }
    }

    /**
     * 注入下单响应内容变更监听
     */
    private void injectOnTradeRequestResultListener() {
        // Only a successful trade request refreshes the trade countdown; the failure callback does
        // nothing.
        Message50118.setOnTradeRequestResultListener(new Message50118.OnTradeRequestResultListener() {
            @Override
            public void onTradeRequestSuccess() {
                TradeCountdownManager.getInstance().refreshCountdown();
            }

            @Override
            public void onTradeRequestFailure(Exception e) {

            }
        });
    }

    /**
     * 注入网络请求监听
     */
    private void injectRequestListener() {
        NetWorkService.setRequestListener(new RequestListener() {
            @Override
            public void onResponse(@NonNull RequestBean requestBean, @Nullable JSONObject response) {
                // 上送网络异常事件
                if (NetworkExceptionEventCollector.judgeBusinessNetworkError(requestBean.getStartTime(), requestBean.getEndTime())) {
                    NetworkExceptionEventCollector.collectNetworkExceptionEvent(requestBean.getUrlName(), requestBean, null , response);
                }
            }

            @Override
            public void onFailure(@NonNull RequestBean requestBean, @Nullable Exception exception) {
                // 上送网络异常事件
                NetworkExceptionEventCollector.collectNetworkExceptionEvent(requestBean.getUrlName(), requestBean, exception, null);
            }
        });
    }

    /**
     * 启动寻址
     */
    private void startAddressRoute() {
        AddressRouter.getInstance(this).start();
    }

    /**
     * 尝试获取并缓存外网IP
     */
    private void tryGetAndCacheOuterNetworkIp() {
        // The outer IP is fetched only if there is a connection at this moment; if the device is
        // offline at startup, nothing is cached here.
        if (NetworkUtil.isNetworkConnected(TfgcsApplication.this)) {
            DeviceUtil.getAndCacheOuterNetIp();
        }
    }

    /**
     * 添加原生版本升级任务
     */
    private void addNativeVersionUpgradeTasks() {
        // 如果是新的原生版本
        if (NativeVersionUpgradeManager.getInstance(this).isNewNativeVersion()) {
            // begin opens a queue, tasks are enqueued, and end closes it. Each task may be null
            // and is then skipped, and end is still called when neither task was added.
            NativeVersionUpgradeManager.UpgradeTaskQueue upgradeTaskQueue = NativeVersionUpgradeManager.getInstance(this).begin();

            Runnable h5UnzipTask = WebViewManager.getInstance().getH5UnzipTask();
            if (h5UnzipTask != null) {
                upgradeTaskQueue.enqueue(h5UnzipTask);
            }

            Runnable stocksDbCopyTask = StockManager.getInstance(this).getStocksDbCopyTask();
            if (stocksDbCopyTask != null) {
                upgradeTaskQueue.enqueue(stocksDbCopyTask);
            }

            upgradeTaskQueue.end();
        }
    }

    /**
     * 是否是华为手机
     */
    private boolean isHuaweiPhone() {
        // An exact, case-sensitive match, so any other spelling of the manufacturer skips the
        // observer.
        return Build.MANUFACTURER.equals("HUAWEI");
    }

    /**
     * 注册华为手机的虚拟按钮的状态监听器
     */
    private void registerHuaweiVirtualButtonsObserver() {
        // 监听navigationbar_is_min的变化
        ContentObserver navigationStatusObserver = new HuaweiVirtualButtonsObserver(new Handler(Looper.getMainLooper()));
        // With notifyForDescendants set to true, changes to child URIs of this setting also
        // trigger onChange, which is delivered through the main-thread Handler.
        getContentResolver().registerContentObserver(Settings.System.getUriFor("navigationbar_is_min"), true, navigationStatusObserver);
    }

    private class HuaweiVirtualButtonsObserver extends ContentObserver {
        /**
         * Toggled on every callback, starting at true, so the 1st, 3rd, 5th calls notify and the
         * 2nd, 4th, 6th are swallowed.
         */
        private boolean mAccept = true;

        private HuaweiVirtualButtonsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // 连续两次onChange()回调只通知一次屏幕尺寸变化
            synchronized (HuaweiVirtualButtonsObserver.class) {
                if (mAccept) {
                    CommonH5MessageUtils.notifyScreenSizeChanged();
                    mAccept = false;
                } else {
                    mAccept = true;
                }
            }
        }
    }

    @Override
    public void exit() {
        // Static managers are released and activities finished first; killProcess is posted to the
        // UI handler 500 ms later, so work already queued on the UI thread can run before the
        // process ends.
        super.exit();
        // 释放静态的资源
        InfoConfigManager.release();
        // 重置下单倒计时
        TradeCountdownManager.getInstance().release();
        // 重置微信Token获取倒计时
        WechatLoginCountdownManager.getInstance().release();
        // 清空模版数据库的资源
        StockManager.release();
        // 关闭所有Activity
        clearActivityStack();
        // 延迟销毁进程
        ThreadUtils.getUiThreadHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, 500);
    }

    public void clearActivityStack() {
        // 遍历栈数据的拷贝
        for (Activity mActivity : RunningActivitiesStack.getInstance().getActivitiesStackCopy()) {
            mActivity.finish();
        }
    }

    // 切换推送账号
    public void chagePushAccount(String suid) {
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
