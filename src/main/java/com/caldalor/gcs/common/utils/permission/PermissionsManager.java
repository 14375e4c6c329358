package com.caldalor.gcs.common.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 运行时权限：已有的权限直接回调授予，缺少的向系统请求；系统的结果由页面的 onRequestPermissionsResult
 * 交给 notifyPermissionsChange，再分发给等待中的 PermissionsResultAction。
 */
public final class PermissionsManager {

    private static final int REQUEST_CODE = 1;
    private static PermissionsManager sInstance;

    private final List<PendingRequest> mPendingRequests = new ArrayList<>();

    private PermissionsManager() {
    }

    public static synchronized PermissionsManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionsManager();
        }
        return sInstance;
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求 permissions 中尚未授予的权限；全部已授予时立即回调 onGranted
     */
    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (action != null) {
                action.onResult(permissions.length == 0 ? "" : permissions[permissions.length - 1], Permissions.GRANTED, true);
            }
            return;
        }
        if (action != null) {
            mPendingRequests.add(new PendingRequest(missing, action));
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * 把系统返回的权限结果分发给等待中的请求
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        int size = Math.min(permissions.length, results.length);
        for (int i = 0; i < size; i++) {
            Permissions result = results[i] == PackageManager.PERMISSION_GRANTED ? Permissions.GRANTED : Permissions.DENIED;
            Iterator<PendingRequest> iterator = mPendingRequests.iterator();
            while (iterator.hasNext()) {
                PendingRequest request = iterator.next();
                if (request.remaining.remove(permissions[i])
                        && request.action.onResult(permissions[i], result, request.remaining.isEmpty())) {
                    iterator.remove();
                }
            }
        }
    }

    private static final class PendingRequest {
        final List<String> remaining;
        final PermissionsResultAction action;

        PendingRequest(List<String> remaining, PermissionsResultAction action) {
            this.remaining = new ArrayList<>(remaining);
            this.action = action;
        }
    }
}
