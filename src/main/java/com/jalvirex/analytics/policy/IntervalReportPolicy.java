/*
 * Sends the queued batch on a repeating timer and at start; recording an event only queues it.
 */
package com.jalvirex.analytics.policy;

import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.analytics.event.BaseEvent;
import com.jalvirex.analytics.logger.Logger;
import com.jalvirex.analytics.utils.NetWorkUtil;

import java.util.Timer;
import java.util.TimerTask;

public class IntervalReportPolicy extends BaseReportPolicy {

    /**
     * Rebuilt on every startTask, because a cancelled Timer cannot be reused.
     */
    public Timer reportTimer;

    @Override
    public void recordEvent(BaseEvent event) {
        addEvent(event);
    }


    @Override
    public void startTask() {
        startIteratorFileDir();
        batchUploadRecord();
        if (reportTimer != null) {
            reportTimer.cancel();
        }
        reportTimer = new Timer();
        // The first run happens right away, then every getReportIntervalTime milliseconds, 90000
        // by default. Each run reloads saved files before uploading.
        reportTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                startIteratorFileDir();
                batchUploadRecord();
            }
        }, 0, ReportPolicyManager.getReportIntervalTime());
    }

    @Override
    public void cancelTask() {
        // Cancels without clearing the field; startTask replaces the timer anyway.
        if (reportTimer != null) {
            reportTimer.cancel();
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // Timed uploads stay stopped until startTask runs again, so the queue is sent or saved
        // once here.
        cancelTask();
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
            saveAllEvent();
        }

    }

}
