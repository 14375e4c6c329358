/*
 * Three outcomes of a permission check: granted, denied, or not supported on the device.
 */
package com.caldalor.gcs.common.utils.permission;

enum Permissions {
	/**
	 * 权限已被授予
	 */
	GRANTED,
	/**
	 * 权限被拒绝
	 */
	DENIED,
	/**
	 * 该手机不支持此权限
	 */
	NOT_FOUND
}
