/*
 * Parses a 10001 message body into JSON with DataParsingTools.parse10001 on the caller's thread;
 * the inherited run then passes a non-null result to each listener's pushQuotation10001Data.
 */
package com.jalvirex.android.quotation_push.workers;

import android.content.Context;

import com.jalvirex.android.quotation_push.utils.DataParsingTools;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * 成交明细推送
 */
public class MsgWorker10001 extends BaseWorker {

	@Override
	public void process(Context con, ByteBuffer byteBuffer) {
		jsonObject= DataParsingTools.parse10001(byteBuffer);
	}

	@Override
	String getLogMsg() {
		return "10001-成交明细消息";
	}

	@Override
	void notifyPushData(QuotationPushListener listener, JSONObject jsonObject) {
		listener.pushQuotation10001Data(jsonObject);
	}
}
