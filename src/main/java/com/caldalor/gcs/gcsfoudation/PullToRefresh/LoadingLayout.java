/*
 * Serves as the base for pull-to-refresh loading views. Each constructor ends in init, which asks
 * the subclass for its content view and adds it full-width and wrap-height. Because this runs
 * inside the constructor chain, a subclass's createLoadingView executes before its own field
 * initializers and constructor body. setState records the previous state and dispatches to one
 * hook per state. Subclasses override these hooks and call getPreState to react to particular
 * transitions.
 */
package com.caldalor.gcs.gcsfoudation.PullToRefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {
	private View mContainer;
	/** 当前状态 */
	private State mCurState = State.NONE;
	/** 之前的状态 */
	private State mPreState = State.NONE;
	/** 是否显示文字提示 */
	private boolean isNeedTip = true;
	/** 是否显示时间 */
	private boolean isNeedTime = false;

	/**
	 * The constructors chain into the three-argument one, so init runs once per instance.
	 */
	public LoadingLayout(Context context) {
		this(context, null);
	}

	public LoadingLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	protected void init(Context context, AttributeSet attrs) {
		mContainer = createLoadingView(context, attrs);
		// A subclass must return a view; null stops construction.
		if (null == mContainer)
			throw new NullPointerException("Loading view can not be null.");

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(mContainer, params);
	}

	abstract protected View createLoadingView(Context context, AttributeSet attrs);

    public void show(boolean show) {
        // Already in the requested state, do nothing.
        if (show == (VISIBLE == getVisibility())) {
            return;
        }

        // Show or hide children
        android.view.ViewGroup.LayoutParams params = mContainer.getLayoutParams();
        // Height 0 collapses the content view. Visibility changes only when params exist, which
        // addView in init supplies.
        if (null != params) {
            if (show)
                params.height = LayoutParams.WRAP_CONTENT;
            else
                params.height = 0;
            setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

	public void setLastUpdatedLabel(CharSequence label) {
	}

	public void setLoadingDrawable(Drawable drawable) {
	}

	public void setPullLabel(CharSequence pullLabel) {
	}

	public void setRefreshingLabel(CharSequence refreshingLabel) {
	}

	public void setReleaseLabel(CharSequence releaseLabel) {
	}

	@Override
	public State getState() {
		return mCurState;
	}

	@Override
	public void setState(State state) {
		// A repeated call with the same state is ignored, so each hook fires once per actual
		// change.
		if (mCurState != state) {
			mPreState = mCurState;
			mCurState = state;
			onStateChanged(state, mPreState);
		}
	}

	protected void onStateChanged(State curState, State oldState) {
		// NONE and LOADING reach the default case and trigger no hook.
		switch (curState) {

			case RESET :
				onReset();
				break;
			case RELEASE_TO_REFRESH :
				onReleaseToRefresh();
				break;
			case PULL_TO_REFRESH :
				onPullToRefresh();
				break;
			case REFRESHING :
				onRefreshing();
				break;
			case NO_MORE_DATA :
				onNoMoreData();
				break;
			case LOAD_FINISHED :
				onLoadFinished();
				break;
			default :
				break;
		}
	}

	/** 可隐藏tip */
	public boolean isNeedTip() {
		return isNeedTip;
	}

	/** 可隐藏tip */
	public void setNeedTip(boolean isNeedTip) {
		this.isNeedTip = isNeedTip;
		// Setting true only stores the flag; only false calls hideTipTv.
		if (!this.isNeedTip) {
			hideTipTv();
		}
	}

	/** 可显示时间 */
	public boolean isNeedTime() {
		return isNeedTime;
	}

	/** 可显示时间 */
	public void setNeedTime(boolean isNeedTime) {
		this.isNeedTime = isNeedTime;
		if (!this.isNeedTime) {
			hideTimeTv();
		}
	}

	protected void onReset() {
	}

	protected void onReleaseToRefresh() {
	}

	protected void onPullToRefresh() {
	}

	protected void onRefreshing() {
	}

	protected void onNoMoreData() {
	}

	protected void onLoadFinished() {
	}

	@Override
	public void onPull(float scale) {

	}

	/**
	 * Inside a hook, holds the state that was current before the triggering change.
	 */
	protected State getPreState() {
		return mPreState;
	}

	/**
	 * setState never calls this; it must be invoked separately when a refresh ends.
	 */
	protected void onRefreshingEnd(boolean updateSuccess) {

	}

	public void setColor(int drawable, int textcolor) {

	}

	public void setHeadHeight(int height) {

	}

	public abstract void hideTipTv();

	public abstract void hideTimeTv();

	public abstract void setHeadBgColor(int drawable);

	public abstract void setFootBgColor(int drawable);

	public abstract void setAnimDrable(int resid);
	
    public abstract void initTips(Context context);
    /** 获得已渲染view的大小 */
    @Override
    public abstract int getContentSize();

}
