/*
 * Event carrying the UserInfoBean to refresh a portrait from; the reference is stored as given, so
 * later edits to that bean are seen by listeners.
 */
package com.caldalor.gcs.common.events;

import android.support.annotation.NonNull;

import com.caldalor.gcs.gcsfoudation.entities.implementations.UserInfoBean;

public class RefreshUserPortraitEvent {
    @NonNull
    private UserInfoBean mUserInfo;

    public RefreshUserPortraitEvent(@NonNull final UserInfoBean mUserInfo) {
        this.mUserInfo = mUserInfo;
    }

    @NonNull
    public UserInfoBean getUserInfo() {
        return mUserInfo;
    }
}
