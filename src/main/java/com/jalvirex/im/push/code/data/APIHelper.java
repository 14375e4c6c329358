/*
 * Groups string constants in two nested holders. ErrorNo carries the success code, and FuncNo
 * carries one function-number code for each kind of request.
 */
package com.jalvirex.im.push.code.data;

/**
 * 常量封装
 */
public class APIHelper {

    public static class ErrorNo {
        /**
         * This is a String, not an int, so callers compare it with equals rather than ==.
         */
        public static final String SUCCESS_CODE = "0";
    }

    public static class FuncNo {
        /**
         * Each code here is distinct, so adding a request kind means adding a new constant with
         * its own code.
         */
        public static final String USER_LOGIN = "1003630";
        public static final String VISITOR_LOGIN = "1003631";
        public static final String MESSAGE_LIST = "1003636";
        public static final String TOPS_LIST = "1003633";
        public static final String SUBSCRIBED_LIST = "750002";
        public static final String SUBSCRIBE_TOP = "1003634";
        public static final String CONVERSATION_LIST = "1003638";
        public static final String UPDATE_CONVERSATION_TIME = "1003639";
        public static final String UPLOAD_DEVICE_INFO = "1003640";
        public static final String MSG_LIST_QRY = "680009";
        public static final String ALL_UNREAD_NUM = "1003642";
        public static final String CLEAN_CONVERSATION_MSG = "1003643";
        public static final String TOPS_LIST_WITHOUT_LOGIN = "1003644";
    }
}
