package com.caldalor.gcs.common.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldalor.gcs.common.managers.WechatLoginCountdownManager;

/**
 * Receives the alarm that WechatLoginCountdownManager schedules (declared in the manifest, since the PendingIntent
 * names this class). 微信登录等待（30 秒）倒计时结束：通知登录页.
 */
public class WechatCountdownFinishBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        WechatLoginCountdownManager manager = WechatLoginCountdownManager.getInstance();
        // The alarm has fired: mark the countdown as stopped, so a later refresh does not restart it.
        manager.stopCountdown();
        manager.onCountdownFinish();
    }
}
