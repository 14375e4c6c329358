/*
 * Base for analytics events sent with a common set of parameters. Each subclass overrides
 * buildRequestParam to call this version first, then adds its own keys and sets eventType, and
 * returnFuncNo supplies the request code. The param map is the shared state: buildRequestParam
 * fills it, setSuid and setStampId write into it directly, and returnRequestJson fills remaining
 * gaps from the user info and turns it into JSON.
 */
package com.jalvirex.analytics.event;

import android.text.TextUtils;

import com.jalvirex.analytics.TkConfiguration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * @description 事件基类
 */
public abstract class BaseEvent {

    /**
     * Returned by getParam without copying, so callers that change the result change the event;
     * setParam replaces it outright.
     */
    protected HashMap<String, String> param = new HashMap<>();

    private String suid;

    private String stampId;

    protected String eventType;

    //退出
    public static final String EVENT_TYPE_CLOSE = "1";
    //发生异常
    public static final String EVENT_TYPE_CRASH = "2";
    //点击事件
    public static final String EVENT_TYPE_CUSTOM = "3";
    //启动程序
    public static final String EVENT_TYPE_LAUNCHER = "4";
    //页面进入页面
    public static final String EVENT_TYPE_PAGE = "5";
    //网络请求异常
    public static final String EVENT_TYPE_NETWORK = "6";


    public void buildRequestParam() {

        // One timestamp feeds both operate_date and operate_time so they agree; time_stamp below
        // reads the clock again and can differ slightly.
        long timeDate = System.currentTimeMillis();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

        String date = dateFormat.format(new Date(timeDate));

        String time = timeFormat.format(new Date(timeDate));

        // Common parameters go in first, so any of the keys put after this overwrite a common
        // parameter with the same name.
        param.putAll(TkConfiguration.getsCommonParam());

        param.put("operate_date", date);

        // suid and stamp_id are the current field values and may be null here; returnRequestJson
        // later fills empty ones from the user info.
        param.put("suid", suid);
        param.put("stamp_id", stampId);
        param.put("operate_time", time);

        param.put("usage_oper_no", "" + TkConfiguration.getUsageOperNo());
        param.put("device_oper_no", "" + TkConfiguration.getDeviceOperNo());
        param.put("login_oper_no", "" + TkConfiguration.getLoginOperNo());

        param.put("time_stamp", "" + System.currentTimeMillis());
    }

    public void setParam(HashMap<String,String> param){
        this.param = param;
    }

    /**
     * 返回发送请求的code
     *
     * @return String funcNo
     */
    public abstract String returnFuncNo();

    public String getStampId() {
        return stampId;
    }

    public void setStampId(String stampId) {
        this.stampId = stampId;
        // Written into the map at once, so the value is present whether or not buildRequestParam
        // has run.
        param.put("stamp_id",stampId);
    }

    public HashMap<String, String> getParam() {
        return param;
    }

    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
        param.put("suid",suid);
    }

    /**
     * 设置参数
     *
     * @param param 参数
     * @return JSONObject
     */
    public JSONObject returnRequestJson(HashMap<String, String> param) {
        if (param.size() > 0) {
            param.put("eventType", eventType);
        }
        // Each call fills every gap, checked in order: suid, then stamp_id, then user_type.
        // Empty and "-1" both count as missing. is_login is set only when user_type was already
        // present: "4" gives false, and any other value gives true.
        if (TextUtils.isEmpty(param.get("suid")) || param.get("suid").equals("-1")) {
            param.put("suid", TkConfiguration.mUserInfo.getSuid());
        }
        if (TextUtils.isEmpty(param.get("stamp_id")) || param.get("stamp_id").equals("-1")) {
            param.put("stamp_id", TkConfiguration.mUserInfo.getStampId());
        }
        if (TextUtils.isEmpty(param.get("user_type"))) {
            param.put("user_type", TkConfiguration.mUserInfo.getUserType());
        } else {
            if (param.get("user_type").equals("4")) {
                param.put("is_login", String.valueOf(false));
            } else {
                param.put("is_login", String.valueOf(true));
            }
        }

        JSONObject jsonObject = new JSONObject(param);
        return jsonObject;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
