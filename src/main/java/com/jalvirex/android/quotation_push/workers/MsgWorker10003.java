/*
 * Parses a 10003 message body into JSON with DataParsingTools.parse10003 on the caller's thread;
 * the inherited run then passes a non-null result to each listener's pushQuotation10003Data.
 */
package com.jalvirex.android.quotation_push.workers;

import android.content.Context;

import com.jalvirex.android.quotation_push.utils.DataParsingTools;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * 分时行情
 */
public class MsgWorker10003 extends BaseWorker {

	@Override
	public void process(Context con, ByteBuffer byteBuffer) {
		jsonObject= DataParsingTools.parse10003(byteBuffer);
	}

	@Override
	String getLogMsg() {
		return "10003-分时行情推送";
	}

	@Override
	void notifyPushData(QuotationPushListener listener, JSONObject jsonObject) {
		listener.pushQuotation10003Data(jsonObject);
	}
}
