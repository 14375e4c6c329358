/*
 * Uploads only when the queue grows past the count threshold, when the task starts, and when the
 * app goes to the background; no timer is involved.
 */
package com.jalvirex.analytics.policy;

import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.analytics.event.BaseEvent;
import com.jalvirex.analytics.logger.Logger;
import com.jalvirex.analytics.utils.NetWorkUtil;

public class CountReportPolicy extends BaseReportPolicy {
    @Override
    public void recordEvent(BaseEvent event) {
        addEvent(event);
        synchronized (eventSynchornziedList) {
            // The test is strictly greater, so with a threshold of 10 the 11th queued event
            // triggers the upload.
            if (eventSynchornziedList.size() > ReportPolicyManager.sThresholdCount) {
                batchUploadRecord();
            }
        }
    }

    @Override
    public void startTask() {
        startIteratorFileDir();
        batchUploadRecord();
    }

    /**
     * 策略：app切换到后台的策略
     */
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
            // Backgrounding uploads are turned off, so the queue is kept in a file for a later
            // start.
            saveAllEvent();
        }
    }
}
