/*
 * Stand-in servers (test/run support, not part of the app): S9, the upload server. Files the app
 * uploads (raw TCP slices after the DNS answer, or HTTP bodies) are kept in memory by id while the
 * servers run. The TCP protocol is the one the app's upload controller speaks: a header line
 * "no=..;id=..;startPos=..;len=..;...;type=2;", an answer line {"errorNo":0}, the slice bytes,
 * and a final answer line {"errorNo":0} (or a non-zero errorNo with errorInfo). The closing notice
 * "id=..;len=..;...;type=3 or 5;" (no startPos) is answered with the stored id, Base64, as the url,
 * once all len bytes of the slices have come.
 */
package com.caldalor.gcs.stubservers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Uploads extends SocketServer {

    private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    private final Map<String, String> names = new HashMap<String, String>();
    /** Per id, the slices that came: start to length (a slice sent again replaces itself). */
    private final Map<String, Map<Long, Integer>> received = new HashMap<String, Map<Long, Integer>>();
    private int seq = 1;

    Uploads(String name, int port) {
        super(name, port);
    }

    synchronized String newId(String fileName, int length) {
        String id = "F" + System.currentTimeMillis() + "-" + (seq++);
        files.put(id, new byte[Math.max(0, length)]);
        names.put(id, fileName);
        return id;
    }

    synchronized String store(String fileName, byte[] data) {
        String id = newId(fileName, 0);
        files.put(id, data);
        return id;
    }

    synchronized boolean has(String id) {
        return files.containsKey(id);
    }

    synchronized byte[] get(String id) {
        return files.get(id);
    }

    private synchronized String combine(String id, String len) {
        long got = 0;
        if (received.get(id) != null) {
            for (int n : received.get(id).values()) {
                got += n;
            }
        }
        if (id == null || !String.valueOf(got).equals(len)) {
            return "{\"errorNo\":-3,\"errorInfo\":\"file incomplete\"}";
        }
        return "{\"errorNo\":0,\"errorInfo\":\""
                + java.util.Base64.getEncoder().encodeToString(id.getBytes(Wire.UTF8)) + "\"}";
    }

    private synchronized void write(String id, long start, byte[] slice) {
        if (!received.containsKey(id)) {
            received.put(id, new HashMap<Long, Integer>());
        }
        received.get(id).put(start, slice.length);
        byte[] cur = files.get(id);
        if (cur == null) {
            cur = new byte[0];
            names.put(id, id);
        }
        int end = (int) start + slice.length;
        if (cur.length < end) {
            byte[] grown = new byte[end];
            System.arraycopy(cur, 0, grown, 0, cur.length);
            cur = grown;
        }
        System.arraycopy(slice, 0, cur, (int) start, slice.length);
        files.put(id, cur);
    }

    @Override
    void serve(Socket socket) throws Exception {
        InputStream in = socket.getInputStream();
        OutputStream out = socket.getOutputStream();
        while (true) {
            String line = readLine(in);
            if (line == null) {
                return;
            }
            if (line.trim().isEmpty()) {
                continue;
            }
            Map<String, String> h = new HashMap<String, String>();
            for (String kv : line.split(";")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    h.put(kv.substring(0, eq).trim(), kv.substring(eq + 1).trim());
                }
            }
            String id = h.get("id");
            if (h.get("startPos") == null && ("3".equals(h.get("type")) || "5".equals(h.get("type")))) {
                // the notice that every slice is sent: the stored file's id, Base64, is its url
                answer(out, combine(id, h.get("len")));
                return;
            }
            long start;
            int len;
            try {
                start = Long.parseLong(h.get("startPos"));
                // a slice header's len is the whole file's length; its skipSize is the slice's
                len = Integer.parseInt(h.containsKey("skipSize") ? h.get("skipSize") : h.get("len"));
            } catch (Exception e) {
                answer(out, "{\"errorNo\":-1,\"errorInfo\":\"bad header\"}");
                return;
            }
            if (id == null || id.isEmpty()) {
                answer(out, "{\"errorNo\":-2,\"errorInfo\":\"unknown id\"}");
                return;
            }
            answer(out, "{\"errorNo\":0}");
            write(id, start, Wire.readFully(in, len));
            answer(out, "{\"errorNo\":0}");
        }
    }

    private static void answer(OutputStream out, String line) throws java.io.IOException {
        out.write((line + "\n").getBytes(Wire.UTF8));
        out.flush();
    }

    private static String readLine(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') {
                return new String(b.toByteArray(), Wire.UTF8);
            }
            b.write(c);
        }
        return b.size() == 0 ? null : new String(b.toByteArray(), Wire.UTF8);
    }
}
