/*
 * Holds two string keys, a local user key and suid; the class cannot be instantiated.
 */
package com.caldalor.gcs.gcsfoudation.constants;

public final class LoginConstants {
    private LoginConstants(){}

    public static final String LOGIN_LOCAL_USER_KEY = "sso.user_info_cif";

    public static final String SUID = "suid";
}
