/*
 * Stand-in servers (test/run support, not part of the app): the HTTP stand-ins on loopback.
 * S3/S4 plain HTTP JSON (HQ_SYSC_OPTIONAL_URL, HQ_WARN_URL, HQ_NDO_URL, INFO_URL_HTTP, HQ_INFO_URL
 * over HTTP; funcNo/funcno form or query parameters, JSON reply computed by Functions), S7 the push
 * bus (BUS_SERVICE_URL), S8 the analytics collector (serverUrl), S9 the upload DNS (GET /dns.jsp →
 * one-line JSON naming the upload server) and the HTTP upload (interfaceType 5: Attach-Name header,
 * reply "errorNo=0;errorInfo=..."), the diagnose page (DIAGNOSE_ADDRESS + code), the upgrade package
 * download (/download/<name>: a zip made from the data's upgrade entry; a .pdf name gets a generated
 * two-page PDF), the FM programmes' audio (/fm/<name>: a generated tone, WAV), operations images
 * (/img/<name>: a generated PNG), and plain stand-ins
 * for the WeChat OAuth names (a sign-in service is not rebuilt) and for face verification (/face/<name>).
 */
package com.caldalor.gcs.stubservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;

final class HttpJsonServer implements HttpHandler {

    private final StubServers hub;
    private final int requestedPort;
    private HttpServer server;

    HttpJsonServer(int port, StubServers hub) {
        this.requestedPort = port;
        this.hub = hub;
    }

