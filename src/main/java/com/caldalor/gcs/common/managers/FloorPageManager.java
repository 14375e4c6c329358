/*
 * Turns floor page instructions into module messages, names their target modules for display, and
 * caches a launcher ad. An instruction, given as JSON or already parsed, is copied into a
 * ModuleMessage and sent through ModuleManager. For the ad, saveAdLauncher compares the given page
 * with the one stored under "latest" in the "ad_launcher" SdCardCache and downloads it only when
 * it is new. When the download finishes, other files in the ad directory are deleted and both the
 * "latest" and "to_display" entries are written; loadToDisplayAdLauncher reads "to_display" back.
 */
package com.caldalor.gcs.common.managers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.thinkive.framework.download.DownloadItemBean;
import com.android.thinkive.framework.download.DownloadListener;
import com.android.thinkive.framework.download.DownloadManager;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.thinkive.framework.utils.GsonUtils;
import com.google.gson.JsonSyntaxException;
import com.caldalor.gcs.common.entities.implementations.FloorPage;
import com.caldalor.gcs.common.entities.implementations.FloorPageInstruction;
import com.caldalor.gcs.gcsfoudation.cache.implementaions.SdCardCache;
import com.caldalor.gcs.gcsfoudation.utils.PathManager;

import java.io.File;

public class FloorPageManager {

    private FloorPageManager() { }

    public static FloorPageManager getInstance() {
        return SingletonHolder.sSingleton;
    }

    /**
     * Malformed JSON is swallowed and a null parse is skipped, so a bad instruction sends nothing.
     */
    public void doAction(@NonNull String instructionStr, @Nullable String fromModule) {
        try {
            FloorPageInstruction instruction = GsonUtils.fromJson(instructionStr, FloorPageInstruction.class);
            if (instruction != null) {
                doAction(instruction, fromModule);
            }
        } catch (JsonSyntaxException e) { }
    }

    public void doAction(@NonNull FloorPageInstruction instruction, @Nullable String fromModule) {
        ModuleMessage msg = new ModuleMessage();
        msg.setMsgNo(instruction.msgNo);
        msg.setAction(instruction.action);
        msg.setFromModule(fromModule);
        msg.setToModule(instruction.targetModule);
        // Params are serialized back to JSON; when there are none, the message carries no param.
        if (instruction.params != null) {
            msg.setParam(GsonUtils.toJson(instruction.params));
        }
        ModuleManager.getInstance().sendModuleMessage(msg);
    }

    @NonNull
    public String getTargetModuleName(@NonNull FloorPage floorPage) {
        // An instruction that parses to null gives "无", as does a missing or unknown target
        // module.
        FloorPageInstruction instruction = GsonUtils.fromJson(floorPage.instruction, FloorPageInstruction.class);

        String result;
        if (instruction != null) {
            result = parseModuleName(instruction.targetModule);
        } else {
            result = "无";
        }

        return result;
    }

    @NonNull
    private String parseModuleName(@Nullable String module) {
        String result;

        // Known module codes map to their Chinese display labels; the switch compares exact
        // strings.
        if (module != null) {
            switch (module) {
                case "home":
                    result = "首页";
                    break;
                case "sso":
                    result = "登录";
                    break;
                case "trade":
                    result = "交易";
                    break;
                case "me":
                    result = "个人中心";
                    break;
                case "hq":
                    result = "行情";
                    break;
                case "handheld_business_hall":
                    result = "掌厅";
                    break;
                case "statistics":
                    result = "资产分析";
                    break;
                default:
                    result = "无";
                    break;
            }
        } else {
            result = "无";
        }

        return result;
    }

    private static final String CACHE_CATEGORY_AD_LAUNCHER = "ad_launcher";
    private static final String CACHE_KEY_LATEST_AD_LAUNCHER = "latest";
    private static final String CACHE_KEY_TO_DISPLAY_AD_LAUNCHER = "to_display";

