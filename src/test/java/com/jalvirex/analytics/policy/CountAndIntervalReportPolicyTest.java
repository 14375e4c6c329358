/*
 * Exercises CountAndIntervalReportPolicy against the stub analytics collector. The policy works on
 * the static queue BaseReportPolicy.eventSynchornziedList and the isRequest flag, and both are
 * reset before each test. setUp points TkStatisticAgent and TkConfiguration at the test
 * Application, its cache directory and the serverUrl from the parsed local analytics config. Every
 * event's controller_id carries a per-instance marker, so counts of queued and uploaded events
 * ignore anything else in the shared queue or the stub's log.
 */
package com.jalvirex.analytics.policy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.caldalor.gcs.stubservers.StubServers;
import com.jalvirex.analytics.TkConfiguration;
import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.analytics.config.local.AnalyticConfigManager;
import com.jalvirex.analytics.event.BaseEvent;
import com.jalvirex.analytics.event.CustomEvent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The event queue: sendNum triggers a batch upload, a failed upload requeues, cacheMaxNum bounds what is saved. */
@RunWith(RobolectricTestRunner.class)
public class CountAndIntervalReportPolicyTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own prefix and earlier
     * tests' events never count.
     */
    private final String marker = "r" + System.nanoTime() + "_";
    private final CountAndIntervalReportPolicy policy = new CountAndIntervalReportPolicy();

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        Application app = RuntimeEnvironment.getApplication();
        TkStatisticAgent.sApplication = app;
        AnalyticConfigManager.getInstance().parseXmlFile(app);
        TkConfiguration.serverAddress = AnalyticConfigManager.getInstance().getItemValue("serverUrl");
        TkConfiguration.EVENT_STATISTIC_SAVE_PATH = app.getCacheDir() + File.separator + "tk_statistic";
        // Both are static, so events left queued or a flag stuck at true by an earlier test would
        // otherwise change these counts.
        BaseReportPolicy.eventSynchornziedList.clear();
        BaseReportPolicy.isRequest.set(false);
    }

    @After
    public void tearDown() {
        policy.cancelTask();
        StubServers.stop();
    }

    /**
     * Only controller_id differs between events: marker plus i, so event(3) carries the marker
     * followed by 3.
     */
    private BaseEvent event(int i) {
        CustomEvent event = new CustomEvent();
        event.setEventType(BaseEvent.EVENT_TYPE_CUSTOM);
        event.getParam().put("controller_id", marker + i);
        event.setSuid("700001");
        event.setStampId("800001");
        event.getParam().put("user_type", "1");
        return event;
    }

    /**
     * Iteration holds the list's monitor because the policy can change the list from other threads
     * while the test reads it.
     */
    private int queued() {
        int n = 0;
        synchronized (BaseReportPolicy.eventSynchornziedList) {
            for (BaseEvent e : BaseReportPolicy.eventSynchornziedList) {
                if (String.valueOf(e.getParam().get("controller_id")).startsWith(marker)) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * StubServers.start() is used here to reach the collector's recorded events, of which only
     * marked ones are counted.
     */
    private int uploaded() throws Exception {
        int n = 0;
        for (JSONObject e : StubServers.start().analyticsEvents()) {
            if (e.optString("controller_id").startsWith(marker)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Runs looper tasks until the upload in flight clears isRequest, giving up after ten seconds.
     */
    private static void idleWhileRequesting() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (BaseReportPolicy.isRequest.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void sendNumTriggersUploadAndFailureRequeues() throws Exception {
        // With a threshold of 10, for example, events 0 to 9 stay queued, and event 10 empties the
        // queue into one upload of 11 events.
        int threshold = ReportPolicyManager.sThresholdCount;
        for (int i = 0; i < threshold; i++) {
            policy.recordEvent(event(i));
        }
        assertEquals(threshold, BaseReportPolicy.eventSynchornziedList.size());
        policy.recordEvent(event(threshold));
        assertEquals(0, BaseReportPolicy.eventSynchornziedList.size());
        idleWhileRequesting();
        assertEquals(threshold + 1, uploaded());

        // With the stub stopped, the upload that this batch triggers fails, and every event of the
        // batch is expected back in the queue.
        StubServers.stop();
        for (int i = 0; i <= threshold; i++) {
            // Ids start at 100 so this batch stays apart from the first.
            policy.recordEvent(event(100 + i));
        }
        long end = System.currentTimeMillis() + 10000;
        while (queued() < threshold + 1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(threshold + 1, queued());
    }

    @Test
    public void savingKeepsOnlyTheNewestCacheMaxNumAndReloadsThem() throws Exception {
        int max = ReportPolicyManager.sMaxCacheNum;
        // The limit is static, so it is restored in finally to keep the value 3 from leaking into
        // other tests.
        ReportPolicyManager.setMaxCacheNum(3);
        try {
            for (int i = 0; i < 5; i++) {
                policy.addEvent(event(i));
            }
            // The queue is empty at once, but the file is written later, so reloading is retried
            // below.
            policy.saveAllEvent();
            assertEquals(0, BaseReportPolicy.eventSynchornziedList.size());
            long end = System.currentTimeMillis() + 10000;
            while (queued() < 3 && System.currentTimeMillis() < end) {
                Thread.sleep(100); // the file is written on the analytics writer thread
                policy.startIteratorFileDir();
            }
            assertEquals(3, queued());
            java.util.Set<String> ids = new java.util.TreeSet<>();
            for (BaseEvent e : BaseReportPolicy.eventSynchornziedList) {
                if (String.valueOf(e.getParam().get("controller_id")).startsWith(marker)) {
                    ids.add(e.getParam().get("controller_id"));
                }
            }
            // With 5 events and a limit of 3, only the newest three, 2 to 4, survive; the TreeSet
            // sorts the ids so the string comparison is stable.
            assertEquals("[" + marker + "2, " + marker + "3, " + marker + "4]", ids.toString());
        } finally {
            ReportPolicyManager.setMaxCacheNum(max);
        }
    }

    @Test
    public void goingToTheBackgroundWhileAnUploadIsInFlightSavesTheQueuedEvents() throws Exception {
        // an earlier batch is still being sent, so this background step cannot upload
        BaseReportPolicy.isRequest.set(true);
        // isRequest is already true here, so adding these events cannot start an upload.
        for (int i = 0; i < 3; i++) {
            policy.addEvent(event(i));
        }
        // With a request marked in flight, going to the background is expected to save the queue
        // to disk instead of sending it.
        policy.onBackground();
        BaseReportPolicy.isRequest.set(false);
        // No marked events remain queued: they left the queue for the file, not for the collector.
        assertEquals(0, queued());

        // the process dies in the background: only what was saved comes back
        BaseReportPolicy.eventSynchornziedList.clear();
        // Reloading is polled as in the test above, because the write happens on another thread.
        long end = System.currentTimeMillis() + 10000;
        while (queued() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(100); // the file is written on the analytics writer thread
            policy.startIteratorFileDir();
        }
        assertEquals(3, queued());
    }
}
