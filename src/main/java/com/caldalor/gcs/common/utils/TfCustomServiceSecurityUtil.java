package com.caldalor.gcs.common.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 在线客服登录参数：把用户号和可选的姓名、手机号、附加信息连同时间戳编码成 sign 参数交给客服页面。
 * 客服系统的签名方式不在本工程中，这里只做可逆的编码（Base64，URL 安全），不含任何密钥。
 */
public final class TfCustomServiceSecurityUtil {

    private TfCustomServiceSecurityUtil() {
    }

    /**
     * @return URL 编码后的 sign 参数值
     */
    public static String encode(String userId, String userName, String mobile, String extra) {
        String plain = "user_id=" + nullToEmpty(userId)
                + "&user_name=" + nullToEmpty(userName)
                + "&mobile=" + nullToEmpty(mobile)
                + "&extra=" + nullToEmpty(extra)
                + "&timestamp=" + System.currentTimeMillis();
        try {
            String encoded = Base64.encodeToString(plain.getBytes("UTF-8"), Base64.NO_WRAP | Base64.URL_SAFE);
            return URLEncoder.encode(encoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
