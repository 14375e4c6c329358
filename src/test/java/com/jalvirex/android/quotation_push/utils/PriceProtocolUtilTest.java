/*
 * Tests the price push wire format. Three tests have SubscribePrice queue a request on
 * TcpClient.sParameterQueue, pack it with PriceProtocolUtil.packRequest, read the head back with
 * packHeadBuffer and read the body fields. The fourth builds a quote frame and a time frame and
 * checks that a truncated quote body parses to null. It then writes both frames through a loopback
 * socket pair to a ReceiveDataThread, splitting the time frame across two writes. TcpClient's
 * static channel and run flag are saved before and restored after.
 */
package com.jalvirex.android.quotation_push.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalvirex.android.quotation_push.ReceiveDataThread;
import com.jalvirex.android.quotation_push.TcpClient;
import com.jalvirex.android.quotation_push.beans.BusinessPackHead;
import com.jalvirex.android.quotation_push.beans.BusinessPackage;
import com.jalvirex.android.quotation_push.workers.QuotationPushListener;
import com.jalvirex.android.quotation_push.workers.WorkProxy;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Arrays;

/** Price push frames: a subscribe request and a cancel answer packed as the server reads them; quote and time frames parsed back by the receive thread. */
@RunWith(RobolectricTestRunner.class)
public class PriceProtocolUtilTest {

