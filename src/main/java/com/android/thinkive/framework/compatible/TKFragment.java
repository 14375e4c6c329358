/*
 * Base fragment that works out when it is truly on screen and reports that through the
 * onFragmentShow and onFragmentHide hooks. The isResumedAndVisible flag combines three signals:
 * resumed state, hidden state and the user-visible hint. onResume, setUserVisibleHint and
 * onHiddenChanged can fire show, and onPause, setUserVisibleHint and onHiddenChanged can fire
 * hide. Lifecycle callbacks log through logInfo, which writes only when the host application is
 * debuggable.
 */
package com.android.thinkive.framework.compatible;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

public abstract class TKFragment extends Fragment {
	
	/**
	 * Set in onAttach from FLAG_DEBUGGABLE. It stays false before attach, so logInfo writes
	 * nothing until then.
	 */
	private boolean isDebug;

    /**
     * Set true whenever onFragmentShow fires and false whenever onFragmentHide fires. onPause
     * checks it so it fires hide only after a show.
     */
    private boolean isResumedAndVisible = false;
	protected Activity oThis;
	/**
	 * Built in the constructor from the runtime subclass name and the identity hash, for example
	 * "TKFragment$HomeFragment@1b6d3586".
	 */
	protected final String LOG_TAG = "TKFragment$" + this.getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

	protected TKFragment() {}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		oThis = getActivity();
		isDebug = (oThis.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		logInfo("onAttach");
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		logInfo("onCreate");
	}

	protected abstract void findViews();
	
	protected abstract void initViews();
	
	protected abstract void initData();
	
	protected abstract void setListeners();

	@Override
	public void onResume() {
		logInfo("onResume hidden:" + isHidden() + " visible:" + getUserVisibleHint());
		super.onResume();
		// Being resumed is not enough. The fragment may be hidden through a transaction, or its
		// user-visible hint may be false.
		if (!isHidden() && getUserVisibleHint()) {
            isResumedAndVisible = true;
            onFragmentShow();
        }
	}

	@Override
	public void onPause() {
		logInfo("onPause");
		super.onPause();
		if (isResumedAndVisible) {
            isResumedAndVisible = false;
            onFragmentHide();
        }
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		logInfo("onDestroyView");
	}

	@Override
	public void onDestroy() {
		logInfo("onDestroy");
		super.onDestroy();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		logInfo("setUserVisibleHint " + isVisibleToUser + " isResumed:" + isResumed());
		// Before the fragment is resumed, the new hint is only stored, and onResume later reads it
		// to decide whether to show.
		if (isResumed()) {
            if (!isVisibleToUser) {
                isResumedAndVisible = false;
                onFragmentHide();
            } else {
                isResumedAndVisible = true;
                onFragmentShow();
            }
        }
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		logInfo("onHiddenChanged hidden:" + hidden + " isResumed:" + isResumed());
		if (isResumed()) {
            if (hidden) {
                isResumedAndVisible = false;
                onFragmentHide();
            } else if (getUserVisibleHint()) {
                isResumedAndVisible = true;
                onFragmentShow();
            }
        }
	}

	@Override
	public void onDetach() {
		super.onDetach();
		logInfo("onDetach");
	}

	/**
	 * Hook for subclasses, run whenever these callbacks judge the fragment resumed and visible.
	 * The base version only logs.
	 */
	public void onFragmentShow() {
		logInfo("onFragmentShow");
	}

	public void onFragmentHide() {
		logInfo("onFragmentHide");
	}

    public boolean isResumedAndVisible() {
        return isResumedAndVisible;
    }

	protected void logInfo(String msg){
		if(isDebug){
			Log.d(LOG_TAG,msg);
		}
	}

}
