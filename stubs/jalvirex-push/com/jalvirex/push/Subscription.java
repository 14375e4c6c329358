// Stand-in for the vendor push client SDK (com.jalvirex.push): a topic to subscribe to, with its MQTT QoS.
package com.jalvirex.push;

public class Subscription {

    private final String topic;
    private final int qos;
    /** Kept as given; this client shows no notification of its own. */
    private final boolean enableNotifications;

    public Subscription(String topic, int qos, boolean enableNotifications) {
        this.topic = topic;
        this.qos = qos;
        this.enableNotifications = enableNotifications;
    }

    public String getTopic() {
        return topic;
    }

    public int getQos() {
        return qos;
    }
}
