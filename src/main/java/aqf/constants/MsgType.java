/*
 * Message type codes kept as numeric strings, plus a log tag.
 */
package aqf.constants;

public class MsgType {
	private static final String TAG = "zk_MegType_";

	// 持仓数据初始化成功，刷新持仓页面数据
	public static final String CHICANG_INIT_SUCCESS_MSG = "204";

	// 大盘增减幅，涨跌家数，开关可用性判断
	public static final String SHOW_HQTAB_OPTIONALMODULE = "205";

	/**
	 * The codes are not contiguous: 204, 205, 207, 210, 401.
	 */
	public static final String NEW_STOCK_INFO = "207";

	// 清空数据、跳转首页
	public static final String LOGIN_OUT_CLEAN_LOCATION = "210";

	// 预警、条件单回调
	public static final String EARLY_MSG = "401";
}
