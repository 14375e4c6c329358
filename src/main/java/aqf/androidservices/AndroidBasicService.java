/*
 * Base Service that holds one Timer for a repeating task and passes one-off work to the scheduler
 * of the ThinkiveInitializer singleton.
 */
package aqf.androidservices;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.TaskScheduler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * service 通用方法
 */
public class AndroidBasicService extends Service {

	private Timer mTimer = new Timer();
	private TimerTask mTimerTask;

	/**
	 * 开启定时器
	 */
	protected void startTimer(TimerTask timerTask, long delay, long period) {
		// Cancels the previous task so that only one task set here repeats at a time.
		stopTimer();
		try {
			mTimerTask = timerTask;
			// An IllegalStateException lands in the catch if this task was scheduled before or the
			// Timer has been cancelled.
			mTimer.schedule(timerTask, delay, period);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 停止定时器
	 */
	protected void stopTimer() {
		try {
			if (null != mTimerTask) {
				mTimerTask.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// Ends the Timer thread, so later schedule calls fail.
		mTimer.cancel();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// 外部想跟service交互，通过bindservice，返回ibinder对象；startService方式属于单向调用
		return null;
	}

	private TaskScheduler getTaskScheduler() {
		return ThinkiveInitializer.getInstance().getScheduler();
	}


	public void startTask(CallBack.SchedulerCallBack run) {
		getTaskScheduler().start(run);
	}

}
