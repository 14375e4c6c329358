package com.caldalor.gcs.common.utils.permission;

import android.os.Handler;
import android.os.Looper;

/**
 * 一次权限请求的结果回调：所有权限都授予时 onGranted，任一被拒时 onDenied（被拒的权限），各回调一次，
 * 都在主线程上。
 */
public abstract class PermissionsResultAction {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mFinished = false;

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    /**
     * 收到一个权限的结果
     *
     * @return 这次请求是否已经结束（全部授予或有一个被拒）
     */
    final synchronized boolean onResult(final String permission, Permissions result, boolean lastOfRequest) {
        if (mFinished) {
            return true;
        }
        if (result == Permissions.DENIED) {
            mFinished = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onDenied(permission);
                }
            });
            return true;
        }
        if (lastOfRequest) {
            mFinished = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onGranted();
                }
            });
            return true;
        }
        return false;
    }
}
