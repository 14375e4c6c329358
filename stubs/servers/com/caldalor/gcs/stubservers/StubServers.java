/*
 * Stand-in servers (test/run support, not part of the app): entry point. Starts every stand-in on
 * loopback at the ports the app's shipped settings name (res/xml/address_config.xml,
 * tk_push_options.xml, tk_pushsupport_options.xml, analytic_config.xml, quotation_configuration.xml,
 * resources/upload.xml), with the built-in defaults where a setting is missing:
 *   S1 quotation sockets A/HK/BF, S2 SOA sockets (common, trade), S3 info socket, S3/S4/S7/S8/S9
 *   HTTP JSON, S5 price push (stocks, futures), S6 MQTT broker, S9 upload socket.
 * `main` prints the table and runs until killed; tests call start() / stop() in-process.
 * The data set lives in stubs/servers/data (market.json, content.json, the certificate pair);
 * the quotation layouts come from the app's res/xml/function_config.xml; the root is found from
 * -Dstubservers.root or the working directory.
 */
package com.caldalor.gcs.stubservers;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

public final class StubServers {

    /** Ports used when the app's settings name none. */
    static final Map<String, Integer> DEFAULT_PORTS = new LinkedHashMap<String, Integer>();

    static {
        DEFAULT_PORTS.put("HQ_URL_SOCKET", 9101);
        DEFAULT_PORTS.put("HQ_HK_URL_SOCKET", 9102);
        DEFAULT_PORTS.put("HQ_BOND_FUTURES_SOCKET", 9103);
        DEFAULT_PORTS.put("HQ_INFO_URL", 9104);
        DEFAULT_PORTS.put("COMMON_URL_SOA", 9110);
        DEFAULT_PORTS.put("TRADE_URL_SOA", 9111);
        DEFAULT_PORTS.put("HTTP", 9120);
        DEFAULT_PORTS.put("HQ_PUSH_SOCKET", 9130);
        DEFAULT_PORTS.put("HQ_QQQH_PUSH_SOCKET", 9131);
        DEFAULT_PORTS.put("MQTT", 9140);
        DEFAULT_PORTS.put("UPLOAD_DNS", 9150);
        DEFAULT_PORTS.put("UPLOAD_SOCKET", 9151);
    }

    private static StubServers running;

    final File root;
    final File dataDir;
    Market market;
    Content content;
    Quotes quotes;
    Functions functions;
    Uploads uploads;
    MqttBroker mqtt;
    private final List<SocketServer> sockets = new ArrayList<SocketServer>();
    private final List<HttpJsonServer> https = new ArrayList<HttpJsonServer>();
    /** What runs where, for printing and for tests. */
    final Map<String, Integer> ports = new LinkedHashMap<String, Integer>();
    private final Set<String> triggered = new HashSet<String>();

    StubServers(File root) {
        this.root = root;
        this.dataDir = new File(root, "stubs/servers/data");
    }