    void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 50);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool(new java.util.concurrent.ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-http-" + requestedPort);
                t.setDaemon(true);
                return t;
            }
        }));
        server.start();
    }

    int port() {
        return server.getAddress().getPort();
    }

    void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> p = new HashMap<String, String>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (path.endsWith("/upload") || ex.getRequestHeaders().getFirst("Attach-Name") != null) {
                String name = ex.getRequestHeaders().getFirst("Attach-Name");
                String id = hub.uploads.store(name == null ? "upload.bin" : URLDecoder.decode(name, "UTF-8"), body);
                send(ex, 200, "text/plain;charset=utf-8", ("errorNo=0;errorInfo=" + id).getBytes(Wire.UTF8));
                return;
            }
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type, p);
            } else if (body.length > 0) {
                String text = new String(body, Wire.UTF8).trim();
                if (text.startsWith("{")) {
                    JSONObject o = new JSONObject(text);
                    for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                        String k = it.next();
                        p.put(k, o.optString(k));
                    }
                } else {
                    parseForm(text, p);
                }
            }
            if (path.endsWith("/dns.jsp")) {
                JSONObject o = new JSONObject();
                o.put("errorNo", 0);
                o.put("errorInfo", "");
                o.put("ip", "127.0.0.1");
                o.put("port", hub.uploadSocketPort());
                o.put("id", hub.uploads.newId(Functions.s(p, "name"), Functions.num(p, "len", 0)));
                o.put("interfaceType", 1);
                o.put("serverId", "1");
                o.put("mergeFile", "0");
                send(ex, 200, "text/plain;charset=utf-8", (o.toString() + "\n").getBytes(Wire.UTF8));
                return;
            }
            if (path.startsWith("/ad/")) {
                send(ex, 200, "image/png", adImage(path.substring(4)));
                return;
            }
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", image(path.substring(5)));
                return;
            }
            if (path.startsWith("/download/") && path.endsWith(".pdf")) {
                send(ex, 200, "application/pdf", pdf(path.substring(path.lastIndexOf('/') + 1)));
                return;
            }
            if (path.startsWith("/download/")) {
                send(ex, 200, "application/octet-stream", upgradePackage(path.substring(path.lastIndexOf('/') + 1)));
                return;
            }
            if (path.startsWith("/fm/")) {
                send(ex, 200, "audio/wav", tone(path.substring(4)));
                return;
            }
            if (path.startsWith("/sns/")) {
                sendJson(ex, Functions.wechat(path, p));
                return;
            }
            if (path.startsWith("/face/")) {
                sendJson(ex, faceVerify(p));
                return;
            }
            if (path.contains("diagnose")) {
                Market.Stock s = hub.market.find(Functions.s(p, "code"));
                String html = s == null ? "<html><body><p>未找到该股票</p></body></html>"
                        : "<html><body><h3>" + s.name + " " + s.code + "</h3><p>现价 " + s.now() + "，涨跌幅 "
                        + Market.round(s.changeRatio() * 100, 2) + "%，成交额 " + s.amount() + "</p></body></html>";
                send(ex, 200, "text/html;charset=utf-8", html.getBytes(Wire.UTF8));
                return;
            }
            String fn = Functions.s(p, "funcNo").isEmpty() ? Functions.s(p, "funcno") : Functions.s(p, "funcNo");
            if (fn.isEmpty() && type != null && type.startsWith("multipart/")) {
                // identity photo / video upload: the stored file's id is its path; its secret is the
                // download key the app chose (it keeps the photo under that key for 60221)
                String id = "";
                for (String v : p.values()) {
                    if (hub.uploads.has(v)) {
                        id = v;
                    }
                }
                String secret = Functions.s(p, "download_secret_key");
                sendJson(ex, Functions.ok(Functions.obj("filepath", id, "secret", secret.isEmpty() ? Wire.md5Hex(id) : secret)));
                return;
            }
            if (fn.isEmpty()) {
                sendJson(ex, Functions.error(-1, "缺少功能号"));
                return;
            }
            sendJson(ex, hub.functions.call(fn, p, "HTTP"));
        } catch (Exception e) {
            sendJson(ex, Functions.error(-1, "请求错误: " + e.getMessage()));
        }
    }

    /** Face verification (a plain stand-in, as for sign-in): a picture among the parameters (Base64) passes, none fails. */
    private static JSONObject faceVerify(Map<String, String> p) throws Exception {
        for (String v : p.values()) {
            java.awt.image.BufferedImage img = null;
            try {
                img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(java.util.Base64.getMimeDecoder().decode(v)));
            } catch (IllegalArgumentException e) {
                // not Base64
            }
            if (img != null) {
                return Functions.ok(Functions.obj("face_result", "1", "width", img.getWidth(), "height", img.getHeight()));
            }
        }
        return Functions.error(-1, "未收到人脸照片，核验不通过");
    }

    /** A launch ad picture: a PNG of the size its template name ends with (e.g. ..._720x1080.png). */
    private static byte[] adImage(String name) throws IOException {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)x(\\d+)").matcher(name);
        boolean sized = m.find();
        int w = sized ? Integer.parseInt(m.group(1)) : 720;
        int h = sized ? Integer.parseInt(m.group(2)) : 1080;
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, 0x1E5AA0 + (y * 0x60 / h << 8));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", bytes);
        return bytes.toByteArray();
    }

    /** An operations image (banner, shortcut or recommendation icon): a 64x64 PNG of one colour taken from its name. */
    private static byte[] image(String name) throws IOException {
        int w = 64;
        int h = 64;
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0xffffff;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", bytes);
        return bytes.toByteArray();
    }

    /** A two-page PDF whose pages name the file: one Helvetica text line each, byte offsets in its xref table. */
    private static byte[] pdf(String name) throws IOException {
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 5 0 R /Resources << /Font << /F1 7 0 R >> >> >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 6 0 R /Resources << /Font << /F1 7 0 R >> >> >>",
                null, null, "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        for (int page = 1; page <= 2; page++) {
            String text = "BT /F1 18 Tf 72 770 Td (" + name.replaceAll("[^A-Za-z0-9._-]", "_") + " - page " + page + ") Tj ET";
            objects[3 + page] = "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream";
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return out.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** An FM programme's audio: two seconds of a sine tone (8 kHz, 16-bit mono PCM WAV), its pitch taken from the name. */
    private static byte[] tone(String name) {
        int rate = 8000;
        int samples = rate * 2;
        double hz = 330 + (name.hashCode() & 0xff);
        java.nio.ByteBuffer wav = Wire.le(44 + samples * 2);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * i / rate)));
        }
        return wav.array();
    }

    /** The upgrade package named in the data's "upgrade" entry: a zip holding that version's description. */
    private byte[] upgradePackage(String name) throws IOException {
        JSONObject u = hub.content.data.optJSONObject("upgrade");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes);
        zip.putNextEntry(new java.util.zip.ZipEntry(name.endsWith(".zip") ? "www/version.txt" : "version.txt"));
        zip.write((u == null ? name : u.optString("version_id") + " " + u.optString("version_name") + "\n"
                + u.optString("description")).getBytes(Wire.UTF8));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }

    private static void sendJson(HttpExchange ex, JSONObject o) throws IOException {
        send(ex, 200, "application/json;charset=utf-8", o.toString().getBytes(Wire.UTF8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseForm(String text, Map<String, String> p) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } else if (!pair.isEmpty()) {
                p.put(URLDecoder.decode(pair, "UTF-8"), "");
            }
        }
    }

    /** Text parts become parameters; file parts are stored as uploads and named by their id. */
    private void parseMultipart(byte[] body, String type, Map<String, String> p) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + type.substring(b + 9).split(";")[0].replace("\"", "").trim();
        String all = new String(body, java.nio.charset.StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!m.find()) {
                continue;
            }
            String name = m.group(1);
            java.util.regex.Matcher f = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            byte[] bytes = value.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
            if (f.find()) {
                p.put(name, hub.uploads.store(f.group(1), bytes));
            } else {
                p.put(name, new String(bytes, Wire.UTF8));
            }
        }
    }
}
