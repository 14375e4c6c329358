/*
 * Parses a 10014 message body into JSON with DataParsingTools.parse10014 on the caller's thread;
 * the inherited run then passes a non-null result to each listener's pushQuotation10014Data.
 */
package com.jalvirex.android.quotation_push.workers;

import android.content.Context;

import com.jalvirex.android.quotation_push.utils.DataParsingTools;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * 深港通时间数据消息
 */
public class MsgWorker10014 extends BaseWorker {

	@Override
	public void process(Context con, ByteBuffer byteBuffer) {
		jsonObject= DataParsingTools.parse10014(byteBuffer);
	}

	@Override
	String getLogMsg() {
		return "10014-深港通时间数据消息";
	}

	@Override
	void notifyPushData(QuotationPushListener listener, JSONObject jsonObject) {
		listener.pushQuotation10014Data(jsonObject);
	}
}
