/*
 * Holds the fixed string codes for messages in a video witness session, with text messages marked
 * by the USR prefix and system events and rejections by SYS codes.
 */
package com.jalvirex.fxc.mobile.video.constants;

/**
 * 通讯常量值
 */
public class VideoTransBuffer {

	// =========================================================
	// 核心业务常量
	// =========================================================
	public static final String TEXT_MSG = "USR:0:";						// 文本消息
	/**
	 * The 10000-series codes report session events such as refresh, success and the user leaving.
	 */
	public static final String SEAT_REFRESH_IE = "SYS:10001";			// 座席结果刷新
	public static final String USER_LEAVE_ROOM = "SYS:10002";			// 视频见证用户离开，座席返回时的消息
	public static final String WITNESS_SUCCESS = "SYS:10000";			// 视频见证测试成功
	/**
	 * The six rejection reasons share the SYS:2000n pattern, with n from 1 to 6 matching the
	 * constant's suffix.
	 */
	public static final String REJECT_REASON1 = "SYS:20001";			// 联通异常
	public static final String REJECT_REASON2 = "SYS:20002";			// ie异常
	public static final String REJECT_REASON3 = "SYS:20003";			// 音频异常
	public static final String REJECT_REASON4 = "SYS:20004";			// 视频异常
	public static final String REJECT_REASON5 = "SYS:20005";			// 环境异常
	public static final String REJECT_REASON6 = "SYS:20006";			// 其他
	public static final String REJECT_QUEUE = "SYS:30001";              //超过队列最大长度
}
