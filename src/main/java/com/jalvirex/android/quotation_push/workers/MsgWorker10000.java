/*
 * Parses a 10000 message body into JSON with DataParsingTools.parse10000 on the caller's thread;
 * the inherited run then passes a non-null result to each listener's pushQuotation10000Data.
 */
package com.jalvirex.android.quotation_push.workers;

import android.content.Context;

import com.jalvirex.android.quotation_push.utils.DataParsingTools;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * 实时行情推送
 */
public class MsgWorker10000 extends BaseWorker {

	@Override
	public void process(Context con, ByteBuffer byteBuffer) {
		jsonObject= DataParsingTools.parse10000(byteBuffer);
	}

	@Override
	String getLogMsg() {
		return "10000-实时行情推送";
	}

	@Override
	void notifyPushData(QuotationPushListener listener, JSONObject jsonObject) {
		listener.pushQuotation10000Data(jsonObject);
	}
}
