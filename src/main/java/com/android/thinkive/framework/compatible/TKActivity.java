/*
 * Base activity that optionally tints the status bar and gives subclasses access to the scheduler
 * held by ThinkiveInitializer. On API 19 and above, onCreate calls initSystemBar unless a subclass
 * overrides enableStatusBarColor to return false. The tint color comes from the STATUS_BAR_COLOR
 * system config value, or else from the resource returned by initStatusBarColor. startTask and
 * registerListener both obtain the scheduler from ThinkiveInitializer. The lifecycle overrides
 * only call through to super.
 */
package com.android.thinkive.framework.compatible;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.jalvirex.framework.compatible.CallBack;

public abstract class TKActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT&&enableStatusBarColor()){
			initSystemBar();
		}

	}

	protected abstract void findViews();

	protected abstract void initViews();

	protected abstract void initData();

	protected abstract void setListeners();
	
	
	protected boolean enableStatusBarColor() {
		return true;
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initSystemBar() {
		// A non-empty STATUS_BAR_COLOR wins over initStatusBarColor(). Tinting is skipped only
		// when this string is empty and the hook returns its default of -1.
		String statusBarColor = ConfigManager.getInstance().getSystemConfigValue("STATUS_BAR_COLOR");
		if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT&&(!TextUtils.isEmpty(statusBarColor)||initStatusBarColor()!=-1)){
			Window win = getWindow();
			// The translucent status flag lets window content draw beneath the status bar, where
			// the tint manager puts its tinted view.
			win.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			// A non-empty config value goes to Color.parseColor, which throws
			// IllegalArgumentException unless the string is a color it accepts, for example
			// "#3F51B5".
			if(!TextUtils.isEmpty(statusBarColor))
			tintManager.setStatusBarTintColor(Color.parseColor(statusBarColor));
			else if(initStatusBarColor()!=-1)
				tintManager.setStatusBarTintResource(initStatusBarColor());
		}
	}
	
	/**
	 * Subclasses override this to return a color resource id. The default -1 means no resource.
	 */
	protected int initStatusBarColor() {
		return -1;
	}
	/**
	 * Called when the activity is becoming visible to the user.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Called when the activity will start interacting with the user.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Called before the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void startTask(CallBack.SchedulerCallBack run) {
		getTaskScheduler().start(run);
	}

	private TaskScheduler getTaskScheduler() {
		return ThinkiveInitializer.getInstance().getScheduler();
	}
	
	/**
	 * Gives the controller the shared scheduler, registers the view under maskFlag, and then sets
	 * this activity as its context.
	 */
	public void registerListener(int maskFlag, View view, ListenerController listenerController) {
		listenerController.setTaskScheduler(getTaskScheduler());
		listenerController.register(maskFlag, view);
		listenerController.setContext(this);
	}
	
	
}