    public void saveAdLauncher(@NonNull Context context, @NonNull FloorPage adLauncher) {
        // An empty URL leaves nothing to download, so the call is ignored.
        if (!TextUtils.isEmpty(adLauncher.url)) {
            SdCardCache sdCardCache = SdCardCache.getInstance(context, CACHE_CATEGORY_AD_LAUNCHER);
            String latestAdLauncherStr = sdCardCache.read(CACHE_KEY_LATEST_AD_LAUNCHER);

            if (TextUtils.isEmpty(latestAdLauncherStr)) {
                saveAsLatestAdLauncher(context, sdCardCache, adLauncher);
            } else {
                FloorPage latestAdLauncher = GsonUtils.fromJson(latestAdLauncherStr, FloorPage.class);

                // A download starts when nothing is cached, when the cached entry parses to null,
                // or when it differs by equals from the given page; an unchanged ad is not fetched
                // again.
                if (latestAdLauncher == null || !adLauncher.equals(latestAdLauncher)) {
                    saveAsLatestAdLauncher(context, sdCardCache, adLauncher);
                }
            }
        }
    }

    private void saveAsLatestAdLauncher(@NonNull Context context, @NonNull SdCardCache sdCardCache, @NonNull FloorPage adLauncher) {
        // 5 retries allow up to six attempts in total, each retry coming after a 5-second wait.
        downloadAdLauncher(context, sdCardCache, adLauncher, 5);
    }

    private void downloadAdLauncher(final @NonNull Context context, final @NonNull SdCardCache sdCardCache, final @NonNull FloorPage adLauncher, final int retry) {
        DownloadManager.getInstance(context).startDownloadTask(adLauncher.url, PathManager.getInstance(context).getDirAdLaunchers(), new DownloadListener() {

            @Override
            public void onDownloadStarted(DownloadItemBean itemBean) { }

            @Override
            public void onProgressUpdate(DownloadItemBean itemBean) { }

            @Override
            public void onDownloadFailed(DownloadItemBean itemBean, String error) {
                // Sleeps on whichever thread delivers the failure callback; an interrupt is
                // ignored and the retry still goes ahead. When retry reaches 0, the last failure
                // is dropped without notice.
                if (retry > 0) {
                    try {
                        Thread.sleep(5000L);
                    } catch (InterruptedException e) { }

                    downloadAdLauncher(context, sdCardCache, adLauncher, retry - 1);
                }
            }

            @Override
            public void onDownloadPaused(DownloadItemBean itemBean) { }

            @Override
            public void onDownloadResumed(DownloadItemBean itemBean) { }

            @Override
            public void onDownloadCanceled(DownloadItemBean itemBean) { }

            @Override
            public void onDownLoadFinished(DownloadItemBean itemBean) {
                File adLaunchersDir = new File(PathManager.getInstance(context).getDirAdLaunchers());

                // Deletes every other file in the ad directory so only the newly saved image is
                // kept; listFiles returns null when the directory can't be read, and then nothing
                // is deleted.
                File[] adLaunchers = adLaunchersDir.listFiles();
                if (adLaunchers != null) {
                    for (File adLauncher : adLaunchers) {
                        if (adLauncher != null && !adLauncher.getAbsolutePath().equals(itemBean.getFileSavePath())) {
                            adLauncher.delete();
                        }
                    }
                }

                // Order matters: "latest" is written while url still holds the remote address,
                // which is what saveAdLauncher compares against; writing it after the next line
                // would store the local path, and later equals checks would run against that
                // instead.
                sdCardCache.write(CACHE_KEY_LATEST_AD_LAUNCHER, GsonUtils.toJson(adLauncher));
                // This changes the caller's FloorPage too, whose url now points at the local file.
                adLauncher.url = itemBean.getFileSavePath();
                sdCardCache.write(CACHE_KEY_TO_DISPLAY_AD_LAUNCHER, GsonUtils.toJson(adLauncher));
            }
        });
    }

    @Nullable
    public FloorPage loadToDisplayAdLauncher(@NonNull Context context, boolean reset) {
        SdCardCache sdCardCache = SdCardCache.getInstance(context, CACHE_CATEGORY_AD_LAUNCHER);
        String toDisplayAdLauncherStr = sdCardCache.read(CACHE_KEY_TO_DISPLAY_AD_LAUNCHER);

        FloorPage result;
        // Returns null when nothing is stored; with reset true, null is written over the entry
        // after it has been read.
        if (TextUtils.isEmpty(toDisplayAdLauncherStr)) {
            result = null;
        } else {
            result = GsonUtils.fromJson(toDisplayAdLauncherStr, FloorPage.class);
            if (reset) {
                sdCardCache.write(CACHE_KEY_TO_DISPLAY_AD_LAUNCHER, null);
            }
        }

        return result;
    }

    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, on the first getInstance call; JVM class
         * initialization makes this happen exactly once.
         */
        private static FloorPageManager sSingleton = new FloorPageManager();
    }
}
