/*
 * Supplies the trade session timeout to AbsCountdown: a 30-minute duration plus its own broadcast
 * action, receiver class and request code. When the countdown finishes, the fund login is logged
 * out and a TradeGetOfflineEvent is posted on RxBus for subscribers. getInstance creates the
 * instance lazily under the class lock, and release clears it so the next call builds a new one.
 */
package com.caldalor.gcs.common.managers;

import android.content.BroadcastReceiver;
import android.support.annotation.NonNull;

import com.android.thinkive.framework.CoreApplication;
import com.caldalor.gcs.common.broadcastreceivers.TradeCountdownFinishBroadcastReceiver;
import com.caldalor.gcs.common.events.TradeGetOfflineEvent;
import com.caldalor.gcs.common.managers.asbtractimplementations.AbsCountdown;
import com.caldalor.gcs.login.LoginHelper;
import com.jalvirex.android.rxandmvplib.event.RxBus;

public final class TradeCountdownManager extends AbsCountdown {

    private TradeCountdownManager() { }

    @NonNull
    public static TradeCountdownManager getInstance() {
        synchronized (TradeCountdownManager.class) {
            if (sSingleton == null) {
                sSingleton = new TradeCountdownManager();
            }
        }
        return sSingleton;
    }

    @NonNull
    @Override
    protected String getBroadcastAction() {
        return "com.caldalor.gcs.common.managers.tradecountdownmanager.finish";
    }

    @NonNull
    @Override
    protected Class<? extends BroadcastReceiver> getBroadcastReceiverClass() {
        return TradeCountdownFinishBroadcastReceiver.class;
    }

    @Override
    protected int getUniqueReqeustCode() {
        // 101 differs from the 102 returned by WechatLoginCountdownManager.
        return 101;
    }

    @Override
    public void onCountdownFinish() {
        clearTradeLoginInfo();
    }

    private void clearTradeLoginInfo() {
        LoginHelper.fundOnlyLogout(CoreApplication.getInstance());

        RxBus.getDefault().post(new TradeGetOfflineEvent());
    }

    @Override
    protected long getCountdownTimeInMillis() {
        return TRADE_TIMEOUT_TIME_IN_MILLIS;
    }

    @Override
    public void release() {
        super.release();

        sSingleton = null;
    }

    /**
     * 30 × 60 × 1000 = 1,800,000 ms.
     */
    private static final long TRADE_TIMEOUT_TIME_IN_MILLIS = 30 * 60 * 1000L;  // 30 minutes

    private static TradeCountdownManager sSingleton;
}
