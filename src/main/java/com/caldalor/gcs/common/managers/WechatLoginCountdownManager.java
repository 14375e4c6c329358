/*
 * Runs a 30-second login countdown through AbsCountdown, with its own broadcast action, receiver
 * class and request code 102. On finish it only forwards to the listener set by
 * setOnCountdownFinishListener, so with no listener the finish has no effect. As in
 * TradeCountdownManager, getInstance lazily creates the instance under the class lock and release
 * drops it.
 */
package com.caldalor.gcs.common.managers;

import android.content.BroadcastReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.caldalor.gcs.common.broadcastreceivers.WechatCountdownFinishBroadcastReceiver;
import com.caldalor.gcs.common.managers.asbtractimplementations.AbsCountdown;

public class WechatLoginCountdownManager extends AbsCountdown {

    private WechatLoginCountdownManager() { }

    @NonNull
    public static WechatLoginCountdownManager getInstance() {
        synchronized (WechatLoginCountdownManager.class) {
            if (sSingleton == null) {
                sSingleton = new WechatLoginCountdownManager();
            }
        }
        return sSingleton;
    }

    @NonNull
    @Override
    protected String getBroadcastAction() {
        return "com.caldalor.gcs.common.managers.wechatlogincountdownmanager.finish";
    }

    @NonNull
    @Override
    protected Class<? extends BroadcastReceiver> getBroadcastReceiverClass() {
        return WechatCountdownFinishBroadcastReceiver.class;
    }

    @Override
    protected int getUniqueReqeustCode() {
        return 102;
    }

    @Override
    public void onCountdownFinish() {
        if (mOnCountdownFinishListener != null) {
            mOnCountdownFinishListener.onCountdownFinish();
        }
    }

    @Override
    protected long getCountdownTimeInMillis() {
        return COUNTDOWN_TIME_IN_MILLIS;
    }

    public void setOnCountdownFinishListener(@Nullable OnCountdownFinishListener onCountdownFinishListener) {
        // Only one listener is held: a new call replaces the old one, and null removes it.
        mOnCountdownFinishListener = onCountdownFinishListener;
    }

    @Override
    public void release() {
        super.release();

        // Because the listener lives on this instance, the fresh instance built after release
        // starts with none.
        sSingleton = null;
    }

    @Nullable
    private OnCountdownFinishListener mOnCountdownFinishListener;

    private static final long COUNTDOWN_TIME_IN_MILLIS = 30 * 1000L;  // 30 seconds

    private static WechatLoginCountdownManager sSingleton;

    public interface OnCountdownFinishListener {
        void onCountdownFinish();
    }
}
