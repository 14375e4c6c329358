/*
 * Tests PricePushService against StubServers. startAndAwaitQuote sets the service's static ip and
 * port from HQ_PUSH_SOCKET, queues a subscription for SH600000 and registers a listener on the
 * push worker. It then starts the service and pumps the main looper for up to 15 s until a quote
 * reaches the listener. Other tests destroy the service and check that the TcpClient client thread
 * ends, that the heartbeat Timer is cancelled and that a restart pushes again. tearDown resets
 * TcpClient's statics, which outlive each test.
 */
package com.jalvirex.android.quotation_push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.thinkive.framework.config.ConfigManager;
import com.caldalor.gcs.stubservers.StubServers;
import com.jalvirex.android.quotation_push.utils.SubscribePrice;
import com.jalvirex.android.quotation_push.workers.QuotationPushListener;
import com.jalvirex.android.quotation_push.workers.WorkProxy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

/** The price push service logs in at HQ_PUSH_SOCKET, subscribes a stock and hands its live quotes to the listeners. */
@RunWith(RobolectricTestRunner.class)
public class PricePushServiceTest {

    /**
     * Holds the last quote received. Only the 10000 callback stores into it, and the other
     * callbacks ignore their data.
     */
    private final JSONObject[] quote = new JSONObject[1];
    private final QuotationPushListener listener = new QuotationPushListener() {
        public void pushQuotation10000Data(JSONObject object) {
            quote[0] = object;
        }

        public void pushQuotation10001Data(JSONObject object) {
        }

        public void pushQuotation10003Data(JSONObject object) {
        }

        public void pushQuotation10004Data(JSONObject object) {
        }

        public void pushQuotation10005Data(JSONObject object) {
        }

        public void pushQuotation10010Data(JSONObject object) {
        }

        public void pushQuotation10011Data(JSONObject object) {
        }

        public void pushQuotation10012Data(JSONObject object) {
        }

        public void pushQuotation10014Data(JSONObject object) {
        }

        public void pushQuotation50000Data(JSONObject object) {
        }

        public void pushQuotation50001Data(JSONObject object) {
        }

        public void pushQuotation50003Data(JSONObject object) {
        }
    };

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() throws Exception {
        // The worker, TcpClient.sIsRun and the static socket channel are shared across tests. They
        // are cleared so that the next test's service starts a new client.
        WorkProxy.getPushQuotationWorker().unregisterQuotationPush(listener);
        TcpClient.sIsRun = false;
        if (TcpClient.sSocketChannel != null) {
            TcpClient.sSocketChannel.close();
        }
        StubServers.stop();
    }

    @Test
    public void subscribedStockQuotesArePushedToTheListener() throws Exception {
        startAndAwaitQuote();
        assertEquals("SH600000", quote[0].getString("mStockCode"));
        double now = quote[0].getDouble("now");
        // Beyond being positive, now must lie between low and high. The whole quote is used as the
        // failure message.
        assertTrue(quote[0].toString(), now > 0 && quote[0].getDouble("low") <= now && now <= quote[0].getDouble("high"));
        assertTrue(quote[0].toString(), quote[0].getLong("volume") > 0);
    }

    @Test
    public void destroyStopsTheClientAndHeartbeatAndARecreatedServicePushesAgain() throws Exception {
        ServiceController<PricePushService> service = startAndAwaitQuote();
        // The client thread and the heartbeat Timer are captured before destroy, because
        // afterwards they can no longer be checked through the service.
        Thread client = clientThread();
        Timer heartbeat = service.get().heartBeatTimer;
        service.destroy();
        client.join(3000);
        assertFalse(client.isAlive());
        // Timer.schedule throws IllegalStateException once the timer has been cancelled. Reaching
        // the AssertionError therefore means destroy left it running.
        try {
            heartbeat.schedule(new TimerTask() {
                public void run() {
                }
            }, 1000);
            throw new AssertionError("heartbeat timer still running");
        } catch (IllegalStateException cancelled) {
        }
        // The slot is cleared so that the next wait succeeds only on a quote delivered after the
        // restart.
        quote[0] = null;
        startAndAwaitQuote(); // the stock page starts the service again
    }

    @Test
    public void destroyWhileReconnectingEndsTheClient() throws Exception {
        PricePushService.ip = "127.0.0.1";
        PricePushService.port = 1; // nothing listens: connect fails and waits 10 s to retry
        // Only create is called, without startCommand. The client thread is expected to be found
        // while still retrying the connection.
        ServiceController<PricePushService> service = Robolectric.buildService(PricePushService.class).create();
        Thread client = clientThread();
        service.destroy();
        // The join bound of 15 s is longer than the 10 s retry wait, so a client that ends after
        // one wait still counts.
        client.join(15000);
        assertFalse(client.isAlive());
    }

    /**
     * Finds the client thread by scanning every live thread's stack for a frame in
     * TcpClient$ClientThread. It retries 100 times at 50 ms, about 5 s, before throwing.
     */
    private static Thread clientThread() throws Exception {
        for (int i = 0; i < 100; i++) {
            for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                for (StackTraceElement frame : e.getValue()) {
                    if (frame.getClassName().endsWith("TcpClient$ClientThread") && e.getKey().isAlive()) {
                        return e.getKey();
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no client thread");
    }

    private ServiceController<PricePushService> startAndAwaitQuote() throws Exception {
        // as StockDetailsFragmentActivity.initPush does
        String[] ipPort = ConfigManager.getInstance().getAddressConfigValue("HQ_PUSH_SOCKET").split(":");
        PricePushService.ip = ipPort[0];
        PricePushService.port = Integer.parseInt(ipPort[1]);
        // The subscription and the listener are set up before the service starts. startCommand
        // passes flags 0 and start id 1.
        SubscribePrice.sendSubRequest(Collections.singletonList("SH600000"));
        WorkProxy.getPushQuotationWorker().registerQuotationPush(listener);
        ServiceController<PricePushService> service = Robolectric.buildService(PricePushService.class).create().startCommand(0, 1);

        long end = System.currentTimeMillis() + 15000;
        while (quote[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(quote[0]);
        return service;
    }
}
