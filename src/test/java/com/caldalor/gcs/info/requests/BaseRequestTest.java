/*
 * Exercises the info requests against StubServers over the JSON socket, comparing results with the
 * news array from stubs/servers/data/content.json. Recorder collects each onSuccess and onFailed
 * callback in arrival order, and await polls the main looper until enough have arrived. One test
 * fetches an article by id and then an unknown id. The other fetches a catalog page live, stops
 * the servers, and repeats the same request to get the cached page followed by a failure.
 */
package com.caldalor.gcs.info.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.caldalor.gcs.info.beans.InfoDetailBean;
import com.caldalor.gcs.info.beans.InfoListBean;
import com.caldalor.gcs.info.interfaces.IRequestAction;
import com.caldalor.gcs.stubservers.StubServers;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The info requests over the JSON socket: an article round trip, a bad request (unknown article)
 * reaching onFailed, and a failed list request answered from the cached page.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {

    /**
     * The news array read at setup, so expected titles follow whatever data the stub server
     * serves.
     */
    private JSONArray mNews;

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        Thread.sleep(500); // the application parses its settings on a worker thread at start
        // The path is relative, so it resolves against the working directory of the test run.
        mNews = new JSONObject(new String(Files.readAllBytes(new File("stubs/servers/data/content.json").toPath()),
                StandardCharsets.UTF_8)).getJSONArray("news");
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /** records each callback as "ok"/"failed" with its bundle */
    private static final class Recorder implements IRequestAction {
        /**
         * kinds and bundles are parallel lists: entry i of each comes from the same callback.
         */
        final List<String> kinds = new ArrayList<String>();
        final List<Bundle> bundles = new ArrayList<Bundle>();

        public void onSuccess(Context context, Bundle b) {
            kinds.add("ok");
            bundles.add(b);
        }

        public void onFailed(Context context, Bundle b) {
            kinds.add("failed");
            bundles.add(b);
        }

        /**
         * Polls every 20 ms for up to 15 s and passes once at least count callbacks have arrived;
         * extra ones are allowed. On timeout the assertion message lists the kinds received.
         */
        void await(int count) throws InterruptedException {
            long end = System.currentTimeMillis() + 15000;
            while (kinds.size() < count && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(kinds.toString(), kinds.size() >= count);
        }
    }

    /**
     * Pairs consecutive arguments as key and value, e.g. ("a","1","b","2") gives {a=1, b=2}. An
     * odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static HashMap<String, String> param(String... kv) {
        HashMap<String, String> p = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return p;
    }

    @Test
    public void articleComesBackAndAnUnknownOneFails() throws Exception {
        // The second news entry; its id and title are the expected request and result.
        JSONObject item = mNews.getJSONObject(1);
        Recorder found = new Recorder();
        new Request200052(param("information_id", item.getString("id")), found).request();
        found.await(1);
        assertEquals("ok", found.kinds.get(0));
        assertEquals(item.getString("title"),
                ((InfoDetailBean) found.bundles.get(0).getSerializable(Request200052.BUNDLE_KEY)).getTitle());

        Recorder missing = new Recorder();
        new Request200052(param("information_id", "no-such-id"), missing).request();
        missing.await(1);
        // the server's error code travels in the packet header, so it arrives as a SocketException,
        // which this class reports under its own transport code
        assertEquals("failed", missing.kinds.get(0));
        assertEquals("-119", missing.bundles.get(0).getString(BaseRequest.ERROR_NO));
    }

    @Test
    public void failedListRequestIsAnsweredFromTheCachedPage() throws Exception {
        List<String> titles = new ArrayList<String>();
        // Collects the first two titles of catalog 1 in file order; these must match the two rows
        // of page 1.
        for (int i = 0; i < mNews.length() && titles.size() < 2; i++) {
            if (mNews.getJSONObject(i).getString("catalogno").equals("1")) {
                titles.add(mNews.getJSONObject(i).getString("title"));
            }
        }
        Recorder live = new Recorder();
        // Same arguments as the offline request below, so the page stored here is the one served
        // from the cache there.
        new Request200002("baseRequestTest", param("catalogid", "1", "curpage", "1", "rowofpage", "2"), live).request();
        live.await(1);
        assertEquals("ok", live.kinds.get(0));
        ArrayList<InfoListBean> rows = live.bundles.get(0).getParcelableArrayList(Request200002.BUNDLE_KEY);
        assertEquals(titles.get(0), rows.get(0).getTitle());
        assertEquals(titles.get(1), rows.get(1).getTitle());

        // Stops the servers mid-test so the next request fails; tearDown stops them again.
        StubServers.stop();
        Recorder offline = new Recorder();
        new Request200002("baseRequestTest", param("catalogid", "1", "curpage", "1", "rowofpage", "2"), offline).request();
        // Waits for two callbacks, the cached success and then the failure.
        offline.await(2);
        // the cached page first, then the failure marked as answered from the cache
        assertEquals("ok", offline.kinds.get(0));
        rows = offline.bundles.get(0).getParcelableArrayList(Request200002.BUNDLE_KEY);
        assertEquals(titles.get(0), rows.get(0).getTitle());
        assertEquals("failed", offline.kinds.get(1));
        assertTrue(offline.bundles.get(1).getBoolean(BaseRequest.BUNDLE_KEY_IS_CACHE_SUCCESS));
    }
}
