package com.jalvirex.analytics.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计模块的日志入口。debugEnabled 来自 analytic_config 的 debugEnabled 项，为 false 时不输出。
 */
public final class Logger {

    private static final String TAG = "TkStatistic";
    private static final int JSON_INDENT = 2;

    public static boolean debugEnabled = false;

    private Logger() {
    }

    public static void d(String message) {
        if (debugEnabled) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    /**
     * 以 tag 为标签输出 String.format(format, args)
     */
    public static void d(String tag, String format, Object... args) {
        if (debugEnabled) {
            Log.d(tag, String.format(format, args));
        }
    }

    public static void w(String message) {
        if (debugEnabled) {
            Log.w(TAG, String.valueOf(message));
        }
    }

    /**
     * 以缩进格式输出 JSON 对象或数组；不是合法 JSON 时原样输出
     */
    public static void json(String json) {
        if (!debugEnabled) {
            return;
        }
        if (json == null || json.trim().length() == 0) {
            Log.d(TAG, "Empty/Null json content");
            return;
        }
        String text = json.trim();
        try {
            if (text.startsWith("{")) {
                text = new JSONObject(text).toString(JSON_INDENT);
            } else if (text.startsWith("[")) {
                text = new JSONArray(text).toString(JSON_INDENT);
            }
        } catch (JSONException e) {
            // 保持原文
        }
        Log.d(TAG, text);
    }
}
