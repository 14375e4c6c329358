/*
 * Holds fixed error codes and user-facing error messages for the network layer as compile-time
 * constants, and every error code defined here is a negative integer.
 */
package com.android.jalvirex.framework.network;

/**
 * 错误提示信息和常量
 * 
 *
 */
public final class NetworkConstants {

    /** 功能号不能为空 */
    public static final int ERROR_CODE_FUNCTION_NO_CANNOT_BE_EMPTY = -900;

    /** 服务器响应数据不合法 */
    public static final int ERROR_CODE_SERVER_RESPONSE_ILLEGAL = -999;

    /** 身份验证错误 */
    public static final int ERROR_CODE_AUTHENTICATE_FAILED = -990;

    /** 异常发生 */
    public static final int ERROR_CODE_CONNECTION_EXCEPTION_OCCURED = -991;

    /** 连接被意外中断 */
    public static final int ERROR_CODE_CONNECTION_ABORTED = -992;

    /** 服务器连接超时 */
    public static final int ERROR_CODE_CONNECTION_TIMEOUT = -993;

    /** 连接被拒绝 */
    public static final int ERROR_CODE_CONNECTION_DENIED = -994;

    /** 网络通讯异常 */
    public static final int ERROR_CODE_CONNECTION_NETWORK_PROBLEM = -995;

    /** Socket请求超时 */
    public static final int ERROR_CODE_SO_TIMEOUT = -996;

    /** 未指定错误 */
    public static final int ERROR_CODE_NOT_SPECIFIED = -1;

    /** 服务器初始化中 */
    public static final int ERROR_CODE_SERVER_IS_INITIALLING = -100;

    /** 行情服务器响应数据不合法 */
    public static final int ERROR_CODE_QUOTATION_SERVER_RESPONSE_ILLEGAL = -101;

    /**
     * Message strings stand apart from the numeric codes, since nothing in this class maps a code
     * to its message, so callers pair them up themselves.
     */
    public static final String ERROR_MSG_FUNCTION_NO_CANNOT_BE_EMPTY = "请求功能号不能为空";
    public static final String ERROR_MSG_SERVER_RESPONSE_ILLEGAL = "服务器返回的数据格式错误";
    
    /**
     * Names do not line up one to one: no code matches this message's suffix, and
     * ERROR_CODE_CONNECTION_DENIED has no message of its own.
     */
    public static final String ERROR_MSG_UNABLE_TO_CONNECT_TO_SERVER = "无法连接到服务器";
    public static final String ERROR_MSG_CONNECTION_ABORTED = "与服务器的连接中断";
    public static final String ERROR_MSG_CONNECTION_TIMEOUT = "服务器建立连接超时";
    public static final String ERROR_MSG_CONNECTION_EXCEPTION_OCCURED = "服务器获取连接异常";
    public static final String ERROR_MSG_SO_TIMEOUT = "网络请求超时";
    public static final String ERROR_MSG_NETWORK_PROBLEM = "网络异常";
    public static final String ERROR_MSG_NETWORK_NOT_CONNTECTED = "无网络连接";
    public static final String ERROR_MSG_URL_ADDRESS_CANNOT_BE_EMPTY = "网络请求地址不能为空";
    public static final String ERROR_MSG_SOCKET_TYPE_ILLEGAL = "套接字类型不是有效的值";

    /**
     * The private constructor, together with the final class modifier, means the class is never
     * instantiated or subclassed and only exposes its static constants.
     */
    private NetworkConstants() {
        // 工具类
    }
}
