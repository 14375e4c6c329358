/*
 * Parses a 50003 message body into JSON with DataParsingTools.parse50003 on the caller's thread;
 * the inherited run then passes a non-null result to each listener's pushQuotation50003Data.
 */
package com.jalvirex.android.quotation_push.workers;

import android.content.Context;

import com.jalvirex.android.quotation_push.utils.DataParsingTools;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * 期货分时数据消息
 */
public class MsgWorker50003 extends BaseWorker {

	@Override
	public void process(Context con, ByteBuffer byteBuffer) {
		jsonObject= DataParsingTools.parse50003(byteBuffer);
	}

	@Override
	String getLogMsg() {
		return "50003-期货分时数据消息";
	}

	@Override
	void notifyPushData(QuotationPushListener listener, JSONObject jsonObject) {
		listener.pushQuotation50003Data(jsonObject);
	}
}
