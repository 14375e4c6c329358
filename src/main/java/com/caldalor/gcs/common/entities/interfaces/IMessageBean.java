/*
 * Common message contract: nullable date and time strings, an int id and a read flag.
 */
package com.caldalor.gcs.common.entities.interfaces;

import android.support.annotation.Nullable;

public interface IMessageBean {
    @Nullable
    String getDate();

    @Nullable
    String getTime();

    int getId();

    boolean isRead();
}
