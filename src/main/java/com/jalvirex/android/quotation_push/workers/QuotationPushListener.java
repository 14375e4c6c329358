package com.jalvirex.android.quotation_push.workers;

import org.json.JSONObject;

/**
 * 推送消息回调处理
 */
public interface QuotationPushListener {

	/**
	 * 10000实时行情推送
	 *
	 * @param object json型数据
	 */
	void pushQuotation10000Data(JSONObject object);

	/**
	 * 10001成交明细消息
	 *
	 * @param object json型数据
	 */
	void pushQuotation10001Data(JSONObject object);

	/**
	 * 10003分时行情推送
	 *
	 * @param object json型数据
	 */
	void pushQuotation10003Data(JSONObject object);

	/**
	 * 10004深圳指数张跌平消息
	 *
	 * @param object json型数据
	 */
	void pushQuotation10004Data(JSONObject object);

	/**
	 * 10005上海指数张跌平消息
	 *
	 * @param object json型数据
	 */
	void pushQuotation10005Data(JSONObject object);

	/**
	 * 10010深圳市场时间
	 *
	 * @param object json型数据
	 */
	void pushQuotation10010Data(JSONObject object);

	/**
	 * 10011上海市场时间
	 *
	 * @param object json型数据
	 */
	void pushQuotation10011Data(JSONObject object);

	/**
	 * 10012港股通市场时间
	 *
	 * @param object json型数据
	 */
	void pushQuotation10012Data(JSONObject object);

	/**
	 * 10014深港通市场时间
	 *
	 * @param object json型数据
	 */
	void pushQuotation10014Data(JSONObject object);

	/**
	 * 50000期货实时行情
	 *
	 * @param object json型数据
	 */
	void pushQuotation50000Data(JSONObject object);

	/**
	 * 50001期货成交明细
	 *
	 * @param object json型数据
	 */
	void pushQuotation50001Data(JSONObject object);

	/**
	 * 50003期货分时
	 *
	 * @param object json型数据
	 */
	void pushQuotation50003Data(JSONObject object);
}
