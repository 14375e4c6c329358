package com.caldalor.upload.util;

import java.io.UnsupportedEncodingException;

/**
 * 标准 Base64 编解码（不换行），上传服务返回的文件地址以此编码
 */
public class Base64 {

	public static String encode(byte[] bytes) {
		return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
	}

	/**
	 * @param text Base64 文本（按 ASCII 读取）
	 * @return 解码后的字节；不是 Base64 的文本原样返回
	 * @throws UnsupportedEncodingException 字符集不可用
	 */
	public static byte[] decode(String text) throws UnsupportedEncodingException {
		if (text == null) {
			return new byte[0];
		}
		try {
			return android.util.Base64.decode(text.getBytes("US-ASCII"), android.util.Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			// 失败应答的 errorInfo 不是 Base64（调用处照样解码）：原样返回，保留错误信息
			return text.getBytes("UTF-8");
		}
	}
}
