/*
 * Stand-in servers (test/run support, not part of the app): S6, the push broker. A served MQTT broker
 * (Moquette, io.moquette:moquette-broker) on loopback, anonymous, in memory. Because the app's push
 * client subscribes to no topic itself except the early-warning one, the broker subscribes every
 * client that connects, but the early-warning connection (client id = user name), to its own topics
 * ("/im/push/user/<clientId>", "/im/push/user/<username>", and "/im/push/topic/<msg_type_id>" for
 * each message type of the data set), and then delivers to it the user's messages it has not read, in
 * the JSON form the app's push listeners read (message, stateActionType, stateActionValue,
 * stateActionExt; msg_type, topic_id, msg_pos, if_notice, create_date, create_time, data). Alerts
 * that trigger are published on "/im/push/market/early-warning/<user>", and as a message of the
 * alert account on "/im/push/user/<user>".
 */
package com.caldalor.gcs.stubservers;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.subscriptions.ISubscriptionsDirectory;
import io.moquette.broker.subscriptions.Subscription;
import io.moquette.broker.subscriptions.Topic;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.InterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

final class MqttBroker {

    private final StubServers hub;
    private final int requestedPort;
    private Server server;
    private File dataDir;

    MqttBroker(int port, StubServers hub) {
        this.requestedPort = port;
        this.hub = hub;
    }

    void start() throws Exception {
        dataDir = Files.createTempDirectory("stub-mqtt").toFile();
        Properties props = new Properties();
        props.setProperty("port", String.valueOf(requestedPort));
        props.setProperty("host", "127.0.0.1");
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("data_path", dataDir.getAbsolutePath() + File.separator);
        props.setProperty("websocket_port", "disabled");
        props.setProperty("telemetry_enabled", "false");
        props.setProperty("netty.epoll", "false");
        server = new Server();
        List<InterceptHandler> handlers = Collections.<InterceptHandler>singletonList(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "stub-auto-subscribe";
            }

            @Override
            public void onConnect(InterceptConnectMessage msg) {
                if (!msg.getClientID().equals(msg.getUsername())) {
                    autoSubscribe(msg.getClientID(), msg.getUsername());
                }
            }

            @Override
            public void onSessionLoopError(Throwable error) {
                System.err.println("[mqtt] " + error);
            }
        });
        server.startServer(new MemoryConfig(props), handlers);
    }

    int port() {
        return server.getPort();
    }

    void stop() {
        if (server != null) {
            server.stopServer();
        }
    }

    private ISubscriptionsDirectory directory() throws Exception {
        Field d = Server.class.getDeclaredField("dispatcher");
        d.setAccessible(true);
        Object postOffice = d.get(server);
        Field s = postOffice.getClass().getDeclaredField("subscriptions");
        s.setAccessible(true);
        return (ISubscriptionsDirectory) s.get(postOffice);
    }

    List<String> topicsFor(String clientId, String username) {
        List<String> topics = new ArrayList<String>();
        topics.add("/im/push/user/" + clientId);
        if (username != null && !username.isEmpty() && !username.equals(clientId)) {
            topics.add("/im/push/user/" + username);
        }
        JSONArray types = hub.content.array("topics");
        for (int i = 0; i < types.length(); i++) {
            topics.add("/im/push/topic/" + types.optJSONObject(i).optString("msg_type_id"));
        }
        return topics;
    }

    private void autoSubscribe(final String clientId, final String username) {
        try {
            ISubscriptionsDirectory dir = directory();
            for (String t : topicsFor(clientId, username)) {
                dir.add(new Subscription(clientId, Topic.asTopic(t), MqttQoS.AT_LEAST_ONCE));
            }
        } catch (Exception e) {
            System.err.println("[mqtt] auto-subscribe failed: " + e);
            return;
        }
        // deliver the unread messages once the session is up
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    String user = username == null || username.isEmpty() ? clientId : username;
                    for (JSONObject m : hub.content.messagesFor(user)) {
                        String read;
                        synchronized (hub.content) {
                            read = hub.content.readDates.get(user + ":" + m.optString("msg_type_id"));
                        }
                        if (read == null || m.optString("date").compareTo(read) > 0) {
                            publish("/im/push/user/" + clientId, notification(m));
                        }
                    }
                } catch (Exception e) {
                    // client gone
                }
            }
        }, "stub-mqtt-deliver");
        t.setDaemon(true);
        t.start();
    }

    static JSONObject notification(JSONObject m) throws Exception {
        JSONObject o = new JSONObject();
        o.put("message", m.optString("title"));
        o.put("title", m.optString("title"));
        o.put("stateActionType", "1");
        o.put("stateActionValue", m.optString("msg_type_id"));
        o.put("stateActionExt", m.optString("id"));
        // the message-centre fields the app's receiver service reads
        String date = m.optString("date");
        o.put("msg_type", m.optString("msg_type_id"));
        o.put("topic_id", m.optString("msg_type_id"));
        o.put("msg_pos", m.optString("id"));
        o.put("if_notice", m.optString("if_notice", "1"));
        o.put("create_date", date.length() >= 10 ? date.substring(0, 10) : date);
        o.put("create_time", date.length() > 11 ? date.substring(11) : "");
        // an alert's data is its fields; other messages show their title
        o.put("data", m.has("details") ? m.optString("details")
                : new JSONObject().put("message", m.optString("title")).put("title", m.optString("title")).toString());
        return o;
    }

    void publish(String topic, JSONObject payload) {
        if (server == null) {
            return;
        }
        byte[] bytes = payload.toString().getBytes(Wire.UTF8);
        server.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE).payload(Unpooled.copiedBuffer(bytes)).build(), "stub-servers");
    }
}
