/*
 * MVP view callbacks for the personal center: the extra-info request reports a UserInfoBean, or on
 * failure the earlier bean plus error text; the avatar change reports a JSONObject, which may be
 * null on failure.
 */
package com.caldalor.gcs.common.mvp.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.caldalor.gcs.gcsfoudation.entities.implementations.UserInfoBean;
import com.jalvirex.android.rxandmvplib.mvp.IMvpView;

import org.json.JSONObject;

public interface IPersonalCenterFragment extends IMvpView {

    void onRequestExtraInfoSuccess(@NonNull UserInfoBean extra);

    void onRequestExtraInfoFailed(@NonNull UserInfoBean before, @NonNull String errStr);

    void onChangeAvatarSuccess(@NonNull JSONObject backup);

    void onChangeAvatarFailed(@Nullable JSONObject backup, @NonNull String errStr);
}
