/*
 * One shared instance checks each requested permission and collects the missing ones. If none are
 * missing, or the platform is below API 23, the callback runs at once. Otherwise the missing list
 * goes to a headless RequestFragment, found or added by tag, which maps a request code to the
 * callback and the first permission and resolves them when the result arrives.
 */
package com.jalvirex.fxc.android.grand;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请。已全部授予时直接回调 onGranted；否则通过挂在 Activity 上的一个无界面
 * Fragment 发起申请，并在它的 onRequestPermissionsResult 中回调，调用方的 Activity 无需转发结果。
 */
public class PermissionsManager {

    private static final String FRAGMENT_TAG = "fxc_permissions_request";
    private static PermissionsManager sInstance;

    private PermissionsManager() {
    }

    /**
     * Synchronized lazy singleton; the instance holds no state of its own.
     */
    public static synchronized PermissionsManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionsManager();
        }
        return sInstance;
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        // Below API 23 a missing permission cannot be requested at runtime, so the first missing
        // one is reported; e.g. {CAMERA, RECORD_AUDIO} with both missing gives onDenied(CAMERA).
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (missing.isEmpty()) {
                action.onGranted();
            } else {
                action.onDenied(missing.get(0));
            }
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        // Reusing the tagged fragment keeps the pending callbacks of earlier requests in one
        // place.
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            // Runs the add now so the fragment is attached before requestPermissions is called on
            // it.
            fm.executePendingTransactions();
        }
        fragment.request(missing.toArray(new String[missing.size()]), action);
    }

    /**
     * 代为申请权限并接收结果的无界面 Fragment
     */
    public static class RequestFragment extends Fragment {

        private final SparseArray<PermissionsResultAction> mActions = new SparseArray<>();
        private final SparseArray<String> mFirstPermissions = new SparseArray<>();
        private int mNextRequestCode = 1;

        void request(String[] permissions, PermissionsResultAction action) {
            // Masking keeps codes in 0..255, so the counter wraps: the 256th request gets 0 and
            // the 257th gets 1.
            int requestCode = mNextRequestCode++ & 0xFF;
            mActions.put(requestCode, action);
            mFirstPermissions.put(requestCode, permissions[0]);
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PermissionsResultAction action = mActions.get(requestCode);
            // Both entries are removed first, so each request code's callback fires at most once.
            mActions.remove(requestCode);
            String firstPermission = mFirstPermissions.get(requestCode);
            mFirstPermissions.remove(requestCode);
            if (action == null) {
                return;
            }
            // An empty result, as when the request is interrupted, is reported as a denial of the
            // first requested permission.
            if (permissions.length == 0) {
                action.onDenied(firstPermission);
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                // Stops at the first permission not granted; a missing grant result counts as
                // denied.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    action.onDenied(permissions[i]);
                    return;
                }
            }
            action.onGranted();
        }
    }
}
