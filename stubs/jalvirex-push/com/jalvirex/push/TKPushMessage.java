// Stand-in for the vendor push client SDK (com.jalvirex.push): one message received from the MQTT broker.
package com.jalvirex.push;

public class TKPushMessage {

    private final String content;

    public TKPushMessage(String content) {
        this.content = content;
    }

    /** The message payload as UTF-8 text. */
    public String getContent() {
        return content;
    }
}
