/*
 * Schedules a one-shot wake-up alarm with the system AlarmManager that sends a broadcast to a
 * receiver after a delay, with the receiver, delay, action and request code all supplied by a
 * subclass. createPendingIntent combines those values so that start, stop and release each build
 * an equivalent PendingIntent, which is what lets cancel find the scheduled alarm. A flag records
 * whether an alarm is believed pending, and the public methods lock on the instance so they do not
 * interleave.
 */
package com.caldalor.gcs.common.managers.asbtractimplementations;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;

import com.android.thinkive.framework.CoreApplication;

public abstract class AbsCountdown {
    @NonNull
    private Context mApplicationContext = CoreApplication.getInstance();
    @NonNull
    private AlarmManager mAlarmManager =
            (AlarmManager) mApplicationContext.getSystemService(Context.ALARM_SERVICE);
    /**
     * Set by startCountdown and cleared by stopCountdown; delivery of the alarm does not clear it
     * in this class.
     */
    private boolean mCountingDown = false;

    protected AbsCountdown() {
    }

    /**
     * 刷新倒计时
     */
    public final void refreshCountdown() {
        // Restarts only when an alarm was pending, so refreshing an idle countdown schedules
        // nothing; the new deadline is a full delay from now.
        synchronized (this) {
            if (stopCountdown()) {
                startCountdown();
            }
        }
    }

    /**
     * 停止倒计时
     *
     * @return 一开始是否在倒计时,true表示一开始就在倒计时，false表示一开始没有倒计时
     */
    public final boolean stopCountdown() {
        synchronized (this) {
            if (mCountingDown) {
                mAlarmManager.cancel(createPendingIntent());
                mCountingDown = false;
                return true;
            }
            return false;
        }
    }

    /**
     * 开始倒计时
     */
    public final void startCountdown() {
        synchronized (this) {
            // Cancels any earlier alarm so that repeated starts leave a single deadline.
            stopCountdown();

            // From KitKat on, set() may batch and deliver late, so setExact keeps the deadline;
            // RTC_WAKEUP uses wall-clock time and wakes the device, e.g. a 60000 ms delay at time
            // T fires near T+60000.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mAlarmManager.setExact(AlarmManager.RTC_WAKEUP,
                        getCountdownTimeInMillis() + System.currentTimeMillis(),
                        createPendingIntent());
            } else {
                mAlarmManager.set(AlarmManager.RTC_WAKEUP,
                        getCountdownTimeInMillis() + System.currentTimeMillis(),
                        createPendingIntent());
            }

            mCountingDown = true;
        }
    }

    public void release() {
        synchronized (this) {
            if (mAlarmManager != null) {
                mAlarmManager.cancel(createPendingIntent());
                mAlarmManager = null;
            }
        }
    }

    @NonNull
    protected PendingIntent createPendingIntent() {
        Intent intent = new Intent();
        intent.setAction(getBroadcastAction());//此处setAction有用，有利于PendingIntent的匹配
        // Data also takes part in intent matching, so reusing the action string as the data URI
        // makes intents with different actions distinct.
        intent.setData(Uri.parse(getBroadcastAction()));
        intent.setClass(mApplicationContext, getBroadcastReceiverClass());

        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras, so each
        // call yields a token that cancel can match.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(mApplicationContext,
                        getUniqueReqeustCode(),
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        return pendingIntent;
    }

    /**
     * 获取倒计时时长,以毫秒为单位
     */
    protected abstract long getCountdownTimeInMillis();

    /**
     * 获取接受定时器广播的广播接收者类
     */
    @NonNull
    protected abstract Class<? extends BroadcastReceiver> getBroadcastReceiverClass();

    /**
     * 获取不重复的requestCode。
     * requestCode、getBroadcastReceiverClass()、getBroadcastAction()三个联合确定一个PendingIntent。
     */
    protected abstract int getUniqueReqeustCode();

    /**
     * 获取广播的Action。
     * requestCode、getBroadcastReceiverClass()、getBroadcastAction()三个联合确定一个PendingIntent。
     */
    @NonNull
    protected abstract String getBroadcastAction();

    /**
     * 当倒计时结束时将会回调此方法
     */
    public abstract void onCountdownFinish();
}
