/*
 * Parses a 10011 message body into JSON with DataParsingTools.parse10011 on the caller's thread;
 * the inherited run then passes a non-null result to each listener's pushQuotation10011Data.
 */
package com.jalvirex.android.quotation_push.workers;

import android.content.Context;

import com.jalvirex.android.quotation_push.utils.DataParsingTools;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * 上海时间数据消息
 */
public class MsgWorker10011 extends BaseWorker {

	@Override
	public void process(Context con, ByteBuffer byteBuffer) {
		jsonObject= DataParsingTools.parse10011(byteBuffer);
	}

	@Override
	String getLogMsg() {
		return "10011-上海时间数据消息";
	}

	@Override
	void notifyPushData(QuotationPushListener listener, JSONObject jsonObject) {
		listener.pushQuotation10011Data(jsonObject);
	}
}
