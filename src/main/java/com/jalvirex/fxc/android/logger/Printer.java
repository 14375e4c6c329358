package com.jalvirex.fxc.android.logger;

import com.jalvirex.analytics.logger.Settings;

/**
 * 日志输出的顶层接口
 */
public interface Printer {

	/**
	 * 修改输出日志策略
	 * @param tag 标签
	 * @return 日志设置
	 */
	Settings init(String tag);

	Settings getSettings();

	/**
	 * 改变输出日志策略，与init方法的区别在于，本方法不会修改原来的输出策略
	 * @param tag 标签
	 * @param methodCount 需要保留的策略数量
	 * @return printer
	 */
	Printer t(String tag, int methodCount);

	/**
	 * 恢复原来使用的日志输出策略
	 */
	void resetSettings();

	/**
	 * 记录verbos级别的日志
	 * @param message 日志信息
	 * @param args 日志信息补充参数
	 */
	void v(String message, Object... args);

	/**
	 * 记录debug级别的日志
	 * @param message 日志信息
	 * @param args 日志信息补充参数
	 */
	void d(String message, Object... args);

	/**
	 * 记录info级别的日志
	 * @param message 日志信息
	 * @param args 日志信息补充参数
	 */
	void i(String message, Object... args);

	/**
	 * 记录warning级别的日志
	 * @param message 日志信息
	 * @param args 日志信息补充参数
	 */
	void w(String message, Object... args);

	/**
	 * 记录“what a terrible failure”级别的日志
	 * @param message 日志信息
	 * @param args 日志信息补充参数
	 */
	void wtf(String message, Object... args);

	/**
	 * 记录error级别的日志
	 * @param message 日志信息
	 * @param args 日志信息补充参数
	 */
	void e(String message, Object... args);

	/**
	 * 记录error级别的日志，附带错误信息
	 * @param t 错误
	 * @param message 主要日志信息
	 * @param args 其他日志信息补充参数
	 */
	void e(Throwable t, String message, Object... args);

	/**
	 * 以json为主要参数记录日志
	 * @param json json
	 */
	void json(String json);

	/**
	 * 以xml为主要参数记录日志
	 * @param xml xml
	 */
	void xml(String xml);

	/**
	 * 以d.（object）的方式记录日志
	 * @param object 日志对象
	 */
	void d(Object object);

	/**
	 * 底层的实际打印日志的方法
	 * @param priority 级别
	 * @param tag 标签
	 * @param message 主要的日志信息
	 * @param throwable 错误堆栈
	 */
	void log(int priority, String tag, String message, Throwable throwable);
}
