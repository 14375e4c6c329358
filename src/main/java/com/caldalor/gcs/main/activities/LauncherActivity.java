/*
 * Entry activity that forwards to the destination chosen by IntentDispatch and then finishes.
 * onCreate calls tryLaunch, which calls willLaunch, which calls startNextActivity directly, so the
 * next activity starts before onCreate returns. If the launch intent carries
 * FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity finishes without dispatching anything.
 */
package com.caldalor.gcs.main.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.caldalor.gcs.main.IntentDispatch;

import java.lang.ref.WeakReference;

public class LauncherActivity extends FragmentActivity {
    /**
     * The handler is a static nested class holding only a WeakReference, so queued messages do not
     * keep the activity strongly reachable.
     */
    private static class LauncherHandler extends Handler {
        private WeakReference<LauncherActivity> mLauncherActivityWeakReference;

        private LauncherHandler(LauncherActivity launcherActivity) {
            this.mLauncherActivityWeakReference = new WeakReference<>(launcherActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LAUNCH_FLAG:
                    mLauncherActivityWeakReference.get().startNextActivity();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * onBackPressed removes any pending LAUNCH_FLAG message, so a launch that is still queued does
     * not fire after Back.
     */
    private Handler mHandler = new LauncherHandler(this);

    private static final int LAUNCH_FLAG = 4096;
    private long mOnCreateTimeInMillis;
    /**
     * Minimum time to keep the launcher on screen. At 0, getLaunchDelayInMillis returns 0 whenever
     * elapsed time is not negative. With a minimum of 2000 and 500 ms elapsed, it would return
     * 1500.
     */
    private static final long MIN_LAUNCH_TIME_IN_MILLIS = 0L;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mHandler.hasMessages(LAUNCH_FLAG)) {
            mHandler.removeMessages(LAUNCH_FLAG);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The timestamp is taken before super.onCreate, so any elapsed-time measure also covers
        // the framework's setup.
        mOnCreateTimeInMillis = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            findViews();
            initViews();
            tryLaunch();
        }
    }

    private void findViews() {

    }

    private void initViews() {

    }

    private void tryLaunch() {
        willLaunch();
    }

    private void willLaunch() {
        preloadTopLevelH5Content();
        // The next activity is started at once, without going through the handler or the delay
        // calculation.
        startNextActivity();
    }

    private void preloadTopLevelH5Content() {

    }

    private long getLaunchDelayInMillis() {
        final long actualTimeInMillis = System.currentTimeMillis() - mOnCreateTimeInMillis;
        final long delayTimeInMillis;
        if (actualTimeInMillis >= MIN_LAUNCH_TIME_IN_MILLIS) {
            delayTimeInMillis = 0;
        } else {
            delayTimeInMillis = MIN_LAUNCH_TIME_IN_MILLIS - actualTimeInMillis;
        }
        return delayTimeInMillis;
    }

    private void startNextActivity() {
        // The activity's own launch intent is passed on, so its DestinationActivity and
        // DataToDestination extras reach IntentDispatch.
        Intent intent = IntentDispatch.getLaunchDispatchIntent(this, getIntent());
        startActivity(intent);
        // finish keeps the launcher out of the back stack behind the destination activity.
        finish();
    }
}
