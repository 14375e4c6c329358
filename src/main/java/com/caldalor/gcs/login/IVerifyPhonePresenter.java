/*
 * Presenter contract for phone verification: request a code, then submit it. sendVerificationCode
 * reports a String to its listener, while submit's listener carries no data, being typed Void.
 */
package com.caldalor.gcs.login;

import android.support.annotation.NonNull;

import com.android.jalvirex.framework.listeners.OnGetDataListener;

public interface IVerifyPhonePresenter {

    void sendVerificationCode(@NonNull String mobile,
                              @NonNull String BusinessType,
                              @NonNull OnGetDataListener<String> listener);

    void submit(@NonNull String mobile,
                @NonNull String verifyCode,
                @NonNull String serialCode,
                @NonNull String BusinessType,
                @NonNull OnGetDataListener<Void> listener);
}
