/*
 * String constants shared across the app: action names for quote panel, crosshair and chart touch
 * events, and keys for stored values.
 */
package aqf.constants;

public class Global {

    public static final String PANKOU_POP_DISMISS_ACTION = "action.pan.kou.dismiss.action";

    public static final String CROSSLINE_BACK_LOCATION_ACTION = "action.cross.move.callback";

    public static final String CHART_TOUCH_UP_LOCATION_ACTION = "action.chart.touch.up.callback";

    public static final String NEW_STOCK_INFO_ACTION = "action.shares.info.hq";

    /**
     * Each key string equals its constant's name.
     */
    public static final String KEY_LOCA_OPTIONAL_MD5 = "KEY_LOCA_OPTIONAL_MD5";

    public static final String KEY_ACTIVATE_SUID = "KEY_ACTIVATE_SUID";

    /**
     * 是否第一次诊断
     */
    public static final String KEY_IS_FIRST_DIAGNOSIS = "IS_FIRST_DIAGNOSIS";


    /** 上一次进入wifi的时间 */
    public static final String KEY_WIFI_REF_TIME = "KEY_WIFI_REF_TIME";
    /** 上一次进入网络的时间 */
    public static final String KEY_NET_REF_TIME = "KEY_NET_REF_TIME";


}
