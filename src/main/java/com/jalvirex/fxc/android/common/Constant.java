/*
 * Shared keys and settings used across the account-opening screens, such as the Intent extra keys
 * under which Message60005 passes its parameters, plus mutable flags and numeric codes.
 */
package com.jalvirex.fxc.android.common;

public class Constant {
	/**“座席在线时间”标识*/
	public static final String EXTRA_KEY_SEAT_ONLINE_TIME_HINT = "seat_online_time_hint";
	public static String OPEN_MODEL_NAME = "open";

	/** Intent跳转时的传递值的键 */
	public static String INTENT_TRANS_PARAMS = "intent_trans_params";
	public static int FUNCTION_60050 = 60050;
	public static int FUNCTION_60051 = 60051;
	public static int FUNCTION_60054 = 60054;
	public static int FUNCTION_60052 = 60052;
	public static int FUNCTION_60053 = 60053;
	public static boolean isNeedWatermark = false;
	/** 文件保存的根路径 */
	public static String FILE_SAVE_PATH = "/mobiletrader";
	public static String IMG_SIZE = "200";
}
