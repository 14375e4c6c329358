/*
 * Queues each recorded event and sends the whole queue in one batch only when the task starts and
 * when the app goes to the background. With Wi-Fi-only mode on and no Wi-Fi, backgrounding writes
 * the queue to a file instead.
 */
package com.jalvirex.analytics.policy;

import android.support.annotation.NonNull;

import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.analytics.event.BaseEvent;
import com.jalvirex.analytics.logger.Logger;
import com.jalvirex.analytics.utils.NetWorkUtil;

public class BackgroundReportPolicy extends BaseReportPolicy {
    @Override
    public void recordEvent(@NonNull BaseEvent event) {
        addEvent(event);
    }

    @Override
    public void startTask() {
        startIteratorFileDir();
        batchUploadRecord();
    }

    @Override
    public void onBackground() {
        // Pulls events saved in files back into the queue first, so the upload or save below
        // covers them too.
        super.onBackground();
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

    }
}
