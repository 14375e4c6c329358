/*
 * Logger strategy that packs the tag and message into a JSONObject and posts it, with the level as
 * the message's what, to the given Handler, so the file writing runs on that Handler's thread.
 */
package com.android.jalvirex.framework.log;

import android.os.Handler;

import com.orhanobut.logger.LogStrategy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件日志策略
 *
 */
public class FileLogStrategy implements LogStrategy {

    private final Handler mHandler;

    public FileLogStrategy(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void log(int level, String tag, String message) {
        JSONObject data = new JSONObject();
        try {
            data.put("tag", tag);
            data.put("message", message);
        } catch (JSONException ignored) {
        }
        mHandler.sendMessage(mHandler.obtainMessage(level, data));
    }
}
