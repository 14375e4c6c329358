package com.caldalor.upload.util;

/**
 * 字符串工具
 */
public class StringHelper {

	/**
	 * @return 为 null、空串或只含空白时为 true
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