    /**
     * Slot 0 takes the 10000 quote and slot 1 the 10011 time push. waitFor polls each slot
     * separately.
     */
    private final JSONObject[] pushed = new JSONObject[2];
    private final QuotationPushListener listener = new QuotationPushListener() {
        public void pushQuotation10000Data(JSONObject object) {
            pushed[0] = object;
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
            pushed[1] = object;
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

    /**
     * flip sets the body's limit to the bytes written and its position to 0, so dataLen is the
     * exact body size. For example, an 8-byte time body gives a head announcing 8 and an 18-byte
     * frame with the 10-byte head.
     */
    private static byte[] frame(int type, ByteBuffer body) {
        body.flip();
        BusinessPackHead head = new BusinessPackHead();
        head.setMsgType(type);
        head.setDataLen(body.remaining());
        BusinessPackage pack = new BusinessPackage();
        pack.setHead(head);
        pack.setBody(body);
        ByteBuffer out = PriceProtocolUtil.packRequest(pack);
        byte[] bytes = new byte[out.remaining()];
        out.get(bytes);
        return bytes;
    }

    /**
     * Little-endian, the same order the tests use to read packed bodies back.
     */
    private static ByteBuffer body(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    @Test
    public void subscribeRequestIsPackedAsTheServerReadsIt() {
        // The queue is cleared first, so poll returns the request just queued and not one left by
        // another test.
        TcpClient.sParameterQueue.clear();
        SubscribePrice.sendSubRequest(Arrays.asList("SH600000", "SZ000001"));
        ByteBuffer out = PriceProtocolUtil.packRequest(TcpClient.sParameterQueue.poll());
        out.order(ByteOrder.LITTLE_ENDIAN);
        // 10 head bytes, plus two 4-byte ints, plus two 8-byte codes written back to back, gives
        // 34 bytes.
        assertEquals(10 + 8 + 16, out.remaining());
        // packHeadBuffer consumes the head, leaving the buffer at the first body byte for the
        // reads below.
        BusinessPackHead head = PriceProtocolUtil.packHeadBuffer(out);
        assertEquals("TH", new String(head.getTag()));
        assertEquals(100, head.getMsgType());
        assertEquals(24, head.getDataLen());
        // The body starts with an int 0 followed by the code count, 2.
        assertEquals(0, out.getInt());
        assertEquals(2, out.getInt());
        byte[] codes = new byte[16];
        out.get(codes);
        assertEquals("SH600000SZ000001", new String(codes));
    }

    @Test
    public void futuresSubscribePutsEachCodeInItsOwnSlot() {
        TcpClient.sParameterQueue.clear();
        SubscribePrice.sendSubQQQHRequest(Arrays.asList("IF2612", "CU2701"));
        ByteBuffer out = PriceProtocolUtil.packRequest(TcpClient.sParameterQueue.poll());
        // Each futures code occupies a 32-byte slot, so two codes make 64 bytes. Position 18 skips
        // the 10-byte head and the two body ints, placing the second code at slot offset 32.
        assertEquals(10 + 8 + 64, out.remaining());
        byte[] codes = new byte[64];
        out.position(18);
        out.get(codes);
        assertEquals("IF2612", new String(codes, 0, 6));
        assertEquals("CU2701", new String(codes, 32, 6));
    }

    @Test
    public void cancelAnswerCarriesTheBodyItsHeadAnnounces() {
        TcpClient.sParameterQueue.clear();
        SubscribePrice.cancelAnswer();
        ByteBuffer out = PriceProtocolUtil.packRequest(TcpClient.sParameterQueue.poll());
        out.order(ByteOrder.LITTLE_ENDIAN);
        BusinessPackHead head = PriceProtocolUtil.packHeadBuffer(out);
        assertEquals(103, head.getMsgType());
        assertEquals(4, head.getDataLen());
        // The bytes left after the head must equal the announced length, neither more nor less.
        assertEquals(head.getDataLen(), out.remaining());
        assertEquals(0, out.getInt());
    }

    @Test
    public void quoteAndTimeFramesArriveSplitAndStuckAndAreParsedBack() throws Exception {
        // Body layout: an 8-byte code, 3 doubles and a long, then 3 doubles and 3 longs, then 5
        // buy and 5 sell levels of a 16-byte price and volume pair each, totalling 248 bytes. Buy
        // level i is priced 10.5 - 0.01i with volume 100i, and sell level i is priced 10.5 + 0.01i
        // with volume 200i. This gives buyprice1 10.49, buyvol5 500, sellprice5 10.55 and sellvol1
        // 200.
        ByteBuffer quote = body(8 + 8 * 3 + 8 + 8 * 3 + 8 * 3 + 10 * 16);
        quote.put("SH600000".getBytes("US-ASCII"));
        quote.putDouble(10.5).putDouble(10.8).putDouble(10.1).putLong(123400L);
        quote.putDouble(1295700.0).putDouble(1.2).putDouble(10.45).putLong(88L).putLong(60000L).putLong(63400L);
        for (int i = 1; i <= 5; i++) {
            quote.putDouble(10.5 - 0.01 * i).putLong(100L * i);
        }
        for (int i = 1; i <= 5; i++) {
            quote.putDouble(10.5 + 0.01 * i).putLong(200L * i);
        }
        byte[] quoteFrame = frame(10000, quote);
        // The time body is two ints, a yyyyMMdd date and an HHmmss time. The parser formats them
        // as the string checked at the end.
        byte[] timeFrame = frame(10011, body(8).putInt(20261217).putInt(93005));
        // a truncated body of a known type is dropped instead of reaching the listener
        assertNull(DataParsingTools.parse10000(ByteBuffer.wrap(quoteFrame, 10, 40)));

        // The server binds an ephemeral loopback port. peer is the accepted end the test writes
        // to, while the non-blocking client end is registered for reads on the selector handed to
        // the receiver.
        ServerSocketChannel server = ServerSocketChannel.open();
        server.bind(new InetSocketAddress("127.0.0.1", 0));
        SocketChannel client = SocketChannel.open(server.getLocalAddress());
        SocketChannel peer = server.accept();
        client.configureBlocking(false);
        Selector selector = Selector.open();
        client.register(selector, SelectionKey.OP_READ);
        SocketChannel savedChannel = TcpClient.sSocketChannel;
        boolean savedRun = TcpClient.sIsRun;
        // The client end is installed as TcpClient's static channel. The previous channel and run
        // flag are restored in finally.
        TcpClient.sSocketChannel = client;
        WorkProxy.getPushQuotationWorker().registerQuotationPush(listener);
        Thread receiver = new Thread(new ReceiveDataThread(selector, RuntimeEnvironment.getApplication()));
        receiver.start();
        try {
            // the quote frame and the first 6 bytes of the time frame come in one read, the rest later
            ByteBuffer first = ByteBuffer.allocate(quoteFrame.length + 6);
            first.put(quoteFrame).put(timeFrame, 0, 6).flip();
            peer.write(first);
            // Waiting for the quote before the second write shows it was parsed from the first
            // read alone.
            waitFor(0);
            peer.write(ByteBuffer.wrap(timeFrame, 6, timeFrame.length - 6));
            waitFor(1);
        } finally {
            WorkProxy.getPushQuotationWorker().unregisterQuotationPush(listener);
            // The listener is unregistered and the selector closed before joining the receiver,
            // with a 5 s bound. The sockets are closed after that.
            selector.close();
            receiver.join(5000);
            peer.close();
            client.close();
            server.close();
            TcpClient.sSocketChannel = savedChannel;
            TcpClient.sIsRun = savedRun;
        }
        JSONObject q = pushed[0];
        assertEquals("SH600000", q.getString("mStockCode"));
        assertEquals(10.5, q.getDouble("now"), 1e-9);
        assertEquals(10.1, q.getDouble("low"), 1e-9);
        assertEquals(123400L, q.getLong("volume"));
        assertEquals(63400L, q.getLong("outside"));
        assertEquals(10.49, q.getDouble("buyprice1"), 1e-9);
        assertEquals(500L, q.getLong("buyvol5"));
        assertEquals(10.55, q.getDouble("sellprice5"), 1e-9);
        assertEquals(200L, q.getLong("sellvol1"));
        assertEquals("2026-12-17 09:30:05", pushed[1].getString("mSHHQTime"));
    }

    /**
     * Polls every 50 ms for up to 10 s, idling the main looper between checks so that callbacks
     * posted there can run.
     */
    private void waitFor(int index) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (pushed[index] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull("push " + index, pushed[index]);
    }
}
