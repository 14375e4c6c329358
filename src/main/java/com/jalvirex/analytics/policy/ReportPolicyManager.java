/*
 * Chooses which reporting policy runs, based on a numeric policy code from the local
 * configuration. It also holds, as static fields, the reporting settings the policies read. The
 * singleton's constructor loads those settings, getReportPolicy or setCurrentPolicy builds the
 * policy object, and startTask runs that policy's startTask on a new thread. The setters can also
 * change the static fields.
 */
package com.jalvirex.analytics.policy;

import android.os.Build;
import android.text.TextUtils;

import com.jalvirex.analytics.config.local.AnalyticConfigManager;
import com.jalvirex.analytics.logger.Logger;

public class ReportPolicyManager {
    /*实时发送*/
    public static final int REALTIME = 0;
    /*启动发送*/
    public static final int BATCH_AT_LAUNCH = 1;
    /*间隔发送*/
    public static final int BATCH_BY_INTERVAL = 2;
    /*条数发送*/
    public static final int BATCH_AT_COUNT = 3;
    /*间隔&条数发送*/
    public static final int BATCH_AT_INTERVAL_OR_COUNT = 4;
    /*切换后台发送*/
    public static final int BATCH_AT_BACKGROUND = 5;
    /*是否只有在wifi下才上传数据*/
    public static boolean onlyWifiEnabled = false;
    /*切换到后台是否一律上传*/
    public static boolean isBackgroundEnabled = true;
    /*单位时间毫秒*/
    private static int sReportIntervalTime = 90000;
    /*每多少条*/
    public static int sThresholdCount = 10;
    /*文件中最大缓存条数*/
    public static int sMaxCacheNum = 2000;

    /**
     * Built lazily and kept until setCurrentPolicy replaces it.
     */
    private IReportPolicy reportPolicy;
    /**
     * Policy code matching one of the constants above.
     */
    private int mCurrentPolicy;
    /*默认打开*/
    public static boolean isOpen = true;

    private static ReportPolicyManager sInstance;

    /**
     * Each setting keeps its default when its config value is empty, and a non-numeric value makes
     * Integer.parseInt throw NumberFormatException. The Wi-Fi and background flags are always
     * overwritten from config, so setting them before the first getInstance does not last.
     */
    private ReportPolicyManager() {
        String policy = AnalyticConfigManager.getInstance().getItemValue("policy");
        if (!TextUtils.isEmpty(policy)) {
            mCurrentPolicy = Integer.parseInt(policy);
        } else {
            mCurrentPolicy = BATCH_AT_INTERVAL_OR_COUNT;
        }
        onlyWifiEnabled = AnalyticConfigManager.getInstance().onlyWifiEnabled();
        isBackgroundEnabled = AnalyticConfigManager.getInstance().backgroundEnabled();
        Logger.w("onlyWifiEnabled = " + onlyWifiEnabled + " isBackgroundEnabled = " + isBackgroundEnabled);
        String maxCacheNum = AnalyticConfigManager.getInstance().getItemValue("cacheMaxNum");
        if (!TextUtils.isEmpty(maxCacheNum)) {
            sMaxCacheNum = Integer.parseInt(maxCacheNum);
        }
        String sendNum = AnalyticConfigManager.getInstance().getItemValue("sendNum");
        if (!TextUtils.isEmpty(sendNum)) {
            sThresholdCount = Integer.parseInt(sendNum);
        }
        String reportIntervalTime = AnalyticConfigManager.getInstance().getItemValue("reportIntervalTime");
        if (!TextUtils.isEmpty(reportIntervalTime)) {
            sReportIntervalTime = Integer.parseInt(reportIntervalTime);
        }
    }

    /**
     * The first call constructs the manager, which loads the configuration.
     */
    public static ReportPolicyManager getInstance() {
        if (sInstance == null) {
            sInstance = new ReportPolicyManager();
        }
        return sInstance;
    }

