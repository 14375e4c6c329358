package com.caldalor.gcs.tools;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** Test support: runs the main looper's due tasks until a condition holds, for at most ten seconds. */
public final class MainLooper {

    public interface Condition {
        boolean holds() throws Exception;
    }

    private MainLooper() {
    }

    public static void idleUntil(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(50);
        }
    }
}
