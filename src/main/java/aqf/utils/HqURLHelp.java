/*
 * Holds the configuration keys for the quotation module's URLs and sockets. Each key's text equals
 * its constant name except HQ_CIF_URL, whose key is COMMON_URL_SOA.
 */
package aqf.utils;

/**
 * 行情模块所需url的配置键
 */

public class HqURLHelp {

    /**
     * Like every constant here, the value is a lookup key rather than an address, so changing the
     * string changes which entry is looked up.
     */
    public static final String HQ_BOND_FUTURES_SOCKET = "HQ_BOND_FUTURES_SOCKET";
    /**
     * 提供行情并交易的socket
     */
    public static final String HQ_URL_SOCKET = "HQ_URL_SOCKET";
    /**
     * 推送
     */
    public static final String HQ_PUSH_SOCKET = "HQ_PUSH_SOCKET";
    /**
     * 股期推送
     */
    public static final String HQ_QQQH_PUSH_SOCKET = "HQ_QQQH_PUSH_SOCKET";
    /**
     * 行情咨询等
     */
    public static final String HQ_INFO_URL = "HQ_INFO_URL";
    /**
     * 预警规则接口等
     */
    public static final String HQ_WARN_URL = "HQ_WARN_URL";
    /**
     * SOA接口
     */
    public static final String HQ_CIF_URL = "COMMON_URL_SOA";
    /**
     * 交易SOA接口
     */
    public static final String TRADE_URL_SOA =  "TRADE_URL_SOA";

    /**
     * 沪港通
     */
    public static final String HQ_HK_URL_SOCKET = "HQ_HK_URL_SOCKET";
    /**
     * 统一一般行情socket连接
     */
    public static final String HQ_NDO_URL = "HQ_NDO_URL";
    /**
     * 统一一般行情socket 自选股接口地址
     */
    public static final String HQ_SYSC_OPTIONAL_URL = "HQ_SYSC_OPTIONAL_URL";
}
