/*
 * Builds binary request packages for the quotation push connection and adds them to
 * TcpClient.sParameterQueue instead of sending them in place. Each method fills a BusinessPackHead
 * with a message type and a body length, builds an optional little-endian ByteBuffer body, and
 * wraps both in a BusinessPackage. The two subscribe methods share one body layout: an int 0, an
 * int count, then the codes. They differ only in how many bytes each code takes, and both record
 * the requested list in mList.
 */
package com.jalvirex.android.quotation_push.utils;

import com.android.jalvirex.framework.utils.Log;
import com.jalvirex.android.quotation_push.TcpClient;
import com.jalvirex.android.quotation_push.beans.BusinessPackHead;
import com.jalvirex.android.quotation_push.beans.BusinessPackage;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class SubscribePrice {
    public static final String TAG = "======socket=======";
    public static List<String> mList = new ArrayList<>();//订阅在的股票代码

    /**
     * 请求证券行情订阅
     */
    public static void sendSubRequest(List<String> list) {
        // mList is replaced even when the list is null or empty and nothing is queued.
        mList = list;
        if (list != null && list.size() > 0) {
            String temp = "";
            for (int i = 0; i < list.size(); i++) {
                temp += list.get(i);
            }
            Log.d("请求订阅的股票====" + temp);
            BusinessPackHead head = new BusinessPackHead();
            head.setMsgType(100);
            head.setDataLen(8 + 8 * list.size());// 包体的长度， 4+4+(8 * list.size())
            // With two codes the code area is 16 bytes and the body 24, which matches the length
            // set on the head.
            byte[] buf = new byte[(list.size()) * 8];
            // Copies exactly 8 bytes per entry from the concatenated codes, using the platform
            // default charset, so each code must encode to 8 bytes; if the total is shorter,
            // arraycopy throws.
            System.arraycopy(temp.getBytes(), 0, buf, 0, (list.size()) * 8);
            ByteBuffer body = ByteBuffer.allocate(buf.length + 8);
            body.order(ByteOrder.LITTLE_ENDIAN);
            body.putInt(0);
            body.putInt(list.size());
            body.put(buf);
            // flip sets the limit to the bytes written and the position to 0, so whoever reads the
            // body sees all of it.
            body.flip();
            BusinessPackage pack = new BusinessPackage();
            pack.setHead(head);
            pack.setBody(body);
            TcpClient.sParameterQueue.add(pack);

        }


    }


    /**
     * 请求证券行情订阅 期权适用
     */
    public static void sendSubQQQHRequest(List<String> list) {
        mList = list;
        if (list != null && list.size() > 0) {
            String temp = "";
            for (int i = 0; i < list.size(); i++) {
                temp += list.get(i);
            }
            BusinessPackHead head = new BusinessPackHead();
            head.setMsgType(100);
            head.setDataLen(8 + 32 * list.size());// 包体的长度， 4+4+(32 * list.size())
            // With three codes the code area is 96 bytes and the body 104.
            byte[] buf = new byte[32 * list.size()];
            // Each code is copied to the start of its own 32-byte slot, and the unused tail of
            // each slot stays zero.
            for (int i = 0; i < list.size(); i++) {
                byte[] code = list.get(i).getBytes();
                // A code longer than 32 bytes is cut at 32, so no code length makes this copy
                // throw.
                System.arraycopy(code, 0, buf, 32 * i, Math.min(code.length, 32));
            }
            ByteBuffer body = ByteBuffer.allocate(buf.length + 8);
            body.order(ByteOrder.LITTLE_ENDIAN);
            body.putInt(0);
            body.putInt(list.size());
            body.put(buf);
            body.flip();
            BusinessPackage pack = new BusinessPackage();
            pack.setHead(head);
            pack.setBody(body);
            TcpClient.sParameterQueue.add(pack);

        }


    }


    /**
     * 取消订阅
     */
    public static void cancelRequest() {
        Log.d("==取消行情订阅请求==");
        BusinessPackHead head = new BusinessPackHead();
        head.setMsgType(102);
        head.setDataLen(0);// 包体的长度
        // No body is attached, which matches the declared length of 0.
        ByteBuffer body = null;
        BusinessPackage pack = new BusinessPackage();
        pack.setHead(head);
        pack.setBody(body);
        TcpClient.sParameterQueue.add(pack);
    }

    /**
     * 取消订阅应答
     */
    public static void cancelAnswer() {

        BusinessPackHead head = new BusinessPackHead();
        head.setMsgType(103);
        head.setDataLen(4);// 包体的长度
        // The 4 body bytes the length announces: a little-endian int 0.
        ByteBuffer body = ByteBuffer.allocate(4);
        body.order(ByteOrder.LITTLE_ENDIAN);
        body.putInt(0);
        body.flip();
        BusinessPackage pack = new BusinessPackage();
        pack.setHead(head);
        pack.setBody(body);
        TcpClient.sParameterQueue.add(pack);
    }

    /**
     * 心跳包
     */
    public static void xtbMsgRequest() {

        BusinessPackHead head = new BusinessPackHead();
        head.setMsgType(0);
        head.setDataLen(0);// 包体的长度
        BusinessPackage pack = new BusinessPackage();
        pack.setHead(head);
        // Unlike cancelRequest, setBody is never called, so the package keeps whatever body
        // BusinessPackage starts with.
        TcpClient.sParameterQueue.add(pack);
    }
}
