// Stand-in for the vendor push client SDK (com.jalvirex.push): receives each message that arrives on a subscribed topic.
package com.jalvirex.push;

public interface IReceivedMessageListener {

    void onMessageReceived(String topic, TKPushMessage message);
}
