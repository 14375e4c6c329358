/*
 * Starts the stub servers before each test and stops them after it. The test takes the quote
 * socket address entry from the parsed configuration, puts a port nobody listens on in front of
 * the reachable address, and makes that port the preferred one. It then starts the router with the
 * speed-measuring strategy and polls until the preferred address switches back to the reachable
 * one. Finally it checks that the choice is also stored in preferences under the entry name plus a
 * PriorityValue suffix.
 */
package com.android.thinkive.framework.network.router;

import static org.junit.Assert.assertEquals;

import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.android.thinkive.framework.config.AddressConfig;
import com.android.thinkive.framework.config.ConfigManager;
import com.caldalor.gcs.stubservers.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Arrays;

/** Address routing; the speed-measuring strategy picks the address whose server answers and remembers it. */
@RunWith(RobolectricTestRunner.class)
public class AddressRouterTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    @Test
    public void measureSpeedRoutesToTheServerThatAnswers() throws Exception {
        // the application parses the settings on a worker thread at start: let it finish first
        Thread.sleep(3000);
        AddressConfig quote = ConfigManager.getInstance().getAddressConfigBean("HQ_URL_SOCKET");
        String live = quote.getPriorityValue();
        // Binding port 0 lets the OS pick a free port, and closing it at once leaves an address
        // where nothing listens, so connecting there is expected to fail.
        ServerSocket free = new ServerSocket(0);
        String dead = "127.0.0.1:" + free.getLocalPort();
        free.close();
        quote.setValue(Arrays.asList(dead, live));
        quote.setPriorityValue(dead);
        quote.setRouterStrategy("measureSpeed");

        AddressRouter.getInstance(RuntimeEnvironment.getApplication()).start();
        long end = System.currentTimeMillis() + 20000;
        // Routing runs apart from this thread, so the loop polls every 50 ms and leaves early once
        // the live address is chosen. If the 20-second deadline passes, the asserts below report
        // the last value.
        while (!live.equals(quote.getPriorityValue()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(live, quote.getPriorityValue());
        assertEquals(live, PreferencesUtil.getString(RuntimeEnvironment.getApplication(), "HQ_URL_SOCKET_PriorityValue"));
    }
}
