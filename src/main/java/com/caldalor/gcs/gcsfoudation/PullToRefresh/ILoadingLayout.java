package com.caldalor.gcs.gcsfoudation.PullToRefresh;

/**
 * Contract between the pull-to-refresh container and its header or footer: state and pull progress
 * go in, content size comes out.
 */
public interface ILoadingLayout {

	public static enum State {
		/** 初始 */
		NONE, /** 复位 */
		RESET, /** 下拉刷新 */
		PULL_TO_REFRESH, /** 松开刷新 */
		RELEASE_TO_REFRESH, /** 刷新中 */
		REFRESHING, /** 旧的加载状态 */
		@Deprecated
		LOADING, /** 无更多数据 */
		NO_MORE_DATA, /** 加载完成 */
		LOAD_FINISHED
	}

	/** 获取状态 */
	public State getState();

	/** 设置状态 */
	public void setState(State state);

	/** 拉动进度回调 */
	public void onPull(float scale);

	/** 获得contentview大小 */
	public int getContentSize();
}
