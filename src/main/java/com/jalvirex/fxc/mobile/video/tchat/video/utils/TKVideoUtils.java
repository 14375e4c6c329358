/*
 * A single process-wide static slot, unsynchronized, that keeps its last value until setUserId
 * replaces it.
 */
package com.jalvirex.fxc.mobile.video.tchat.video.utils;

/**
 * 视频见证中客户自己的 TChat 用户号。未设置时为 -1（视频 SDK 中表示本地用户）。
 */
public final class TKVideoUtils {

    private static int sUserId = -1;

    private TKVideoUtils() {
    }

    public static int getUserId() {
        return sUserId;
    }

    public static void setUserId(int userId) {
        sUserId = userId;
    }
}
