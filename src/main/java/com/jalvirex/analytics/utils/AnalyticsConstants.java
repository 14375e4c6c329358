/*
 * Holds public static final String constants whose values are literal names for request
 * parameters, response fields, event properties, tag and attribute names, error fields and
 * configuration keys. The class has no methods or state, so only the string values matter to code
 * that compares against them, and that matching is case-sensitive. Most values are lowercase
 * snake_case, but the merchant and encryption group uses camelCase and the tag constants start
 * with a capital letter. A value therefore cannot be rebuilt from its constant's name.
 */
package com.jalvirex.analytics.utils;

/**
 * 一些系统常量
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class AnalyticsConstants {

    /**
     * 请求参数
     */
    public static final String PARAM_CLASS_PATH = "class_path";
    //对象id
    public static final String PARAM_OBJECT_ID = "object_id";
    //xpath
    public static final String XPATH = "xpath";
    //h5页面地址
    public static final String PARAM_H5_URL = "h5_url";

    /**
     *埋点响应返回字段
     */
    //订阅的事件
    public static final String POLICY_CONFIG = "policy_config";
    //返回码
    public static final String BACK_CODE = "back_code";


    //浏览-业务流程停留时间统计业务浏览开始时间(最后一次进入页面时的时间戳)
    public static final String APP_USAGE_START = "app_usage_start";
    // The value is the plain time_consuming, without the app_usage_ prefix of the start time
    // above.
    public static final String TIME_CONSUMING = "time_consuming";

    //事件配置
    public static final String EVENT_CODE = "event_code";
    // LOGINNO and LOGINOPERNO differ only by the oper segment, login_no versus login_oper_no, so
    // swapping them silently changes the key.
    public static final String LOGINNO = "login_no";
    public static final String LOGINOPERNO = "login_oper_no";
    public static final String LOGINNAME = "login_name";
    public static final String DEVICEID = "device_id";
    public static final String IMEI = "imei";
    public static final String MENUID = "menu_id";
    // FUNC_NO holds function_no, while FUNCNO further down holds funcNo; the two are not
    // interchangeable.
    public static final String FUNC_NO = "function_no";
    public static final String OPERATETIME = "operate_time";
    public static final String CHANNELCODE = "channel_code";
    public static final String CLIENTID = "client_id";
    public static final String USERTYPE = "user_type";
    public static final String NETWORK = "network";
    public static final String IP = "ip";
    public static final String OSTYPE = "os_type";
    public static final String OS_VERSION = "os_version";
    // The value carrieroperator has no underscore, unlike the snake_case pattern around it, so it
    // must be matched exactly as written.
    public static final String CARRIEROPERATOR = "carrieroperator";
    public static final String DEVICE = "device";
    public static final String COUNTRY = "country";
    public static final String CITY = "city";
    // Separate from OPERATETIME above: operate_date and operate_time are two keys.
    public static final String OPERATEDATE = "operate_date";
    public static final String STAMPID = "stamp_id";
    public static final String APPID = "app_id";
    public static final String DEVICEOPERNO = "device_oper_no";
    public static final String CONTROLLERID = "controller_id";
    public static final String USAGENO = "usage_no";
    public static final String USAGEOPERNO = "usage_oper_no";
    // LNG and LAT hold the short forms lng and lat, not longitude and latitude.
    public static final String LNG = "lng";
    public static final String LAT = "lat";
    public static final String EVENT_NAME = "event_name";
    public static final String ISLOGIN = "is_login";
    public static final String PAGESTAY = "page_stay";
    public static final String USER_INFO = "user_info";
    public static final String DATA = "data";

    // Tag values begin with a capital letter, except ITEM_TAG, whose value is lowercase item.
    // EVENT_TAG and EVENTS_TAG differ only by a trailing s.
    public static final String EVENT_TAG = "Event";
    public static final String EVENTS_TAG = "Events";
    public static final String PROPERTY_TAG = "Property";
    public static final String OBJECT_TAG = "Object";
    public static final String ITEM_TAG = "item";
    // ATTR_DESC and ATTR_DESCRIPTION hold two different names, desc and description.
    public static final String ATTR_NAME = "name";
    public static final String ATTR_VALUE = "value";
    public static final String ATTR_DESC = "desc";
    public static final String ATTR_DESCRIPTION = "description";

    public static final String ACTIONID = "action_id";
    public static final String PROGRAM_TYPE = "program_type";
    // camelCase funcNo, distinct from the function_no held by FUNC_NO.
    public static final String FUNCNO = "funcNo";
    public static final String SHOWP = "showp";
    public static final String QQOPENID = "qq_open_id";
    public static final String WXOPENID = "wx_open_id";
    public static final String PROGRAM_ID = "program_id";
    public static final String REQ_URL = "req_url";
    // REQ_TIME and RESP_TIME are two separate keys, req_time and resp_time.
    public static final String REQ_TIME = "req_time";
    public static final String RESP_TIME = "resp_time";
    public static final String PAGETITLE = "page_title";
    public static final String PAGELEVEL = "page_level";
    // These carry a page_ prefix, unlike PARAM_OBJECT_ID, whose value is plain object_id.
    public static final String PAGE_OBJECT_ID = "page_object_id";
    public static final String PAGE_OBJECT_NAME = "page_object_name";
    public static final String TIME_STAMP = "time_stamp";
    public static final String CONTENT = "content";

    /**
     *错误信息
     */
    public static final String ERROR_INFO = "error_info";
    public static final String ERROR_STATE = "error_state";
    public static final String ERROR_NO = "error_no";

    //应用使用流程停留时间
    public static final String APP_USAGE_END = "app_usage_end";
    // APP_LAST_END and APP_USAGE_SECOND share the app_ prefix with APP_USAGE_START and
    // APP_USAGE_END but are separate names.
    public static final String APP_LAST_END = "app_last_end";
    public static final String APP_USAGE_SECOND = "app_usage_second";

    //异常事件
    public static final String EXCEPTION_TYPE = "exception_type";
    public static final String EXCEPTION_CONTENT = "exception_content";

    public static final String SID = "sid";
    public static final String TOKEN = "token";

    // Unlike the snake_case values elsewhere, this group uses camelCase values. ENCRYPTKEY and
    // SIGNKEY hold the names encryptKey and signKey, not key material.
    public static final String MERCHANTID = "merchantId";
    public static final String ENCRYPTMODE = "encryptMode";
    public static final String ENCRYPTKEY = "encryptKey";
    public static final String SIGNKEY = "signKey";
    public static final String SHOULDENCRYPT = "shouldEncrypt";
    public static final String SHOULDSIGN = "shouldSign";

    // APPVERSION has no underscore in its constant name, but its value app_version does.
    public static final String H5VERSION = "h5_version";
    public static final String SYSTEM_LANG = "system_lang";
    public static final String APPVERSION = "app_version";

    /*********浏览模块参数***********/
    public static final String PAGE_OBJECT_PARENT_NAME = "page_object_parent_name";
    // Parent counterparts of PAGE_OBJECT_ID and PAGE_OBJECT_NAME, with an extra parent segment in
    // the value.
    public static final String PAGE_OBJECT_PARENT_ID = "page_object_parent_id";

    /********应用事件***********/
    public static final String PROVINCE = "province";
    public static final String STREET = "street";
    public static final String ROUTE = "route";
    /********事件配置模块*********/
    public static final String BUNDLE_ANCHOR_EVENT = "bundle_anchor_event";
    public static final String BUNDLE_SHOT = "bundle_shot";
    // The value ends in _xml, which the constant name SUBSCRIBE_EVENT_CONFIG leaves out.
    public static final String SUBSCRIBE_EVENT_CONFIG = "subscribe_event_config_xml";

    /*********用户信息************/
    public static final String SUID = "suid";
}
