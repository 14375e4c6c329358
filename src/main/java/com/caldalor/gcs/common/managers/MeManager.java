/*
 * Opens the online customer service screen, passing the customer code as the "UserId" extra;
 * getCustomerCode returns null, so as written that extra is null.
 */
package com.caldalor.gcs.common.managers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.caldalor.gcs.me.customerservicecenter.OnlineCustomerServiceActivity;

public final class MeManager {

    private MeManager() { }

    @NonNull
    public static MeManager getInstance() {
        return SingletonHolder.SINGLETON;
    }

    public void toOnlineCustomerService(@NonNull Context context, boolean addFlagNewTask) {
        String customerCode = getCustomerCode();
        Intent intent = new Intent(context, OnlineCustomerServiceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("UserId", customerCode);
        intent.putExtras(bundle);
        if (addFlagNewTask) {
            // Needed when context is not an Activity, because Android requires a new task to start
            // an activity from such a context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Nullable
    private String getCustomerCode() {
        return null;
    }

    private static class SingletonHolder {
        private static final MeManager SINGLETON = new MeManager();
    }
}
