package com.caldalor.gcs.common.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldalor.gcs.common.managers.TradeCountdownManager;

/**
 * Receives the alarm that TradeCountdownManager schedules (declared in the manifest, since the PendingIntent
 * names this class). 交易登录超时（30 分钟）倒计时结束：清除交易登录信息.
 */
public class TradeCountdownFinishBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        TradeCountdownManager manager = TradeCountdownManager.getInstance();
        // The alarm has fired: mark the countdown as stopped, so a later refresh does not restart it.
        manager.stopCountdown();
        manager.onCountdownFinish();
    }
}
