/*
 * Checks that the installed default handler is a CrashHandler, then makes a fresh one bound to
 * this Application and feeds it a nested exception from a new thread. After the main looper is
 * drained, the test reads the crash log at the path manager's location and looks for the
 * exception, its cause, the version name and the server address. It then checks the restart toast,
 * the relaunch of LauncherActivity, and that Robolectric recorded the process as killed.
 */
package com.caldalor.gcs.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.gcsfoudation.utils.PathManager;
import com.caldalor.gcs.main.activities.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** An uncaught exception is logged with app, device and server facts, then the app restarts. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void uncaughtExceptionWritesCrashLogToastsAndRestarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Passing the handler as the message shows which handler was installed if the check fails.
        assertTrue(String.valueOf(handler), handler instanceof CrashHandler);
        // the singleton may still hold an earlier test's Application: make it for this one
        java.lang.reflect.Field singleton = CrashHandler.class.getDeclaredField("sSingleton");
        singleton.setAccessible(true);
        // sSingleton is static, so the target object is null. Clearing it makes the next
        // getInstance build a handler that holds this test's Application.
        singleton.set(null, null);
        handler = CrashHandler.getInstance(app);

        handler.uncaughtException(new Thread("worker"),
                new IllegalStateException("boom", new NullPointerException("inner")));
        // Idling the main looper runs any work the handler posted there, so the toast and the
        // started activity are in place for the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        String log = new String(Files.readAllBytes(new File(PathManager.getInstance(app).getFileCrashLog()).toPath()),
                StandardCharsets.UTF_8);
        assertTrue(log, log.contains("java.lang.IllegalStateException: boom"));
        assertTrue(log, log.contains("caused by : java.lang.NullPointerException: inner"));
        assertTrue(log, log.contains("版本名称 : 1.0.0"));
        // the address in use: the first configured one, or the next once the start-up routing has run
        assertTrue(log, log.contains("综合服务器地址 : 127.0.0.1:9105") || log.contains("综合服务器地址 : localhost:9105"));

        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message);
        assertEquals(app.getString(R.string.crash_handler_restarting), toast.getText().toString());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
