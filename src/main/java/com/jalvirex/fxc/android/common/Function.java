/*
 * String constants for the funcNo request parameter: FUNC_NO is the key, and the others are values
 * it can carry.
 */
package com.jalvirex.fxc.android.common;

/**
 * 功能号
 */
public class Function {
    public static final String FUNC_NO = "funcNo";

    public static final String funcNo_501525 = "501525";
    public static final String funcNo_501932 = "501932";
    public static final String funcNo_501933 = "501933";

    public static final String funcNo_501301 = "501301";
    public static final String funcNo_501302 = "501302";
    public static final String funcNo_501303 = "501303";
}
