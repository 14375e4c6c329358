/*
 * Parses a 50001 message body into JSON with DataParsingTools.parse50001 on the caller's thread;
 * the inherited run then passes a non-null result to each listener's pushQuotation50001Data.
 */
package com.jalvirex.android.quotation_push.workers;

import android.content.Context;

import com.jalvirex.android.quotation_push.utils.DataParsingTools;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * 期货成交明细消息
 */
public class MsgWorker50001 extends BaseWorker {

	@Override
	public void process(Context con, ByteBuffer byteBuffer) {
		jsonObject= DataParsingTools.parse50001(byteBuffer);
	}

	@Override
	String getLogMsg() {
		return "50001-期货成交明细消息";
	}

	@Override
	void notifyPushData(QuotationPushListener listener, JSONObject jsonObject) {
		listener.pushQuotation50001Data(jsonObject);
	}
}
