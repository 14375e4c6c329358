/*
 * Message type adding nullable title, source and detail strings to the IMessageBean contract.
 */
package com.caldalor.gcs.common.entities.interfaces;

import android.support.annotation.Nullable;

public interface ISystemMessageBean extends IMessageBean {
    @Nullable
    String getTitle();

    @Nullable
    String getSource();

    @Nullable
    String getDetail();
}
