/*
 * Immutable holder for a user name and a user type, each set once in the constructor.
 */
package com.caldalor.gcs.common.entities.implementations;

import android.support.annotation.NonNull;

public class AccountCache {
    public final String userName;
    public final String userType;

    public AccountCache(@NonNull String userName, @NonNull String userType) {
        this.userName = userName;
        this.userType = userType;
    }
}
