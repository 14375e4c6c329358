/*
 * Carries task results from a worker thread back to the main thread. A task calls transferAction
 * with an action number and a bundle, and the matching ResponseAction method runs on the main
 * looper, receiving the context given at construction.
 */
package com.android.jalvirex.framework.compatible;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * 任务与界面之间的传递者：任务在工作线程中调用 transferAction，结果在界面线程交给 ResponseAction。
 */
public class MessageAction {

    public static final int ACTION_OK = 1;
    public static final int ACTION_NET_ERROR = 2;
    public static final int ACTION_SERVER_ERROR = 3;
    public static final int ACTION_INTERNAL_ERROR = 4;

    /**
     * Static and bound to the main looper, so every instance posts to the same UI queue whichever
     * thread created the instance.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private final Context mContext;

    public MessageAction(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Hands the bundle to the action on the UI thread; an unknown action number goes to
     * onInternalError. A null action is ignored.
     */
    public void transferAction(final int actionNo, final Bundle bundle, final ResponseAction action) {
        if (action == null) {
            return;
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                switch (actionNo) {
                    case ACTION_OK:
                        action.onOK(mContext, bundle);
                        break;
                    case ACTION_NET_ERROR:
                        action.onNetError(mContext, bundle);
                        break;
                    case ACTION_SERVER_ERROR:
                        action.onServerError(mContext, bundle);
                        break;
                    // Reached for ACTION_INTERNAL_ERROR and also for any other number, such as 0
                    // or 5.
                    default:
                        action.onInternalError(mContext, bundle);
                        break;
                }
            }
        };
        // On the main thread the callback runs at once, before transferAction returns. From any
        // other thread it is queued and runs later, after the caller has moved on.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            UI_HANDLER.post(deliver);
        }
    }
}
