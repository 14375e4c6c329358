/*
 * Stand-in servers (test/run support, not part of the app): S5, the price push (HQ_PUSH_SOCKET,
 * HQ_QQQH_PUSH_SOCKET). Login as the app's TcpClient expects: a session key packet (length at
 * offset 6 big-endian), the client's "TH"|2|28|user[20]|key[8] where key = first 8 hex chars of
 * MD5(sessionKey + user + password), then the result packet. After a subscribe (type 100:
 * int 0 | int n | n codes of 8 bytes, 32 for the futures push) the server replays the day's ticks
 * of the subscribed instruments, one step per period, and pushes for each, under the code it was
 * subscribed by (HK stocks as "HK000700"), the quote (10000 / 50000), the trade (10001 / 50001)
 * and the minute (10003 / 50003) in the layouts of the app's DataParsingTools, plus the market
 * times (10010 / 10011). Type 102 cancels; "TH" type 0 is the heartbeat and is echoed.
 */
package com.caldalor.gcs.stubservers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

final class PricePushServer extends SocketServer {

    private final StubServers hub;
    private final boolean futures;
    private final long periodMillis;

    PricePushServer(String name, int port, boolean futures, StubServers hub, long periodMillis) {
        super(name, port);
        this.hub = hub;
        this.futures = futures;
        this.periodMillis = periodMillis;
    }

    @Override
    void serve(final Socket socket) throws Exception {
        InputStream in = socket.getInputStream();
        final OutputStream out = socket.getOutputStream();
        String sessionKey = QuoteServer.randomString(16);
        byte[] key = sessionKey.getBytes(Wire.UTF8);
        QuoteServer.write(out, Wire.concat(loginHead(1, key.length), key));
        // login
        byte[] head = Wire.readFully(in, 10);
        ByteBuffer h = Wire.le(head);
        int len = h.getInt(6);
        byte[] body = Wire.readFully(in, len);
        String user = Wire.text(java.util.Arrays.copyOfRange(body, 0, Math.min(20, body.length)), Wire.UTF8);
        String cipher = new String(body, 20, Math.max(0, body.length - 20), Wire.UTF8);
        String password = hub.content.socketPassword(user);
        boolean ok = password != null
                && cipher.equals(Wire.md5Hex(sessionKey + user + password).substring(0, 8));
        QuoteServer.write(out, Wire.concat(loginHead(3, 4), ByteBuffer.allocate(4).putInt(ok ? 0 : -1).array()));
        if (!ok) {
            return;
        }
        // each subscribed stock under the code the app sent, which its pushes carry back
        final Map<String, Market.Stock> subscribed = new LinkedHashMap<String, Market.Stock>();
        Thread pusher = new Thread(new Runnable() {
            @Override
            public void run() {
                int step = 0;
                try {
                    while (!socket.isClosed()) {
                        Thread.sleep(periodMillis);
                        Map<String, Market.Stock> now;
                        synchronized (subscribed) {
                            now = new LinkedHashMap<String, Market.Stock>(subscribed);
                        }
                        if (!now.isEmpty()) {
                            pushTimes(out);
                        }
                        for (Map.Entry<String, Market.Stock> s : now.entrySet()) {
                            push(out, s.getValue(), s.getKey(), step);
                        }
                        step++;
                    }
                } catch (Exception e) {
                    // connection closed
                }
            }
        }, "stub-push-sender");
        pusher.setDaemon(true);
        pusher.start();
        int codeLength = futures ? 32 : 8;
        while (true) {
            byte[] ph = Wire.readFully(in, 10);
            ByteBuffer b = Wire.le(ph);
            int type = b.getInt(2);
            int dataLen = b.getInt(6);
            byte[] data = dataLen > 0 ? Wire.readFully(in, dataLen) : new byte[0];
            if (type == 100) {
                ByteBuffer d = Wire.le(data);
                d.getInt();
                int n = d.getInt();
                synchronized (subscribed) {
                    subscribed.clear();
                    for (int i = 0; i < n && d.remaining() >= codeLength; i++) {
                        byte[] code = new byte[codeLength];
                        d.get(code);
                        Market.Stock s = hub.market.find(Wire.text(code, Wire.UTF8));
                        if (s != null) {
                            subscribed.put(Wire.text(code, Wire.UTF8), s);
                        }
                    }
                }
            } else if (type == 102 || type == 103) {
                synchronized (subscribed) {
                    subscribed.clear();
                }
            } else if (type == 0) {
                QuoteServer.write(out, packet(0, new byte[0]));
            }
        }
    }

