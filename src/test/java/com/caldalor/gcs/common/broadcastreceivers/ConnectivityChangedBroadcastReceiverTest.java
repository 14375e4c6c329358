/*
 * Builds MainActivity and waits until a ConnectivityChangedBroadcastReceiver is registered. It
 * then changes the quote socket address so that an unreachable port is listed and preferred first
 * under the speed-measuring strategy. Broadcasting a lost connection must leave that preference
 * alone, and broadcasting a restored connection must make routing pick the reachable address again
 * within 10 seconds. The network helper fakes the WiFi state through the shadow
 * ConnectivityManager and broadcasts the change, and the registered helper scans the shadow
 * application's receivers.
 */
package com.caldalor.gcs.common.broadcastreceivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.android.thinkive.framework.config.AddressConfig;
import com.android.thinkive.framework.config.ConfigManager;
import com.caldalor.gcs.main.activities.MainActivity;
import com.caldalor.gcs.stubservers.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.ServerSocket;
import java.util.Arrays;

/** When the network comes back after being down, the main screen routes the server addresses again. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityChangedBroadcastReceiverTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /**
     * All networks are cleared first, so only the WiFi entry built here is known. When connected
     * is false the active network is null, which is how the platform reports no connection. The
     * broadcast goes out after the state is set, so the receiver reads the new state, and idling
     * the looper delivers it.
     */
    private static void network(boolean connected) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, connected,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(connected ? wifi : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean registered(Application app) {
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver() instanceof ConnectivityChangedBroadcastReceiver) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void reconnectedNetworkRoutesToTheServerThatAnswers() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // the application parses the settings, routes once and registers the receiver on a worker thread
        Application app = RuntimeEnvironment.getApplication();
        long ready = System.currentTimeMillis() + 10000;
        // The main looper is idled each round, so anything the start-up work hands to the main
        // thread can run. The loop stops at the 10-second deadline even if the receiver never
        // shows up.
        while (!registered(app) && System.currentTimeMillis() < ready) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // the quote address now lists a second, unreachable server first, measured by speed
        AddressConfig quote = ConfigManager.getInstance().getAddressConfigBean("HQ_URL_SOCKET");
        String live = quote.getPriorityValue();
        // Port 0 gets a free port from the OS, and closing it at once leaves an address where
        // connections fail.
        ServerSocket free = new ServerSocket(0);
        String dead = "127.0.0.1:" + free.getLocalPort();
        free.close();
        quote.setValue(Arrays.asList(dead, live));
        quote.setPriorityValue(dead);
        quote.setRouterStrategy("measureSpeed");

        network(false);
        // Half a second gives any routing the disconnect might start time to run, so a wrong
        // switch would show in the next check.
        Thread.sleep(500);
        assertEquals(dead, quote.getPriorityValue());

        network(true);
        // The reconnect triggers routing off the main thread, so the loop idles the looper and
        // polls every 50 ms until the live address is preferred again.
        long end = System.currentTimeMillis() + 10000;
        while (!live.equals(quote.getPriorityValue()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(live, quote.getPriorityValue());
    }
}
