/*
 * Single-method contract: decide from a key whether access is intercepted (true).
 */
package com.android.thinkive.framework.upgrade;

import android.support.annotation.NonNull;

interface IFileInterceptor {
    boolean intercept(@NonNull final String key);
}
