package com.jalvirex.fxc.android.logger;

/**
 * Log策略类的接口
 *
 */
public interface LogAdapter {

	/**
	 * 记录debug级别的日志
	 * @param tag 日志开头（所有策略输出的日志包含这个标识）
	 * @param message 日志信息
	 */
	void d(String tag, String message);

	/**
	 * 记录error级别的日志
	 * @param tag 日志开头（所有策略输出的日志包含这个标识）
	 * @param message 日志信息
	 */
	void e(String tag, String message);

	/**
	 * 记录warning级别的日志
	 * @param tag 日志开头（所有策略输出的日志包含这个标识）
	 * @param message 日志信息
	 */
	void w(String tag, String message);

	/**
	 * 记录info级别的日志
	 * @param tag 日志开头（所有策略输出的日志包含这个标识）
	 * @param message 日志信息
	 */
	void i(String tag, String message);

	/**
	 * 记录verbos级别的日志
	 * @param tag 日志开头（所有策略输出的日志包含这个标识）
	 * @param message 日志信息
	 */
	void v(String tag, String message);

	/**
	 * 记录“what a terrible failure”级别的日志
	 * @param tag 日志开头（所有策略输出的日志包含这个标识）
	 * @param message 日志信息
	 */
	void wtf(String tag, String message);
}
