/*
 * Static check on a phone number and verification code that returns false for every input.
 */
package com.caldalor.gcs.common.hack;

import android.support.annotation.NonNull;

public final class VerifyPhoneHacker {

    private VerifyPhoneHacker() { }

    @SuppressWarnings("SameReturnValue")
    public static boolean hack(@NonNull String phoneNumber, @NonNull String verificationCode) {
        return false;
    }
}
