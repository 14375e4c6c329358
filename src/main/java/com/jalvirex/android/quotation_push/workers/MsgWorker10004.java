/*
 * Parses a 10004 message body into JSON with DataParsingTools.IndexSZDataParsing on the caller's
 * thread; the inherited run then passes a non-null result to each listener's
 * pushQuotation10004Data.
 */
package com.jalvirex.android.quotation_push.workers;

import android.content.Context;

import com.jalvirex.android.quotation_push.utils.DataParsingTools;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * 深圳指数张跌平推送
 */
public class MsgWorker10004 extends BaseWorker {

	@Override
	public void process(Context con, ByteBuffer byteBuffer) {
		jsonObject= DataParsingTools.IndexSZDataParsing(byteBuffer);
	}

	@Override
	String getLogMsg() {
		return "10004-深圳指数张跌平推送";
	}

	@Override
	void notifyPushData(QuotationPushListener listener, JSONObject jsonObject) {
		listener.pushQuotation10004Data(jsonObject);
	}
}