    public IReportPolicy getReportPolicy() {
        // A policy code outside 0 to 5 builds nothing, so this returns null.
        if (reportPolicy == null) {
            buildPolicy();
        }
        return reportPolicy;
    }

    private void buildPolicy() {
        // Real-time reporting is used only when checkEmulatorBuild reports an emulator; on other
        // devices this code gets the count-and-interval policy.
        if (mCurrentPolicy == REALTIME) {
            if (checkEmulatorBuild()) {
                reportPolicy = new RealTimeReportPolicy();
            } else {
                reportPolicy = new CountAndIntervalReportPolicy();
            }
        } else if (mCurrentPolicy == BATCH_AT_LAUNCH) {
            reportPolicy = new LauncherReportPolicy();
        } else if (mCurrentPolicy == BATCH_BY_INTERVAL) {
            reportPolicy = new IntervalReportPolicy();
        } else if (mCurrentPolicy == BATCH_AT_COUNT) {
            reportPolicy = new CountReportPolicy();
        } else if (mCurrentPolicy == BATCH_AT_BACKGROUND) {
            reportPolicy = new BackgroundReportPolicy();
        } else if (mCurrentPolicy == BATCH_AT_INTERVAL_OR_COUNT) {
            reportPolicy = new CountAndIntervalReportPolicy();
        }
    }

    /**
     * The new policy is built but not started, so call startTask afterwards. Its queue is the
     * static one in BaseReportPolicy, so events queued under the old policy are kept.
     */
    public void setCurrentPolicy(int currentPolicy) {
        this.mCurrentPolicy = currentPolicy;
        // 切换策略前停止当前任务
        if (reportPolicy != null) {
            reportPolicy.cancelTask();
        }
        buildPolicy();
    }

    public void startTask() {
        // The policy's startTask reads saved files and may upload, so it runs off the caller's
        // thread. If no policy has been built yet, the thread does nothing.
        new Thread() {
            @Override
            public void run() {
                if (reportPolicy != null) {
                    reportPolicy.startTask();
                }
            }
        }.start();

    }

    /**
     * Milliseconds between timed uploads. Timer policies read it when they schedule, so a change
     * takes effect at their next startTask or count-triggered restart.
     */
    public static int getReportIntervalTime() {
        return sReportIntervalTime;
    }

    public static void setReportIntervalTime(int reportIntervalTime) {
        ReportPolicyManager.sReportIntervalTime = reportIntervalTime;
    }


    /**
     * Any value is stored; the count policies upload once the queue size exceeds it.
     */
    public static void setThresholdCount(int thresholdCount) {
        ReportPolicyManager.sThresholdCount = thresholdCount;
    }

    public static void setMaxCacheNum(int sMaxCacheNum) {
        // Zero or negative values are ignored, and the previous cap stays.
        if (sMaxCacheNum > 0) {
            ReportPolicyManager.sMaxCacheNum = sMaxCacheNum;
        }
    }


    /**
     * 用于判断是否是模拟器
     *
     * @return false：设备，true：模拟器
     */
    public static Boolean checkEmulatorBuild() {
        String BOARD = Build.BOARD;
        String BOOTLOADER = Build.BOOTLOADER;
        String BRAND = Build.BRAND;
        String DEVICE = Build.DEVICE;
        String HARDWARE = Build.HARDWARE;
        String MODEL = Build.MODEL;
        String PRODUCT = Build.PRODUCT;
        // A match on any single one of these Build fields counts as an emulator.
        if ("unknown".equals(BOARD) || "unknown".equals(BOOTLOADER) ||
                "generic".equals(BRAND) || "generic".equals(DEVICE) || "sdk".equals(MODEL) || "sdk".equals(PRODUCT) ||
                "goldfish".equals(HARDWARE)) {
            Logger.w("Find Emulator by EmulatorBuild!");
            return true;
        } else {
            Logger.w("Not Find Emulator by EmulatorBuild!");
            return false;
        }
    }

}
