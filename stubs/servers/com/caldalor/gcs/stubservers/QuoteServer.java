/*
 * Stand-in servers (test/run support, not part of the app): S1, the quotation socket for A shares,
 * Hong Kong and bonds/funds/futures (HQ_URL_SOCKET, HQ_HK_URL_SOCKET, HQ_BOND_FUTURES_SOCKET), and
 * S3 over a socket, the info socket (HQ_INFO_URL, INFO type). Handshake as the app's states expect:
 * the server opens with a session packet carrying a random string, checks the authentication packet
 * (MD5(user + MD5(password) + random)) and answers its error code; then quotation packets (35-byte
 * "TK" header, binary body laid out by the app's res/xml/function_config.xml) or info packets (37-byte
 * header, GBK JSON body, zlib when the header asks) are answered with computed data, and "TH"
 * heartbeats and speed tests are echoed.
 */
package com.caldalor.gcs.stubservers;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class QuoteServer extends SocketServer {

    /** Response code for a function the stand-in does not serve. */
    static final int ERROR_UNKNOWN_FUNCTION = 1001;
    /** Response code for a body that cannot be read. */
    static final int ERROR_BAD_REQUEST = 1002;

    private final String socketType;
    private final StubServers hub;

    /** socketType: "A", "HK", "BF" or "INFO". */
    QuoteServer(String name, int port, String socketType, StubServers hub) {
        super(name, port);
        this.socketType = socketType;
        this.hub = hub;
    }

    @Override
    void serve(Socket socket) throws Exception {
        InputStream in = socket.getInputStream();
        OutputStream out = socket.getOutputStream();
        if (clientSpeaksFirst(in)) {
            // a T_TRADE JSON client (e.g. the report list's quote request, fn 20000) opens with its
            // certificate: the SOA stand-in's handshake and JSON functions answer it
            new SoaServer(name, 0, name, hub).serve(socket);
            return;
        }
        // 1. session: random string the client folds into its password digest
        String random = randomString(16);
        byte[] r = random.getBytes(Wire.UTF8);
        write(out, Wire.concat("TK".getBytes(), Wire.intLE(1), Wire.intLE(r.length), r));
        boolean authed = false;
        while (true) {
            String tag = new String(Wire.readFully(in, 2), Wire.UTF8);
            if (tag.equals("TH")) {
                int type = Wire.readIntLE(in);
                int len = Wire.readIntLE(in);
                if (type == 0x62) {
                    // speed test: any non-empty body
                    write(out, Wire.concat("TH".getBytes(), Wire.intLE(0x62), Wire.intLE(4), Wire.intLE(0)));
                } else if (type == 2) {
                    byte[] body = Wire.readFully(in, len);
                    int error = checkAuth(body, random) ? 0 : 1;
                    write(out, Wire.concat("TK".getBytes(), Wire.intLE(2), Wire.intLE(4), Wire.intLE(error)));
                    if (error != 0) {
                        return;
                    }
                    authed = true;
                } else {
                    if (len > 0 && type != 0) {
                        Wire.readFully(in, len);
                    }
                    write(out, Wire.concat("TH".getBytes(), Wire.intLE(0), Wire.intLE(0)));
                }
            } else if (socketType.equals("INFO")) {
                byte[] header = Wire.readFully(in, 35);
                ByteBuffer h = Wire.le(header);
                byte msgType = h.get(4);
                int dataLen = h.getInt(5);
                int funcNo = h.getInt(15);
                int flowNo = h.getInt(19);
                byte[] body = Wire.readFully(in, dataLen);
                answerInfo(out, authed, msgType, funcNo, flowNo, body);
            } else {
                byte[] header = Wire.readFully(in, 33);
                ByteBuffer h = Wire.le(header);
                int dataLen = h.getInt(5);
                short branch = h.getShort(13);
                short command = h.getShort(15);
                int flowNo = h.getInt(17);
                byte[] body = Wire.readFully(in, dataLen);
                answerQuote(out, authed, branch, command, flowNo, body);
            }
        }
    }

    /** A quotation client waits for the session packet; a T_TRADE client sends first. */
    private static boolean clientSpeaksFirst(InputStream in) throws Exception {
        long end = System.currentTimeMillis() + 150;
        while (System.currentTimeMillis() < end) {
            if (in.available() > 0) {
                return true;
            }
            Thread.sleep(10);
        }
        return in.available() > 0;
    }

    private boolean checkAuth(byte[] body, String random) {
        int half = body.length / 2;
        byte[] u = new byte[half];
        byte[] p = new byte[body.length - half];
        System.arraycopy(body, 0, u, 0, half);
        System.arraycopy(body, half, p, 0, p.length);
        String user = Wire.text(u, Wire.UTF8);
        String digest = Wire.text(p, Wire.UTF8);
        String password = hub.content.socketPassword(user);
        return password != null && digest.equals(Wire.md5Hex(user + Wire.md5Hex(password) + random));
    }

    private void answerQuote(OutputStream out, boolean authed, short branch, short command, int flowNo, byte[] body)
            throws Exception {
        Quotes.Function f = hub.quotes.function(socketType, command);
        int code = 0;
        byte[] reply = new byte[0];
        if (!authed) {
            code = ERROR_BAD_REQUEST;
        } else if (f == null) {
            code = ERROR_UNKNOWN_FUNCTION;
        } else {
            try {
                Map<String, Object> params = Quotes.decode(f, body);
                Quotes.Result result = hub.quotes.compute(f, params, hub.market, hub.content);
                reply = hub.quotes.encode(f, params, result);
            } catch (RuntimeException e) {
                code = ERROR_BAD_REQUEST;
                reply = new byte[0];
            }
        }
        byte msgType = 0;
        int orig = reply.length;
        if (reply.length > 256) {
            reply = Wire.zip(reply);
            msgType = 2;
        }
        ByteBuffer h = Wire.le(35);
        h.put("TK".getBytes());
        h.putInt(0x00010000);
        h.put(msgType);
        h.putInt(reply.length);
        h.putInt(orig);
        h.putShort(branch);
        h.putShort(command);
        h.putInt(flowNo);
        h.putInt(code);
        h.put(new byte[8]);
        write(out, Wire.concat(h.array(), reply));
    }

    private void answerInfo(OutputStream out, boolean authed, byte msgType, int funcNo, int flowNo, byte[] body)
            throws Exception {
        JSONObject reply;
        int code = 0;
        try {
            byte[] plain = msgType == 1 ? Wire.unzip(body) : body;
            JSONObject request = new JSONObject(new String(plain, Wire.GBK).trim());
            Map<String, String> params = new HashMap<String, String>();
            for (Iterator<String> it = request.keys(); it.hasNext(); ) {
                String k = it.next();
                params.put(k, request.optString(k));
            }
            reply = authed ? hub.functions.call(String.valueOf(funcNo), params, "INFO")
                    : Functions.error(-1, "not authenticated");
        } catch (Exception e) {
            reply = Functions.error(-1, "bad request: " + e.getMessage());
        }
        code = reply.optInt("error_no", 0);
        byte[] json = reply.toString().getBytes(Wire.GBK);
        byte[] data = msgType == 1 ? Wire.zip(json) : json;
        ByteBuffer h = Wire.le(37);
        h.put("TK".getBytes());
        h.putInt(0x00010000);
        h.put(msgType == 1 ? (byte) 1 : (byte) 0);
        h.putInt(data.length);
        h.putInt(json.length);
        h.putShort((short) (String.valueOf(funcNo).charAt(0) - '0'));
        h.putInt(funcNo);
        h.putInt(flowNo);
        h.putInt(code);
        h.put(new byte[8]);
        write(out, Wire.concat(h.array(), data));
    }

    static void write(OutputStream out, byte[] packet) throws java.io.IOException {
        synchronized (out) {
            out.write(packet);
            out.flush();
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    static String randomString(int length) {
        String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    static String randomDigits(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
