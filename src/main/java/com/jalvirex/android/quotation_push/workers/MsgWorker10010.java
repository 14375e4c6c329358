/*
 * Parses a 10010 message body into JSON with DataParsingTools.parse10010 on the caller's thread;
 * the inherited run then passes a non-null result to each listener's pushQuotation10010Data.
 */
package com.jalvirex.android.quotation_push.workers;

import android.content.Context;

import com.jalvirex.android.quotation_push.utils.DataParsingTools;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * 深圳时间数据消息
 */
public class MsgWorker10010 extends BaseWorker {

	@Override
	public void process(Context con, ByteBuffer byteBuffer) {
		jsonObject= DataParsingTools.parse10010(byteBuffer);
	}

	@Override
	String getLogMsg() {
		return "10010-深圳时间数据消息";
	}

	@Override
	void notifyPushData(QuotationPushListener listener, JSONObject jsonObject) {
		listener.pushQuotation10010Data(jsonObject);
	}
}
