// Stand-in for the AnyChat video SDK (com.bairuitech.anychat): no video service is reachable, so Connect reports failure.
package com.bairuitech.anychat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls return at once. The video server is not rebuilt, so Connect answers through the event
 * target, on the main thread, that the connection failed; Login and EnterRoom answer with
 * ERROR_NOT_CONNECTED. Options are kept as set.
 */
public class AnyChatCoreSDK {

    /** Error code given to OnAnyChatLoginMessage and OnAnyChatEnterRoomMessage. */
    public static final int ERROR_NOT_CONNECTED = -1;

    private static AnyChatCoreSDK sInstance;
    private static final Map<Integer, Object> sOptions = new HashMap<Integer, Object>();

    public final AnyChatSensorHelper mSensorHelper = new AnyChatSensorHelper();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AnyChatBaseEvent mBaseEvent;

    public static synchronized AnyChatCoreSDK getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AnyChatCoreSDK();
        }
        return sInstance;
    }

    public void SetBaseEvent(AnyChatBaseEvent event) {
        mBaseEvent = event;
    }

    public int InitSDK(int osVersion, int flags) {
        return 0;
    }

    public static int SetSDKOptionInt(int option, int value) {
        synchronized (sOptions) {
            sOptions.put(option, value);
        }
        return 0;
    }

    public static int SetSDKOptionString(int option, String value) {
        synchronized (sOptions) {
            sOptions.put(option, value);
        }
        return 0;
    }

    public int Connect(String address, int port) {
        final AnyChatBaseEvent event = mBaseEvent;
        if (event != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    event.OnAnyChatConnectMessage(false);
                }
            });
        }
        return 0;
    }

    public int Login(String userName, String password) {
        final AnyChatBaseEvent event = mBaseEvent;
        if (event != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    event.OnAnyChatLoginMessage(0, ERROR_NOT_CONNECTED);
                }
            });
        }
        return 0;
    }

    public int EnterRoom(final int roomId, String password) {
        final AnyChatBaseEvent event = mBaseEvent;
        if (event != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    event.OnAnyChatEnterRoomMessage(roomId, ERROR_NOT_CONNECTED);
                }
            });
        }
        return 0;
    }

    public int Logout() {
        return 0;
    }

    /** Drops the event target and any answer not yet given. */
    public int Release() {
        mHandler.removeCallbacksAndMessages(null);
        mBaseEvent = null;
        return 0;
    }

    /** Ids of the other users in the room: none, as no room is entered. */
    public int[] GetOnlineUser() {
        return new int[0];
    }
}
