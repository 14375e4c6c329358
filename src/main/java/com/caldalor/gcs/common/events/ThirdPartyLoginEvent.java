/*
 * Event naming which ThirdPartyLoginType a login concerns, set once at construction with no
 * setter; the @NonNull marks are annotations only and do not reject a null argument at runtime.
 */
package com.caldalor.gcs.common.events;

import android.support.annotation.NonNull;

import com.caldalor.gcs.common.entities.implementations.ThirdPartyLoginType;

public class ThirdPartyLoginEvent {
    @NonNull
    private ThirdPartyLoginType mThirdPartyLoginType;

    public ThirdPartyLoginEvent(@NonNull ThirdPartyLoginType thirdPartyLoginType) {
        mThirdPartyLoginType = thirdPartyLoginType;
    }

    @NonNull
    public ThirdPartyLoginType getThirdPartyLoginType() {
        return mThirdPartyLoginType;
    }
}
