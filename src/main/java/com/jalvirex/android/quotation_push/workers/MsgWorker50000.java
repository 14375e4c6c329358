/*
 * Parses a 50000 message body into JSON with DataParsingTools.parse50000 on the caller's thread;
 * the inherited run then passes a non-null result to each listener's pushQuotation50000Data.
 */
package com.jalvirex.android.quotation_push.workers;

import android.content.Context;

import com.jalvirex.android.quotation_push.utils.DataParsingTools;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * 期货实时行情消息
 */
public class MsgWorker50000 extends BaseWorker {

	@Override
	public void process(Context con, ByteBuffer byteBuffer) {
		jsonObject= DataParsingTools.parse50000(byteBuffer);
	}

	@Override
	String getLogMsg() {
		return "50000-期货实时行情消息";
	}

	@Override
	void notifyPushData(QuotationPushListener listener, JSONObject jsonObject) {
		listener.pushQuotation50000Data(jsonObject);
	}
}
