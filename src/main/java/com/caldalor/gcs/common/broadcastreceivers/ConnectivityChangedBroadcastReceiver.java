package com.caldalor.gcs.common.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;

import com.caldalor.gcs.common.utils.NetworkReconnectionUtils;

/**
 * Receives the system's connectivity changes (registered by TfgcsApplication at start) and, when
 * the network has come back after being down (NetworkReconnectionUtils), sends the app's local
 * broadcast ACTION_NETWORK_RECONNECTED: MainActivity routes the addresses again and logs in again,
 * the home page and the info lists reload.
 */
public class ConnectivityChangedBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_NETWORK_RECONNECTED = "ConnectivityChangedBroadcastReceiver.ACTION_NETWORK_RECONNECTED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                && NetworkReconnectionUtils.isReconnected(context)) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_NETWORK_RECONNECTED));
        }
    }
}
