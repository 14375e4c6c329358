/*
 * Records each uncaught exception as an analytics event, then hands the crash on to whatever
 * handler was installed before. init installs the eagerly created singleton as the process-wide
 * default handler and keeps the previous one. uncaughtException always tries to save the crash
 * first. It builds a CrashEvent with a time-of-day stamp, the full stack trace, the exception's
 * class name and the current user ids. It records the event with the active report policy, forces
 * saveAllEvent, and then delegates whenever a previous handler exists.
 */
package com.jalvirex.analytics;

import android.content.Context;

import com.jalvirex.analytics.event.CrashEvent;
import com.jalvirex.analytics.policy.ReportPolicyManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHelper implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHelper";

    private static final String CRASH_REPORTER_EXTENSION = ".log";

    private static final String CRASH_DATE = "crashDate";
    private static final String DEVICE_MODEL = "deviceModel";
    private static final String STATE = "state";
    private static final String VERSION_CODE = "versionCode";
    private static final String VERSION_NAME = "versionName";
    private static final String CRASH_INFO = "crashInfo";
    private static final String SDK_VERSION = "sdkVersion";

    private static CrashHelper INSTANCE = new CrashHelper();

    private Context mContext; // 程序Context对象

    /**
     * The handler that was the default before init; null when none was set.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private long timestamp;

    private DateFormat formatter;

    /**
     * Carries only the time of day, e.g. "14:03:27", with no date part.
     */
    public static SimpleDateFormat sDateFomat = new SimpleDateFormat("HH:mm:ss");

    private CrashHelper() {

        formatter = new SimpleDateFormat("yyyy-MM-dd:HH-mm-ss");

    }

    public static CrashHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        // The current default is read before it is replaced, so the handler kept for delegation is
        // the prior one and not this instance.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException sits in the condition, so it runs, and saves the crash, before either
        // branch decides whether to delegate.
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private boolean handleException(Throwable ex) {
        // A null throwable saves nothing.
        if (ex == null) {
            return false;
        }
        saveCrashInfoToFile(ex);
        return true;
    }

    private void saveCrashInfoToFile(Throwable ex) {
        CrashEvent event = new CrashEvent();
        event.setExceptionType("");
        event.setDate(sDateFomat.format(new Date(System.currentTimeMillis())));

        Writer info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        // The top-level trace already includes the trace of every nested cause.
        ex.printStackTrace(printWriter);
        printWriter.close();
        String result = info.toString();
        event.setExceptionContent(result);
        // The type is the exception's class name, e.g. "java.lang.IllegalStateException".
        event.setExceptionType(ex.getClass().getName());
        // Reads TkConfiguration.mUserInfo, which TkStatisticAgent._init sets through
        // TkConfiguration.init before it installs this handler.
        event.setStampId(TkConfiguration.mUserInfo.getStampId());
        event.setSuid(TkConfiguration.mUserInfo.getSuid());
        event.buildRequestParam();
        ReportPolicyManager.getInstance().getReportPolicy().recordEvent(event);
        // saveAllEvent persists the recorded events at once, before control passes to the previous
        // handler.
        ReportPolicyManager.getInstance().getReportPolicy().saveAllEvent();
    }
}
