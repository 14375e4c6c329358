/*
 * Uploads the queued batch both when the queue grows past a count threshold and on a repeating
 * timer. The timer stops when the app goes to the background.
 */
package com.jalvirex.analytics.policy;

import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.analytics.event.BaseEvent;
import com.jalvirex.analytics.logger.Logger;
import com.jalvirex.analytics.utils.NetWorkUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CountAndIntervalReportPolicy extends BaseReportPolicy {
    /**
     * Replaced rather than reused, because a cancelled Timer cannot schedule again.
     */
    public Timer reportTimer;

    @Override
    public void recordEvent(BaseEvent event) {
        addEvent(event);
        synchronized (eventSynchornziedList) {
            // With the default threshold of 10, the upload fires when the 11th event is queued.
            // The timer is then restarted with its first run one full interval later, so a
            // count-triggered upload pushes back the next timed one.
            if (eventSynchornziedList.size() > ReportPolicyManager.sThresholdCount) {
                batchUploadRecord();
                cancelTask();
                reportTimer = new Timer();

                reportTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        startIteratorFileDir();
                        batchUploadRecord();
                    }
                }, ReportPolicyManager.getReportIntervalTime(), ReportPolicyManager.getReportIntervalTime());
            }
        }
    }


    @Override
    public void cancelTask() {
        super.cancelTask();
        if (reportTimer != null) {
            reportTimer.cancel();
        }
    }

    @Override
    public void startTask() {

        startIteratorFileDir();
        batchUploadRecord();

        if (reportTimer != null) {
            reportTimer.cancel();
        }
        reportTimer = new Timer();
        // Zero delay means the first timed run starts at once, then repeats every interval, 90000
        // ms by default.
        reportTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                startIteratorFileDir();
                batchUploadRecord();
            }
        }, 0, ReportPolicyManager.getReportIntervalTime());
    }

    /**
     * app 切换到后台策略
     */
    @Override
    public void onBackground() {
        super.onBackground();
        // The timer stays stopped until startTask is called again.
        cancelTask();
        // With backgrounding disabled, nothing is sent here and the queue goes straight to the
        // file.
        if(ReportPolicyManager.getInstance().isBackgroundEnabled){
            if(ReportPolicyManager.getInstance().onlyWifiEnabled){
                boolean isWifi = NetWorkUtil.isWifi(TkStatisticAgent.sApplication);
                if(!isWifi){
                    Logger.w("当前不是wifi 网络!!!");
                }else {
                    batchUploadRecord();
                }
            }else {
                batchUploadRecord();
            }
        }
        // Whatever an upload could not send stays queued and is saved to a file.
        saveAllEvent();
    }

}
