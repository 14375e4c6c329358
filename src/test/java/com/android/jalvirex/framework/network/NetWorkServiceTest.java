/*
 * Runs NetWorkService requests end to end against the servers StubServers starts, with one test
 * per protocol and one for failures. Every request goes through send, which fills the bean's
 * parameters from key/value pairs and records the listener's response or exception. It then pumps
 * the Robolectric main looper until a result appears or twenty seconds pass. Expected quote and
 * news values are read from the same JSON data files the servers answer from, using stock, now and
 * prevClose, so the assertions follow the data set. The failure test opens its own local sockets
 * to get a refused connection and servers that never answer.
 */
package com.android.jalvirex.framework.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.thinkive.framework.network.socket.SocketException;
import com.caldalor.gcs.stubservers.StubServers;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

/**
 * The network layer per protocol against the stand-in servers: binary quote sockets A/HK/BF, the info
 * socket, the JSON (SOA) socket in each body encoding, HTTP; and the error paths (an error reply, an
 * unreachable server, a request the server never answers) reaching the listener's onError.
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkServiceTest {

    /**
     * Servers are started before and stopped after each test, so no test sees another's
     * connections.
     */
    @Before
    public void setUp() throws Exception {
        StubServers.start();
        Thread.sleep(500); // the application parses its settings on a worker thread at start
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /**
     * kv alternates key and value, so an odd count fails with an index error on the missing value.
     * The method returns the JSONObject response, the Exception passed to onError, or null if
     * nothing arrived in 20 seconds. Callers check the type with the reply's text as the message.
     */
    private static Object send(RequestBean bean, String... kv) throws Exception {
        HashMap<String, String> param = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            param.put(kv[i], kv[i + 1]);
        }
        bean.setParam(param);
        // A one-element array lets the anonymous listener hand its result back to this method.
        final Object[] out = new Object[1];
        NetWorkService.getInstance().request(bean, new ResponseListener<JSONObject>() {
            public void onResponse(JSONObject response) {
                out[0] = response;
            }

            public void onError(Exception exception) {
                out[0] = exception;
            }
        });
        long end = System.currentTimeMillis() + 20000;
        // Idling the main looper runs queued main-thread tasks such as the listener callbacks. The
        // sleep gives the worker threads time between idles.
        while (out[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return out[0];
    }

    private static RequestBean bean(String urlName, ProtocolType type) {
        RequestBean bean = new RequestBean();
        bean.setUrlName(urlName);
        bean.setProtocolType(type);
        return bean;
    }

    /**
     * Success is asserted first so a failed request reports its exception text, then the first row
     * of "results" is taken. A missing key yields null and fails on the first row access.
     */
    private static JSONArray row(Object reply) {
        assertTrue(String.valueOf(reply), reply instanceof JSONObject);
        return ((JSONObject) reply).optJSONArray("results").optJSONArray(0);
    }

    /** the stock of the data set: last tick price = now, last daily bar close = previous close */
    private static JSONObject stock(String market, String code) throws Exception {
        // The data file is read again on every call, and an unknown market and code fail with an
        // AssertionError naming them.
        JSONArray stocks = new JSONObject(new String(Files.readAllBytes(new File("stubs/servers/data/market.json").toPath()),
                StandardCharsets.UTF_8)).getJSONArray("stocks");
        for (int i = 0; i < stocks.length(); i++) {
            JSONObject s = stocks.getJSONObject(i);
            if (s.getString("market").equals(market) && s.getString("code").equals(code)) {
                return s;
            }
        }
        throw new AssertionError(market + code);
    }

    private static double now(JSONObject s) throws Exception {
        JSONArray ticks = s.getJSONArray("ticks");
        return ticks.getJSONArray(ticks.length() - 1).getDouble(1);
    }

    private static double prevClose(JSONObject s) throws Exception {
        JSONArray bars = s.getJSONArray("bars");
        return bars.getJSONArray(bars.length() - 1).getDouble(4);
    }

    @Test
    public void quoteSocketsAnswerEachMarketFromTheDataSet() throws Exception {
        // Each case lists the url name, function number, market and code. The field list asks for
        // four values that the assertions read as name, code, current price and previous close.
        String[][] cases = {{"HQ_URL_SOCKET", "20000", "SH", "600000"}, {"HQ_HK_URL_SOCKET", "200000", "HK", "00700"}};
        for (String[] c : cases) {
            JSONObject s = stock(c[2], c[3]);
            // Socket quote requests join market and code with a colon.
            JSONArray row = row(send(bean(c[0], ProtocolType.SOCKET), "funcno", c[1],
                    "stock_list", c[2] + ":" + c[3], "field", "22:24:2:12"));
            assertEquals(s.getString("name"), row.getString(0));
            assertEquals(c[3], row.getString(1));
            // Prices are compared within 1e-3, since the reply carries them at limited precision.
            assertEquals(now(s), row.getDouble(2), 1e-3);
            assertEquals(prevClose(s), row.getDouble(3), 1e-3);
        }
        // bond/futures socket: its own field table (22 code, 9 now, 4 previous close)
        JSONObject s = stock("CF", "IF2612");
        JSONArray row = row(send(bean("HQ_BOND_FUTURES_SOCKET", ProtocolType.SOCKET), "funcno", "60003",
                "stock_list", "CF:IF2612", "field", "22:9:4"));
        assertEquals("IF2612", row.getString(0));
        // The bond/futures socket is checked with a looser 1e-2 tolerance.
        assertEquals(now(s), row.getDouble(1), 1e-2);
        assertEquals(prevClose(s), row.getDouble(2), 1e-2);
    }

    @Test
    public void infoSocketAnswersANewsPage() throws Exception {
        JSONArray news = new JSONObject(new String(Files.readAllBytes(new File("stubs/servers/data/content.json").toPath()),
                StandardCharsets.UTF_8)).getJSONArray("news");
        // The info socket takes funcNo with a capital N, unlike the quote calls, and asks for page
        // 1 with two rows from catalog 1.
        JSONObject reply = (JSONObject) send(bean("HQ_INFO_URL", ProtocolType.SOCKET),
                "funcNo", "200050", "catalogid", "1", "curpage", "1", "rowofpage", "2");
        JSONArray list = reply.getJSONArray("dataList");
        assertEquals(2, list.length());
        int n = 0;
        // Walks the news in file order, takes the first two entries of catalog 1 and expects the
        // reply to list their titles in the same order.
        for (int i = 0; i < news.length() && n < 2; i++) {
            if (news.getJSONObject(i).getString("catalogno").equals("1")) {
                assertEquals(news.getJSONObject(i).getString("title"), list.getJSONObject(n++).getString("title"));
            }
        }
    }

    @Test
    public void jsonSocketLogsInWithEachBodyEncoding() throws Exception {
        // msgType 0 plain, 1 AES, 2 zlib, 3 AES then zlib, 4 zlib then AES, after the certificate/AES-key handshake
        for (int msgType = 0; msgType <= 4; msgType++) {
            RequestBean bean = bean("COMMON_URL_SOA", ProtocolType.SOCKET);
            HashMap<String, String> header = new HashMap<String, String>();
            // The body encoding is chosen per request through the header, alongside the company
            // and system ids.
            header.put("msgType", String.valueOf(msgType));
            header.put("companyId", "TFZQ");
            header.put("systemId", "TFZQ");
            bean.setHeader(header);
            // Every encoding must carry the same login and get the same client name back.
            Object reply = send(bean, "funcNo", "300100", "input_content", "10001234", "password", "123456");
            assertTrue(msgType + ": " + reply, reply instanceof JSONObject);
            assertEquals("张三", ((JSONObject) reply).getJSONArray("results").getJSONObject(0).getString("client_name"));
        }
    }

    @Test
    public void httpPostsTheFormAndAnswersJson() throws Exception {
        JSONObject s = stock("SH", "600000");
        // Over HTTP the stock list is sent as market plus code with no colon.
        JSONArray row = row(send(bean("HQ_SYSC_OPTIONAL_URL", ProtocolType.HTTP),
                "funcNo", "20000", "stock_list", "SH600000", "field", "22:2"));
        assertEquals(s.getString("name"), row.getString(0));
        assertEquals(now(s), row.getDouble(1), 1e-3);
    }

    @Test
    public void errorReplyUnreachableServerAndTimeoutReachOnError() throws Exception {
        // an error code in the reply packet
        Object reply = send(bean("HQ_INFO_URL", ProtocolType.SOCKET), "funcNo", "999999");
        assertTrue(String.valueOf(reply), reply instanceof SocketException);
        assertTrue(((SocketException) reply).getMessage(), ((SocketException) reply).getMessage().contains("999999"));

        // nobody listening
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        RequestBean unreachable = bean("HQ_URL_SOCKET", ProtocolType.SOCKET);
        // setUrlAddress points this one request away from the configured address.
        unreachable.setUrlAddress("127.0.0.1:" + port);
        reply = send(unreachable, "funcno", "20000", "stock_list", "SH:600000");
        assertTrue(String.valueOf(reply), reply instanceof SocketException);
        assertEquals(NetworkConstants.ERROR_CODE_CONNECTION_DENIED, ((SocketException) reply).getErrorCode());

        // a quote server that completes the handshake and then never answers
        final ServerSocket silent = new ServerSocket(0);
        new Thread(new Runnable() {
            public void run() {
                try {
                    Socket socket = silent.accept();
                    InputStream in = socket.getInputStream();
                    OutputStream out = socket.getOutputStream();
                    // The server speaks first with a type-1 packet and a 16-byte body. It then
                    // reads exactly 74 bytes from the client before sending a type-2 packet.
                    out.write(packet(1, "0123456789abcdef".getBytes()));
                    for (int read = 0; read < 74; read++) {
                        in.read();
                    }
                    // ByteBuffer.allocate(4) gives a body of four zero bytes.
                    out.write(packet(2, ByteBuffer.allocate(4).array()));
                    // Reads until the client closes, so the connection stays open and only the
                    // request timeout can end the request.
                    while (in.read() >= 0) {
                        // swallow the request and the heartbeats
                    }
                } catch (Exception ignored) {
                    // closed by the test
                }
            }
        }).start();
        RequestBean unanswered = bean("HQ_URL_SOCKET", ProtocolType.SOCKET);
        unanswered.setUrlAddress("127.0.0.1:" + silent.getLocalPort());
        // A one-second timeout keeps the expected failure well inside send's twenty-second wait.
        unanswered.setTimeout(1000);
        reply = send(unanswered, "funcno", "20000", "stock_list", "SH:600000");
        // Closing the listener makes the accept thread end through its caught exception or end of
        // stream.
        silent.close();
        assertTrue(String.valueOf(reply), reply instanceof SocketException);
        assertEquals(NetworkConstants.ERROR_CODE_SO_TIMEOUT, ((SocketException) reply).getErrorCode());

        // an HTTP server that never answers
        ServerSocket mute = new ServerSocket(0);
        RequestBean http = bean(null, ProtocolType.HTTP);
        http.setUrlAddress("http://127.0.0.1:" + mute.getLocalPort() + "/servlet/json");
        http.setTimeout(1000);
        reply = send(http, "funcNo", "20000");
        mute.close();
        assertTrue(String.valueOf(reply), reply instanceof Exception);
    }

    /**
     * Frame layout: the ASCII "TK", a 4-byte type and a 4-byte body length, both little-endian,
     * then the body. packet(2, four bytes) is 2 + 4 + 4 + 4 = 14 bytes.
     */
    private static byte[] packet(int type, byte[] body) {
        ByteBuffer b = ByteBuffer.allocate(10 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put("TK".getBytes()).putInt(type).putInt(body.length).put(body);
        return b.array();
    }
}
