package com.caldalor.gcs.common.constants;

/**
 * App-wide constants.
 */
public final class Constants {

    private Constants() {
    }

    /**
     * Login-type value of pages that need no login. It is null, so a message or intent that carries
     * no login type (optString(key, null), getStringExtra) maps to LoginType.DO_NOT_NEED_TO_LOGIN.
     */
    public static final String DO_NOT_NEED_TO_LOGIN = null;
}
