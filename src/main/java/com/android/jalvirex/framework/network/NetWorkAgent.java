package com.android.jalvirex.framework.network;

/**
 * 代理人服务器类型
 * 
 *
 */
public enum NetWorkAgent {
       
    /**
     * 电信
     */
    TELECOM, 

    /**
     * 联通
     */
    UNICOM,

    /**
     * 移动
     */
    MOBILE,

    /**
     * 无法识别的场合
     */
    UNDEFINED
}
