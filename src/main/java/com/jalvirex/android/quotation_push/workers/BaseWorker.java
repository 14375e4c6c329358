package com.jalvirex.android.quotation_push.workers;

import android.content.Context;

import com.android.jalvirex.framework.utils.Log;

import java.nio.ByteBuffer;
import java.util.LinkedList;

import org.json.JSONObject;

/**
 * 二进制socket推送数据处理基础类
 */
public abstract class BaseWorker implements Runnable {

	/**
	 * process fills this before the worker is posted; if parsing yields null, run notifies nobody.
	 */
	protected JSONObject jsonObject;

	private LinkedList<QuotationPushListener> listeners;

	/**
	 * 主线程运行
	 */
	@Override
	public void run() {
		if (null != listeners && !listeners.isEmpty() && null != jsonObject) {
			// Locks the same list WorkProxy locks in register and unregister, so no other thread
			// adds or removes a listener while iterating; a copy is iterated.
			synchronized (listeners) {
				Log.i(getLogMsg() + ":" + jsonObject);
				for (QuotationPushListener listener : new LinkedList<QuotationPushListener>(listeners)) {
					notifyPushData(listener, jsonObject);
				}
			}
		}
	}

	/**
	 * 数据解析
	 */
	abstract void process(Context con, ByteBuffer byteBuffer);

	/**
	 * 日志输出
	 */
	abstract String getLogMsg();

	/**
	 * 动态绑定推送数据方法
	 */
	abstract void notifyPushData(QuotationPushListener listener, JSONObject jsonObject);

	/**
	 * Stores the caller's list itself, so later register and unregister calls affect this worker.
	 */
	public void setListeners(LinkedList<QuotationPushListener> listeners) {
		this.listeners = listeners;
	}
}
