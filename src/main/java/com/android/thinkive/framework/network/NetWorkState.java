package com.android.thinkive.framework.network;

/**
 * 当前网络连接类型：无网络、2G、3G、4G、Wi-Fi、未知
 */
public enum NetWorkState {

    NET_WORK_NO,
    NET_WORK_2G,
    NET_WORK_3G,
    NET_WORK_4G,
    NET_WORK_WIFI,
    NET_WORK_UNKNOWN
}
