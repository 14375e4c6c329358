/*
 * Tries to upload on every recorded event, and also at start and on backgrounding.
 */
package com.jalvirex.analytics.policy;

import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.analytics.event.BaseEvent;
import com.jalvirex.analytics.logger.Logger;
import com.jalvirex.analytics.utils.NetWorkUtil;

public class RealTimeReportPolicy extends BaseReportPolicy {

    @Override
    public void recordEvent(BaseEvent event) {
        addEvent(event);
        // While an earlier request is pending this returns early, so the new event waits in the
        // queue and goes out with the next upload.
        batchUploadRecord();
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
                    saveAllEvent();
                }else {
                    batchUploadRecord();
                }
            }else {
                batchUploadRecord();
            }
        }else {
            // Backgrounding uploads are disabled, so the queue is written to a file instead.
            saveAllEvent();
        }
    }
}
