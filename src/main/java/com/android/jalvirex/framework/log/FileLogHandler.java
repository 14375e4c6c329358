/*
 * Writes log entries to text files on the thread of the Looper it is built with, appending one
 * line per message. Each message carries the level in what and a JSONObject with tag and message
 * in obj. handleMessage asks getLogFile for the current file and appends a timestamped line. Files
 * form one numbered series per hour, starting at 1, and a new number begins once the latest file
 * reaches the size limit.
 */
package com.android.jalvirex.framework.log;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import com.android.jalvirex.framework.utils.DateUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 文件日志处理者
 *
 */
class FileLogHandler extends Handler {

    private static final String TAG = "文件日志处理者";

    private final String mFolder;
    private final String mFileNamePrefix;
    private final int mMaxFileSizeInBytes;

    FileLogHandler(@NonNull Looper looper,
                   @NonNull String folder,
                   @NonNull String fileNamePrefix,
                   int maxFileSizeInBytes) {
        super(looper);
        mFolder = folder;
        mFileNamePrefix = fileNamePrefix;
        mMaxFileSizeInBytes = maxFileSizeInBytes;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast expects obj to be a JSONObject like the one FileLogStrategy builds; optString
        // gives an empty string for a missing key.
        JSONObject data = (JSONObject) msg.obj;
        String tag = data.optString("tag");
        String message = data.optString("message");
        int level = msg.what;

        FileWriter fileWriter = null;
        // The file is chosen again for every message, so a new hour or a full file switches the
        // target without any stored state.
        File logFile = getLogFile(mFolder, mFileNamePrefix);
        try {
            // The true flag opens the file in append mode and creates it if it is absent.
            fileWriter = new FileWriter(logFile, true);
            fileWriter.append(DateUtils.format("yyyy-MM-dd HH:mm:ss:SSS"));
            fileWriter.append(' ');
            fileWriter.append(getLevelString(level));
            fileWriter.append('/').append(tag).append(": ");
            fileWriter.append(message);
            fileWriter.append('\n');
        } catch (NullPointerException | IOException e) {
            Log.e(TAG, "无法写入文件日志", e);
        } finally {
            // Flush and close run even after a failed write; errors from close are dropped.
            try {
                if (fileWriter != null) {
                    fileWriter.flush();
                    fileWriter.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    @NonNull
    private File getLogFile(@NonNull String folderPath, @NonNull String fileNamePrefix) {
        File folderFile = new File(folderPath);
        if (!folderFile.exists()) {
            // The result of mkdirs is not checked; if the folder cannot be created, opening the
            // FileWriter fails and the IOException is logged.
            folderFile.mkdirs();
        }

        // An hour-level timestamp gives each hour its own series of numbered files.
        String timestampStr = DateUtils.format("yyyy_MM_dd_HH");

        int fileNumber = 1;
        File result = null;

        // Probes NO_1, NO_2 and so on until a name is free; result ends as the highest existing
        // file and tempFile as the first free one. With NO_1 and NO_2 present, result is NO_2 and
        // tempFile is NO_3.
        File tempFile = getNextLogFile(folderFile, fileNamePrefix, timestampStr, fileNumber);
        while (tempFile.exists()) {
            result = tempFile;
            fileNumber++;
            tempFile = getNextLogFile(folderFile, fileNamePrefix, timestampStr, fileNumber);
        }

        if (result != null) {
            // If the latest file is at or over the limit, logging moves to the next free number;
            // otherwise it keeps appending there. With no file yet this hour, NO_1 is used.
            if (result.length() >= mMaxFileSizeInBytes) {
                result = tempFile;
            }
        } else {
            result = tempFile;
        }
        return result;
    }

    @NonNull
    private File getNextLogFile(@NonNull File folderFile,
                                @NonNull String fileNamePrefix,
                                @NonNull String timestampStr,
                                int fileNumber) {
        // Names take the form prefix_timestamp_NO_n.txt.
        return new File(folderFile, String.format(Locale.CHINA, "%1$s_%2$s_NO_%3$d.txt", fileNamePrefix,
                timestampStr, fileNumber));
    }

    private char getLevelString(int level) {
        char levelString;
        switch (level) {
            case Log.DEBUG:
                levelString = 'D';
                break;

            case Log.INFO:
                levelString = 'I';
                break;

            case Log.WARN:
                levelString = 'W';
                break;

            case Log.ERROR:
                levelString = 'E';
                break;

            // Levels not matched above, such as VERBOSE or ASSERT, get a blank letter.
            default:
                levelString = ' ';
                break;
        }
        return levelString;
    }
}
