/*
 * Logs JSON text at debug level under a fixed tag, pretty-printed when it parses.
 */
package com.jalvirex.fxc.android.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开户模块日志：按缩进格式输出 JSON
 */
public final class Logger {

    private static final String TAG = "OpenAccount";

    private Logger() {
    }

    public static void json(String json) {
        // Whitespace-only input counts as empty.
        if (json == null || json.trim().length() == 0) {
            Log.d(TAG, "Empty/Null json content");
            return;
        }
        String text = json.trim();
        try {
            if (text.startsWith("{")) {
                // toString(2) indents each nested level by two spaces.
                text = new JSONObject(text).toString(2);
            } else if (text.startsWith("[")) {
                text = new JSONArray(text).toString(2);
            }
        } catch (JSONException e) {
            // 原样输出
        }
        // Text that does not start with a brace or bracket, or fails to parse, is logged trimmed
        // but otherwise unchanged.
        Log.d(TAG, text);
    }
}