    /** Starts every stand-in once (in-process, for tests); later calls return the running set. */
    public static synchronized StubServers start() throws Exception {
        // another run on this machine may hold the ports for a while: wait for them (up to 5 minutes)
        long end = System.currentTimeMillis() + 300000;
        while (running == null) {
            StubServers s = new StubServers(findRoot());
            try {
                s.startAll();
                running = s;
            } catch (Exception e) {
                // a port in use shows as a BindException, or from the MQTT broker as another failure
                try {
                    s.stopAll();
                } catch (Exception ignored) {
                    // the MQTT broker stops last; the sockets are closed already
                }
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.stopAll();
            running = null;
        }
    }

    /** The port a stand-in listens on, by address name (e.g. "HQ_URL_SOCKET", "MQTT", "HTTP:9104"). */
    public Integer port(String name) {
        return ports.get(name);
    }

    public Map<String, Integer> ports() {
        return new LinkedHashMap<String, Integer>(ports);
    }

    /** The analytics events the collector has received so far (fn 1107000), oldest first. */
    public List<JSONObject> analyticsEvents() {
        synchronized (content.analyticsEvents) {
            return new ArrayList<JSONObject>(content.analyticsEvents);
        }
    }

    public static void main(String[] args) throws Exception {
        StubServers s = start();
        System.out.println("Stand-in servers running on 127.0.0.1 (Ctrl-C to stop):");
        for (Map.Entry<String, Integer> e : s.ports.entrySet()) {
            System.out.println(String.format("  %-24s %d", e.getKey(), e.getValue()));
        }
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                stop();
            }
        }));
        Thread.currentThread().join();
    }

    static File findRoot() {
        String prop = System.getProperty("stubservers.root");
        if (prop != null) {
            return new File(prop);
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            if (new File(dir, "stubs/servers/data/market.json").isFile()) {
                return dir;
            }
            dir = dir.getParentFile();
        }
        throw new IllegalStateException("stubs/servers/data not found; set -Dstubservers.root");
    }

    // ------------------------------------------------------------------ start-up

    void startAll() throws Exception {
        market = new Market(new JSONObject(read(new File(dataDir, "market.json"))));
        content = new Content(new JSONObject(read(new File(dataDir, "content.json"))), market);
        quotes = Quotes.load(new File(root, "src/main/res/xml/function_config.xml"));
        functions = new Functions(this);

        Map<String, String> address = items(new File(root, "src/main/res/xml/address_config.xml"), "item", "name", "value");
        Set<Integer> httpPorts = new java.util.TreeSet<Integer>();
        for (Map.Entry<String, String> e : address.entrySet()) {
            if (e.getValue().startsWith("http")) {
                addLocalPort(httpPorts, e.getValue());
            }
        }
        String info = address.get("HQ_INFO_URL");
        Map<String, String> pushOptions = items(new File(root, "src/main/res/xml/tk_push_options.xml"), "item", "name", "value");
        Map<String, String> support = items(new File(root, "src/main/res/xml/tk_pushsupport_options.xml"), "item", "name", "value");
        Map<String, String> analytics = items(new File(root, "src/main/res/xml/analytic_config.xml"), "item", "name", "value");
        Map<String, String> quotation = items(new File(root, "src/main/res/xml/quotation_configuration.xml"), "item", "name", "value");
        addLocalPort(httpPorts, support.get("BUS_SERVICE_URL"));
        addLocalPort(httpPorts, support.get("FILE_SERVICE_URL"));
        addLocalPort(httpPorts, analytics.get("serverUrl"));
        addLocalPort(httpPorts, quotation.get("DIAGNOSE_ADDRESS"));
        int dnsPort = uploadDnsPort();
        httpPorts.add(dnsPort);
        if (httpPorts.isEmpty()) {
            httpPorts.add(DEFAULT_PORTS.get("HTTP"));
        }

        startSocket(new QuoteServer("HQ_URL_SOCKET", socketPort(address, "HQ_URL_SOCKET"), "A", this));
        startSocket(new QuoteServer("HQ_HK_URL_SOCKET", socketPort(address, "HQ_HK_URL_SOCKET"), "HK", this));
        startSocket(new QuoteServer("HQ_BOND_FUTURES_SOCKET", socketPort(address, "HQ_BOND_FUTURES_SOCKET"), "BF", this));
        if (info == null || !info.startsWith("http")) {
            startSocket(new QuoteServer("HQ_INFO_URL", socketPort(address, "HQ_INFO_URL"), "INFO", this));
        }
        startSocket(new SoaServer("COMMON_URL_SOA", socketPort(address, "COMMON_URL_SOA"), "COMMON_URL_SOA", this));
        startSocket(new SoaServer("TRADE_URL_SOA", socketPort(address, "TRADE_URL_SOA"), "TRADE_URL_SOA", this));
        startSocket(new PricePushServer("HQ_PUSH_SOCKET", socketPort(address, "HQ_PUSH_SOCKET"), false, this, 3000));
        startSocket(new PricePushServer("HQ_QQQH_PUSH_SOCKET", socketPort(address, "HQ_QQQH_PUSH_SOCKET"), true, this, 3000));
        uploads = new Uploads("UPLOAD_SOCKET", DEFAULT_PORTS.get("UPLOAD_SOCKET"));
        startSocket(uploads);

        Set<Integer> taken = new HashSet<Integer>(ports.values());
        for (Integer p : httpPorts) {
            if (taken.contains(p)) {
                System.err.println("[stub-servers] HTTP port " + p + " is already a socket stand-in's port; not served over HTTP");
                continue;
            }
            HttpJsonServer h = new HttpJsonServer(p, this);
            h.start();
            https.add(h);
            ports.put("HTTP:" + p, h.port());
        }
        int mqttPort = DEFAULT_PORTS.get("MQTT");
        try {
            mqttPort = Integer.parseInt(pushOptions.get("PORT").trim());
        } catch (Exception e) {
            // default
        }
        mqtt = new MqttBroker(mqttPort, this);
        mqtt.start();
        ports.put("MQTT", mqtt.port());
    }

    void stopAll() {
        for (SocketServer s : sockets) {
            s.stop();
        }
        for (HttpJsonServer h : https) {
            h.stop();
        }
        if (mqtt != null) {
            mqtt.stop();
        }
    }

    int uploadSocketPort() {
        return uploads.port();
    }

    private void startSocket(SocketServer s) throws java.io.IOException {
        s.start();
        sockets.add(s);
        ports.put(s.name, s.port());
    }

    private static int socketPort(Map<String, String> address, String name) {
        String v = address.get(name);
        if (v != null) {
            String first = v.split("\\|")[0].trim();
            String rest = first.contains("://") ? first.substring(first.indexOf("://") + 3) : first;
            if (rest.contains("/")) {
                rest = rest.substring(0, rest.indexOf('/'));
            }
            int colon = rest.lastIndexOf(':');
            if (colon > 0) {
                try {
                    return Integer.parseInt(rest.substring(colon + 1).trim());
                } catch (NumberFormatException e) {
                    // default
                }
            }
        }
        return DEFAULT_PORTS.get(name);
    }

    private static void addLocalPort(Set<Integer> ports, String url) {
        if (url == null || !url.startsWith("http")) {
            return;
        }
        String rest = url.substring(url.indexOf("://") + 3);
        if (rest.contains("/")) {
            rest = rest.substring(0, rest.indexOf('/'));
        }
        if (!rest.startsWith("127.0.0.1") && !rest.startsWith("localhost")) {
            return;
        }
        int colon = rest.lastIndexOf(':');
        ports.add(colon > 0 ? Integer.parseInt(rest.substring(colon + 1)) : 80);
    }

    private int uploadDnsPort() {
        File xml = new File(root, "src/main/resources/upload.xml");
        if (xml.isFile()) {
            try {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
                NodeList groups = doc.getDocumentElement().getChildNodes();
                for (int i = 0; i < groups.getLength(); i++) {
                    if (!(groups.item(i) instanceof Element)) {
                        continue;
                    }
                    Element g = (Element) groups.item(i);
                    boolean dns = g.getAttributes().getLength() > 0 && "dns".equals(g.getAttributes().item(0).getNodeValue());
                    NodeList items = g.getElementsByTagName("item");
                    for (int j = 0; dns && j < items.getLength(); j++) {
                        Element it = (Element) items.item(j);
                        if ("port".equals(it.getAttribute("name"))) {
                            return Integer.parseInt(it.getAttribute("value").trim());
                        }
                    }
                }
            } catch (Exception e) {
                // default
            }
        }
        return DEFAULT_PORTS.get("UPLOAD_DNS");
    }

    /** name → value of every element tag with the two attributes, in document order. */
    static Map<String, String> items(File xml, String tag, String nameAttr, String valueAttr) {
        Map<String, String> out = new LinkedHashMap<String, String>();
        if (!xml.isFile()) {
            return out;
        }
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
            NodeList list = doc.getElementsByTagName(tag);
            for (int i = 0; i < list.getLength(); i++) {
                Element e = (Element) list.item(i);
                if (e.hasAttribute(nameAttr)) {
                    out.put(e.getAttribute(nameAttr), e.getAttribute(valueAttr));
                }
            }
        } catch (Exception e) {
            System.err.println("[stub-servers] cannot read " + xml + ": " + e);
        }
        return out;
    }

    static String read(File f) throws java.io.IOException {
        return new String(Files.readAllBytes(f.toPath()), Wire.UTF8);
    }

    // ------------------------------------------------------------------ alerts

    /**
     * Checks the alerts set on a stock against its state (WarnInfo "type:value:times|...": 1 price at or
     * above, 2 price at or below, 3 rise in percent at or above, 4 fall in percent at or above) and
     * publishes each newly met one on the user's early-warning topic; it is also kept as a message of
     * the user's alert account (16) and pushed on the user's message topic.
     */
    void checkAlerts(Market.Stock s) {
        List<JSONObject[]> fire = new ArrayList<JSONObject[]>();
        synchronized (content) {
            for (Map.Entry<String, Map<String, JSONObject>> e : content.alerts.entrySet()) {
                JSONObject a = e.getValue().get(s.market + s.code);
                if (a == null) {
                    continue;
                }
                for (String part : a.optString("WarnInfo").split("\\|")) {
                    String[] f = part.split(":");
                    if (f.length < 2) {
                        continue;
                    }
                    double v;
                    try {
                        v = Double.parseDouble(f[1]);
                    } catch (NumberFormatException ex) {
                        continue;
                    }
                    double pct = s.changeRatio() * 100;
                    boolean met = ("1".equals(f[0]) && s.now() >= v) || ("2".equals(f[0]) && s.now() <= v)
                            || ("3".equals(f[0]) && pct >= v) || ("4".equals(f[0]) && -pct >= v);
                    String key = e.getKey() + ":" + s.market + s.code + ":" + part;
                    if (met && triggered.add(key)) {
                        try {
                            JSONObject msg = new JSONObject();
                            msg.put("stockCode", s.code);
                            msg.put("stockName", s.name);
                            msg.put("stockMarket", s.market);
                            msg.put("stockType", String.valueOf(s.type));
                            msg.put("warnType", f[0]);
                            msg.put("warnValue", f[1]);
                            msg.put("triggerValue", String.valueOf(f[0].equals("1") || f[0].equals("2") ? s.now()
                                    : Market.round(pct, 2)));
                            msg.put("stockNow", String.valueOf(s.now()));
                            msg.put("stockUppercent", String.valueOf(Market.round(pct, 2)));
                            msg.put("time", Functions.now());
                            msg.put("message", s.name + "(" + s.code + ") 触发预警，现价 " + s.now());
                            fire.add(new JSONObject[]{new JSONObject().put("user", e.getKey()), msg});
                        } catch (Exception ex) {
                            // skip
                        }
                    }
                }
            }
        }
        for (JSONObject[] f : fire) {
            try {
                JSONObject payload = new JSONObject();
                payload.put("message", f[1].optString("message"));
                payload.put("stateActionType", "2");
                payload.put("stateActionValue", f[1].optString("stockMarket") + f[1].optString("stockCode"));
                payload.put("stateActionExt", f[1].toString());
                String time = f[1].optString("time");
                payload.put("msg_type", "16");
                payload.put("topic_id", "16");
                payload.put("msg_pos", "0");
                payload.put("if_notice", "1");
                payload.put("create_date", time.length() >= 10 ? time.substring(0, 10) : time);
                payload.put("create_time", time.length() > 11 ? time.substring(11) : "");
                payload.put("data", f[1].toString());
                mqtt.publish("/im/push/market/early-warning/" + f[0].optString("user"), payload);
                JSONObject stored = new JSONObject().put("msg_type_id", "16").put("title", f[1].optString("stockName") + " 预警")
                        .put("content", f[1].optString("message")).put("date", time).put("details", f[1].toString());
                synchronized (content) {
                    stored.put("id", String.valueOf(content.messageSeq++));
                    if (!content.userMessages.containsKey(f[0].optString("user"))) {
                        content.userMessages.put(f[0].optString("user"), new ArrayList<JSONObject>());
                    }
                    content.userMessages.get(f[0].optString("user")).add(stored);
                }
                mqtt.publish("/im/push/user/" + f[0].optString("user"), MqttBroker.notification(stored));
            } catch (Exception ex) {
                // skip
            }
        }
    }
}
