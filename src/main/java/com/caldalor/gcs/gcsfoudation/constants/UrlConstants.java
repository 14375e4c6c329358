/*
 * String constants for the network layer: names of configured endpoints, values for an open-type
 * parameter, and relative page paths.
 */
package com.caldalor.gcs.gcsfoudation.constants;

public final class UrlConstants {

    private UrlConstants() {
    }

    /**
     * These values are lookup names, not addresses; each is an upper-case key.
     */
    public static final class UrlName {
        //通用接口名称
        public static final String TF_COMMON_SOA = "COMMON_URL_SOA";
        //交易接口名称
        public static final String TF_TRADE_SOA = "TRADE_URL_SOA";
        //hq行情HTTP接口地址
        public static final String HQ_INFO_SOA = "HQ_INFO_URL";
        //hq行情long-socket地址
        public static final String HQ_SOA = "HQ_URL_SOCKET";
        //hq行情push地址
        public static final String HQ_PUSH = "HQ_PUSH_SOCKET";

        private UrlName() {
        }
    }


    public static final class PARAMKEY {
        private PARAMKEY() {
        }
    }

    public static final class PARAMVALUE {
        /**
         * "1" and "2" distinguish a new open from a reused one.
         */
        public static final String OPEN_TYPE_NEW = "1";
        public static final String OPEN_TYPE_REUSED = "2";


        private PARAMVALUE() {
        }
    }

    /**
     * The page paths carry no scheme or host, and all three end in the query from=app.
     */
    public static final String INDIVIDUAL_STOCK_DIAGNOSIS = "www/m_tf/togo/views/stockDiag/index_detail.html?from=app";
    //港股通外汇汇率
    public static final String TRADE_GGT_EXCHANGE = "www/m_tf/trade/views/ggt/ggtExchangerate.html?from=app";

    //港股通日历信息
    public static final String TRADE_GGT_CALENDAR = "www/m_tf/trade/views/ggt/ggtDate.html?from=app";
}
