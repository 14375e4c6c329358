/*
 * Dispatches each received package to a worker class chosen by its message type and keeps one
 * shared list of QuotationPushListener objects. prcess turns the type into a class name and
 * creates that class by reflection. The worker parses the body on the calling thread, then prcess
 * posts it to a main-looper Handler so listener callbacks run on the main thread. Every worker
 * gets the same list object, guarded by its own monitor.
 */
package com.jalvirex.android.quotation_push.workers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.jalvirex.framework.utils.Log;
import com.jalvirex.android.quotation_push.beans.BusinessPackHead;

import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.LinkedList;

/**
 * 行情推送数据分发类
 */
public class WorkProxy {

	private final String PROFIX = "com.jalvirex.android.quotation_push.workers.MsgWorker";

	/**
	 * 行情推送实体
	 */
	private static WorkProxy receiver;

	/**
	 * 主线程Handler,推送数据在主线程中回调
	 */
	private Handler handler;

	private final LinkedList<QuotationPushListener> listeners;

	/**
	 * 创建推送实例
	 */
	public static WorkProxy getPushQuotationWorker() {
		if (null == receiver) {
			synchronized (WorkProxy.class) {
				if (null == receiver) {
					receiver = new WorkProxy();
				}
			}
		}
		return receiver;
	}

	/**
	 * 构造
	 */
	private WorkProxy() {
		handler = new Handler(Looper.getMainLooper());
		listeners = new LinkedList<>();
	}

	/**
	 * 注册监听推送数据
	 *
	 * @param listener QuotationPushListener
	 */
	public void registerQuotationPush(QuotationPushListener listener) {
		synchronized (listeners) {
			// A listener that is already present is not added again, so registering it twice still
			// means it is notified once per push.
			boolean exist = listeners.contains(listener);
			if (!exist) {
				listeners.add(listener);
			}
		}
	}

	/**
	 * 注销监听
	 */
	public void unregisterQuotationPush(QuotationPushListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	private final DecimalFormat format = new DecimalFormat("00000");

	/**
	 * 接收服务器返回的数据的处理
	 *
	 * @param head 消息头部
	 */
	public void prcess(Context con, BusinessPackHead head, ByteBuffer body) {
		int msgTypeNo = head.getMsgType();
		// Pads the type to five digits: type 10000 gives MsgWorker10000, 50003 gives
		// MsgWorker50003, and 0 gives MsgWorker00000.
		String typeString = format.format(msgTypeNo);
		String task = PROFIX + typeString;

		BaseWorker worker = null;
		try {
			worker = (BaseWorker) Class.forName(task).newInstance();
		} catch (ClassNotFoundException e) {
			Log.d("======socket=======未找到类MsgWorker + msgTypeNo:" + msgTypeNo
                    + " class:" + task);
		} catch (InstantiationException e) {
			Log.d("======socket=======初始化类MsgWorker异常 + msgTypeNo:" + msgTypeNo + " class:"
                    + task);
		} catch (IllegalAccessException e) {
			Log.d("======socket=======非法访问类MsgWorker + msgTypeNo:" + msgTypeNo
                    + " class:" + task);
		}
		// If the type is unknown or the class cannot be created, the failure is only logged,
		// worker stays null, and the package is dropped.
		if (worker != null) {
			worker.process(con, body);
			worker.setListeners(listeners);
			handler.post(worker);
		}
	}

}
