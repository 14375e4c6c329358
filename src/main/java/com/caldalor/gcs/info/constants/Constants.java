/*
 * Gathers shared constants for the info feature: a page size of 20 rows, string keys, module name
 * strings and, in the nested UrlName class, names for service address entries. Every member is a
 * compile-time constant, so callers read them statically and never create an instance.
 */
package com.caldalor.gcs.info.constants;

public class Constants {

    public static final int INFO_ROWS_PER_PAGE = 20;
    public static final String INFO_LOG = "INFO_LOG";
    public static final String INFO_URL_HTTP = "INFO_URL_HTTP";

    public static final String MORE_LIST_DATA_CACHE = "MORE_LIST_DATA_CACHE";


    //模块名称常量
    public static final String MODULE_NAME_LOGIN = "login";
    public static final String MODULE_NAME_INFO = "info";
    public static final String MODULE_NAME_TRADE = "trade";
    public static final String MODULE_NAME_NOTICE = "notice";
    public static final String MODULE_NAME_SSO = "sso";
    public static final String MODULE_NAME_ACTIVE = "active";
    public static final String MODULE_NAME_YGT = "ygt";
    public static final String MODULE_NAME_YTG = "ytg";
    public static final String MODULE_NAME_YTG_SUB_PAGE = "ytg_sub_page";

    /**
     * The private constructor keeps this holder from being instantiated; it only groups the URL
     * name keys.
     */
    public static final class UrlName {
        public static final String TF_COMMON_SOA = "COMMON_URL_SOA";
        public static final String TF_TRADE_SOA = "TRADE_URL_SOA";
        public static final String HQ_SOA = "HQ_URL_SOCKET";
        public static final String HQ_INFO_SOA = "HQ_INFO_URL";
        public static final String HQ_PUSH = "HQ_PUSH_SOCKET";

        private UrlName() {
        }
    }
}
