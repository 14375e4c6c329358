/*
 * Builds and releases the HttpURLConnection objects used for uploads. getUrlConnection only
 * configures a connection, so connecting, writing and reading are left to the caller, which passes
 * the connection back to closeHttpURLConnection when done.
 */
package com.caldalor.upload.util;

import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.log4j.Logger;

/**
 * 上传用的 HttpURLConnection：可写请求体（取得输出流时按 POST 发送），不用缓存
 */
public class HttpFactory {

	private static Logger logger = Logger.getLogger(HttpFactory.class);

	/**
	 * Both timeouts are in milliseconds: up to 10 seconds to connect and 60 seconds for each wait
	 * on a read.
	 */
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 60000;

	/**
	 * @return 打开的连接（尚未连接）；地址错误或无法打开时为 null
	 */
	public static HttpURLConnection getUrlConnection(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Charset", ConstantValues.charSet);
			return conn;
		} catch (Exception e) {
			// Any failure here, such as a malformed URL or an IOException from openConnection, is
			// only logged and turned into null, so callers must check for null.
			logger.error("open " + url + " failed: " + e.getMessage());
			return null;
		}
	}

	/**
	 * 断开连接，conn 为 null 时什么也不做
	 */
	public static void closeHttpURLConnection(HttpURLConnection conn) {
		if (conn != null) {
			conn.disconnect();
		}
	}
}
