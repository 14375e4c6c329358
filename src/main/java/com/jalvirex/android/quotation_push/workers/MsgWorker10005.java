/*
 * Parses a 10005 message body into JSON with DataParsingTools.IndexSHDataParsing on the caller's
 * thread; the inherited run then passes a non-null result to each listener's
 * pushQuotation10005Data.
 */
package com.jalvirex.android.quotation_push.workers;

import android.content.Context;

import com.jalvirex.android.quotation_push.utils.DataParsingTools;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * 上海指数张跌平推送
 */
public class MsgWorker10005 extends BaseWorker {

	@Override
	public void process(Context con, ByteBuffer byteBuffer) {
		jsonObject= DataParsingTools.IndexSHDataParsing(byteBuffer);
	}

	@Override
	String getLogMsg() {
		return "10005-上海指数张跌平推送";
	}

	@Override
	void notifyPushData(QuotationPushListener listener, JSONObject jsonObject) {
		listener.pushQuotation10005Data(jsonObject);
	}
}