    private static byte[] loginHead(int type, int length) {
        ByteBuffer b = ByteBuffer.allocate(10);
        b.put((byte) 'T').put((byte) 'H');
        b.put(Wire.intLE(type));
        b.putInt(length);
        return b.array();
    }

    static byte[] packet(int type, byte[] body) {
        return Wire.concat("TH".getBytes(), Wire.intLE(type), Wire.intLE(body.length), body);
    }

    private void pushTimes(OutputStream out) throws java.io.IOException {
        java.util.Calendar c = java.util.Calendar.getInstance();
        int time = c.get(java.util.Calendar.HOUR_OF_DAY) * 10000 + c.get(java.util.Calendar.MINUTE) * 100
                + c.get(java.util.Calendar.SECOND);
        byte[] body = Wire.le(8).putInt(hub.market.tradeDate).putInt(time).array();
        QuoteServer.write(out, packet(10010, body));
        QuoteServer.write(out, packet(10011, body));
    }

    /** Pushes the state after tick (step mod ticks) of the stock, under the code it was subscribed by. */
    private void push(OutputStream out, Market.Stock s, String code, int step) throws java.io.IOException {
        if (s.ticks.isEmpty()) {
            return;
        }
        int upto = step % s.ticks.size();
        Market.Stock view = new Market.Stock();
        view.market = s.market;
        view.code = s.code;
        view.type = s.type;
        view.floatShares = s.floatShares;
        view.bars.addAll(s.bars);
        view.ticks.addAll(s.ticks.subList(0, upto + 1));
        double[] tick = s.ticks.get(upto);
        int hhmm = (int) tick[0];
        int minute = hhmm / 100 * 60 + hhmm % 100;
        long volume = view.volume();
        double avg = volume == 0 ? view.now() : view.amount() / volume;
        if (!futures) {
            ByteBuffer q = Wire.le(8 + 8 * 3 + 8 + 8 * 3 + 8 * 3 + 10 * 16);
            q.put(Wire.fixed(code, 8, Wire.UTF8));
            q.putDouble(view.now()).putDouble(view.high()).putDouble(view.low());
            q.putLong(volume).putDouble(view.amount()).putDouble(Market.round(avg, 3)).putDouble(Market.round(avg, 3));
            q.putLong((long) tick[2]).putLong(view.sideVolume(1)).putLong(view.sideVolume(2));
            for (int i = 1; i <= 5; i++) {
                q.putDouble(view.bookPrice(true, i)).putLong(view.bookVolume(true, i));
            }
            for (int i = 1; i <= 5; i++) {
                q.putDouble(view.bookPrice(false, i)).putLong(view.bookVolume(false, i));
            }
            QuoteServer.write(out, packet(10000, q.array()));
        } else {
            ByteBuffer q = Wire.le(32 + 8 * 9 + 4 + 8 + 10 * 12);
            q.put(Wire.fixed(code, 32, Wire.UTF8));
            q.putDouble(view.prevClose()).putDouble(view.now()).putDouble(view.prevClose()).putDouble(view.now())
                    .putDouble(view.open()).putDouble(view.now()).putDouble(view.high()).putDouble(view.low())
                    .putDouble(0);
            q.putInt((int) volume).putDouble(view.amount());
            for (int i = 1; i <= 5; i++) {
                q.putDouble(view.bookPrice(true, i)).putInt((int) view.bookVolume(true, i));
            }
            for (int i = 1; i <= 5; i++) {
                q.putDouble(view.bookPrice(false, i)).putInt((int) view.bookVolume(false, i));
            }
            QuoteServer.write(out, packet(50000, q.array()));
        }
        int codeLength = futures ? 32 : 8;
        ByteBuffer deal = Wire.le(codeLength + 4 + 8 + 4 + 8);
        deal.put(Wire.fixed(code, codeLength, Wire.UTF8)).putInt(minute).putDouble(tick[1]).putInt((int) tick[3])
                .putLong((long) tick[2]);
        QuoteServer.write(out, packet(futures ? 50001 : 10001, deal.array()));
        ByteBuffer min = Wire.le(codeLength + 4 + 8 + 8 + 8);
        min.put(Wire.fixed(code, codeLength, Wire.UTF8)).putInt(minute).putDouble(tick[1])
                .putDouble(Market.round(avg, 3)).putLong(volume);
        QuoteServer.write(out, packet(futures ? 50003 : 10003, min.array()));
        hub.checkAlerts(view);
    }
}
