// Stand-in for the vendor push client SDK (com.jalvirex.push): the MQTT connection settings of a TKPushConnection.
package com.jalvirex.push;

import android.content.Context;

import com.jalvirex.push.util.ValueConfigParser;

public class TKConnectionOptions {

    /** res/xml file and section that createByConfigFile reads. */
    static final String CONFIG_FILE_NAME = "tk_push_options";
    static final String CONFIG_PARENT_TAG = "pushOptionItems";

    private String clientId;
    private String serverHostName;
    private int serverPort = 1883;
    private boolean cleanSession = true;
    private String tlsServerKey;
    private String tlsClientKey;
    private int timeout = 30;
    private int keepAlive = 60;
    private boolean reconnectionAllowed = false;
    private String lwtTopic;
    private String lwtMessage;
    private int lwtQos = 0;
    private boolean lwtRetain = false;

    /**
     * Reads res/xml/tk_push_options.xml, section pushOptionItems: HOST_NAME, PORT, CLEAN_SESSION,
     * TLS_SERVER_KEY, TLS_CLIENT_KEY, TIMEOUT, KEEP_ALIVE, RECONNECTION_ALLOWED, LWT_TOPIC,
     * LWT_MESSAGE, LWT_QOS, LWT_RETAIN. A missing key keeps the default.
     */
    public static TKConnectionOptions createByConfigFile(Context context) {
        TKConnectionOptions options = new TKConnectionOptions();
        ValueConfigParser parser = new ValueConfigParser(context);
        try {
            parser.parseValueConfig(CONFIG_FILE_NAME, CONFIG_PARENT_TAG);
        } catch (Exception e) {
            throw new RuntimeException("cannot read res/xml/" + CONFIG_FILE_NAME + ".xml: " + e.getMessage(), e);
        }
        if (parser.getConfigValue("HOST_NAME") != null) {
            options.serverHostName = parser.getConfigValue("HOST_NAME");
        }
        options.serverPort = parser.getIntConfigValue("PORT", options.serverPort);
        options.cleanSession = parser.getBooleanConfigValue("CLEAN_SESSION", options.cleanSession);
        options.tlsServerKey = parser.getConfigValue("TLS_SERVER_KEY");
        options.tlsClientKey = parser.getConfigValue("TLS_CLIENT_KEY");
        options.timeout = parser.getIntConfigValue("TIMEOUT", options.timeout);
        options.keepAlive = parser.getIntConfigValue("KEEP_ALIVE", options.keepAlive);
        options.reconnectionAllowed = parser.getBooleanConfigValue("RECONNECTION_ALLOWED", options.reconnectionAllowed);
        options.lwtTopic = parser.getConfigValue("LWT_TOPIC");
        options.lwtMessage = parser.getConfigValue("LWT_MESSAGE");
        options.lwtQos = parser.getIntConfigValue("LWT_QOS", options.lwtQos);
        options.lwtRetain = parser.getBooleanConfigValue("LWT_RETAIN", options.lwtRetain);
        return options;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getServerHostName() {
        return serverHostName;
    }

    public void setServerHostName(String serverHostName) {
        this.serverHostName = serverHostName;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public boolean isCleanSession() {
        return cleanSession;
    }

    public void setCleanSession(boolean cleanSession) {
        this.cleanSession = cleanSession;
    }

    /** Asset file holding the X.509 certificate the broker must present; when set, the connection uses TLS. */
    public String getTlsServerKey() {
        return tlsServerKey;
    }

    public void setTlsServerKey(String tlsServerKey) {
        this.tlsServerKey = tlsServerKey;
    }

    public String getTlsClientKey() {
        return tlsClientKey;
    }

    public void setTlsClientKey(String tlsClientKey) {
        this.tlsClientKey = tlsClientKey;
    }

    /** Connect timeout in seconds. */
    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** Keep-alive interval in seconds. */
    public int getKeepAlive() {
        return keepAlive;
    }

    public void setKeepAlive(int keepAlive) {
        this.keepAlive = keepAlive;
    }

    public boolean isReconnectionAllowed() {
        return reconnectionAllowed;
    }

    public void setReconnectionAllowed(boolean reconnectionAllowed) {
        this.reconnectionAllowed = reconnectionAllowed;
    }

    public String getLwtTopic() {
        return lwtTopic;
    }

    public void setLwtTopic(String lwtTopic) {
        this.lwtTopic = lwtTopic;
    }

    public String getLwtMessage() {
        return lwtMessage;
    }

    public void setLwtMessage(String lwtMessage) {
        this.lwtMessage = lwtMessage;
    }

    public int getLwtQos() {
        return lwtQos;
    }

    public void setLwtQos(int lwtQos) {
        this.lwtQos = lwtQos;
    }

    public boolean isLwtRetain() {
        return lwtRetain;
    }

    public void setLwtRetain(boolean lwtRetain) {
        this.lwtRetain = lwtRetain;
    }
}
