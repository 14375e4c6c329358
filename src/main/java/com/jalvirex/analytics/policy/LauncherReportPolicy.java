/*
 * Sends queued events in a batch only at startTask and when the app goes to the background.
 * Between those points, events just build up in the shared queue.
 */
package com.jalvirex.analytics.policy;

import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.analytics.event.BaseEvent;
import com.jalvirex.analytics.logger.Logger;
import com.jalvirex.analytics.utils.NetWorkUtil;

public class LauncherReportPolicy extends BaseReportPolicy {
    @Override
    public void recordEvent(BaseEvent event) {
        addEvent(event);
    }

    @Override
    public void startTask() {
        startIteratorFileDir();
        batchUploadRecord();
    }

    @Override
    public void onBackground() {
        super.onBackground();
        if(ReportPolicyManager.getInstance().isBackgroundEnabled){
            if(ReportPolicyManager.getInstance().onlyWifiEnabled){
                boolean isWifi = NetWorkUtil.isWifi(TkStatisticAgent.sApplication);
                if(!isWifi){
                    Logger.w("当前不是wifi 网络!!!");
                    // Off Wi-Fi in Wi-Fi-only mode, the queue is saved to a file so the next
                    // startTask can reload and send it.
                    saveAllEvent();
                }else {
                    batchUploadRecord();
                }
            }else {
                batchUploadRecord();
            }
        }else {
            saveAllEvent();
        }
    }
}
