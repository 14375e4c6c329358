/*
 * Callback pair that receives the outcome of one PermissionsManager request.
 */
package com.jalvirex.fxc.android.grand;

/**
 * 运行时权限申请的结果：全部授予时 onGranted，有一项被拒绝时以该权限名调用 onDenied。回调在主线程。
 */
public interface PermissionsResultAction {

    void onGranted();

    void onDenied(String permission);
}
