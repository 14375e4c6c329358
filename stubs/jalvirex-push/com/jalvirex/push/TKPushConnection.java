// Stand-in for the vendor push client SDK (com.jalvirex.push): an MQTT connection, handing on to Eclipse Paho.
package com.jalvirex.push;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * One named MQTT connection. get(handle) creates it on first use and tells the created
 * listeners; init sets its options; connect, subscription and disconnect run through a Paho
 * MqttAsyncClient, and results come back on Paho's threads. Status changes are published as the
 * property "connectionStatus" with ConnectionStatus values.
 */
public class TKPushConnection {

    public enum ConnectionStatus {
        NONE, CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED
    }

    private static final String DEFAULT_HANDLE = "default";
    /** Error code reported when no client could be built or started. */
    private static final int ERROR_CLIENT = -1;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static final Map<String, TKPushConnection> sConnections = new HashMap<String, TKPushConnection>();
    private static final List<ConnectionCreatedListener> sCreatedListeners = new CopyOnWriteArrayList<ConnectionCreatedListener>();

    private final String mHandle;
    private final PropertyChangeSupport mChangeSupport = new PropertyChangeSupport(this);
    private final List<IReceivedMessageListener> mMessageListeners = new CopyOnWriteArrayList<IReceivedMessageListener>();
    private Context mContext;
    private TKConnectionOptions mOptions;
    private MqttAsyncClient mClient;
    private ConnectionStatus mStatus = ConnectionStatus.NONE;

    private TKPushConnection(String handle) {
        mHandle = handle;
    }

    public static void addCreatedListener(ConnectionCreatedListener listener) {
        if (listener != null && !sCreatedListeners.contains(listener)) {
            sCreatedListeners.add(listener);
        }
    }

    /** The connection of this handle, made on the first call. */
    public static TKPushConnection get(String handle) {
        TKPushConnection connection;
        boolean created = false;
        synchronized (sConnections) {
            connection = sConnections.get(handle);
            if (connection == null) {
                connection = new TKPushConnection(handle);
                sConnections.put(handle, connection);
                created = true;
            }
        }
        if (created) {
            for (ConnectionCreatedListener listener : sCreatedListeners) {
                listener.onConnectionCreated(connection);
            }
        }
        return connection;
    }

    public static TKPushConnection getDefault() {
        return get(DEFAULT_HANDLE);
    }

    public String getHandle() {
        return mHandle;
    }

    public synchronized void init(Context context, TKConnectionOptions options) {
        mContext = context.getApplicationContext();
        mOptions = options;
    }

    public void addReceivedMessageListener(IReceivedMessageListener listener) {
        if (listener != null) {
            mMessageListeners.add(listener);
        }
    }

    public void registerChangeListener(PropertyChangeListener listener) {
        mChangeSupport.addPropertyChangeListener(listener);
    }

    public synchronized boolean isConnected() {
        return mClient != null && mClient.isConnected();
    }

    /**
     * Opens the connection with the options given to init, logging in with userName and password
     * (either may be null). A client left from an earlier connect is closed first.
     */
    public synchronized void connect(String userName, String password, final TKCallBack callBack) {
        if (mOptions == null || mOptions.getServerHostName() == null) {
            callBack.onError(ERROR_CLIENT, "no push server set: call init with a HOST_NAME first");
            return;
        }
        closeClient();
        try {
            boolean tls = mOptions.getTlsServerKey() != null && mOptions.getTlsServerKey().length() > 0;
            String uri = (tls ? "ssl://" : "tcp://") + mOptions.getServerHostName() + ":" + mOptions.getServerPort();
            String clientId = mOptions.getClientId() == null ? "" : mOptions.getClientId();
            final MqttAsyncClient client = new MqttAsyncClient(uri, clientId, new MemoryPersistence());
            client.setCallback(new ClientCallback());
            MqttConnectOptions connectOptions = new MqttConnectOptions();
            if (userName != null) {
                connectOptions.setUserName(userName);
            }
            if (password != null) {
                connectOptions.setPassword(password.toCharArray());
            }
            connectOptions.setCleanSession(mOptions.isCleanSession());
            connectOptions.setConnectionTimeout(mOptions.getTimeout());
            connectOptions.setKeepAliveInterval(mOptions.getKeepAlive());
            connectOptions.setAutomaticReconnect(mOptions.isReconnectionAllowed());
            if (mOptions.getLwtTopic() != null && mOptions.getLwtTopic().length() > 0 && mOptions.getLwtMessage() != null) {
                connectOptions.setWill(mOptions.getLwtTopic(), mOptions.getLwtMessage().getBytes(UTF_8),
                        mOptions.getLwtQos(), mOptions.isLwtRetain());
            }
            if (tls) {
                connectOptions.setSocketFactory(trustingServerCertificate(mOptions.getTlsServerKey()).getSocketFactory());
            }
            mClient = client;
            setStatus(ConnectionStatus.CONNECTING);
            client.connect(connectOptions, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    setStatus(ConnectionStatus.CONNECTED);
                    callBack.onSuccess();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    setStatus(ConnectionStatus.DISCONNECTED);
                    callBack.onError(reasonCode(exception), String.valueOf(exception));
                }
            });
        } catch (Exception e) {
            setStatus(ConnectionStatus.DISCONNECTED);
            callBack.onError(reasonCode(e), String.valueOf(e));
        }
    }

    /** Subscribes the connected client to the subscription's topic with its QoS. */
    public synchronized void subscription(Subscription subscription, final TKCallBack callBack) throws TKPushException {
        if (mClient == null || !mClient.isConnected()) {
            throw new TKPushException(ERROR_CLIENT, "not connected", null);
        }
        try {
            mClient.subscribe(subscription.getTopic(), subscription.getQos(), null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    callBack.onSuccess();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    callBack.onError(reasonCode(exception), String.valueOf(exception));
                }
            });
        } catch (MqttException e) {
            throw new TKPushException(e.getReasonCode(), e.getMessage(), e);
        }
    }

    public synchronized void disconnect(final TKCallBack callBack) {
        final MqttAsyncClient client = mClient;
        if (client == null || !client.isConnected()) {
            setStatus(ConnectionStatus.DISCONNECTED);
            callBack.onSuccess();
            return;
        }
        setStatus(ConnectionStatus.DISCONNECTING);
        try {
            client.disconnect(null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    setStatus(ConnectionStatus.DISCONNECTED);
                    callBack.onSuccess();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    setStatus(client.isConnected() ? ConnectionStatus.CONNECTED : ConnectionStatus.DISCONNECTED);
                    callBack.onError(reasonCode(exception), String.valueOf(exception));
                }
            });
        } catch (MqttException e) {
            setStatus(client.isConnected() ? ConnectionStatus.CONNECTED : ConnectionStatus.DISCONNECTED);
            callBack.onError(e.getReasonCode(), e.getMessage());
        }
    }

    private void closeClient() {
        if (mClient == null) {
            return;
        }
        try {
            if (mClient.isConnected()) {
                mClient.disconnectForcibly();
            }
            mClient.close();
        } catch (MqttException e) {
            // The old client is dropped either way.
        }
        mClient = null;
    }

    private void setStatus(ConnectionStatus status) {
        ConnectionStatus old;
        synchronized (this) {
            old = mStatus;
            mStatus = status;
        }
        mChangeSupport.firePropertyChange("connectionStatus", old, status);
    }

    /** Trusts the X.509 certificate kept in the asset of that name. */
    private SSLContext trustingServerCertificate(String assetName) throws Exception {
        InputStream in = mContext.getAssets().open(assetName);
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            keyStore.setCertificateEntry("server", CertificateFactory.getInstance("X.509").generateCertificate(in));
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);
            return sslContext;
        } finally {
            in.close();
        }
    }

    private static int reasonCode(Throwable t) {
        return t instanceof MqttException ? ((MqttException) t).getReasonCode() : ERROR_CLIENT;
    }

    private class ClientCallback implements MqttCallbackExtended {

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            if (reconnect) {
                setStatus(ConnectionStatus.CONNECTED);
            }
        }

        @Override
        public void connectionLost(Throwable cause) {
            setStatus(mOptions != null && mOptions.isReconnectionAllowed()
                    ? ConnectionStatus.CONNECTING : ConnectionStatus.DISCONNECTED);
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            TKPushMessage pushMessage = new TKPushMessage(new String(message.getPayload(), UTF_8));
            for (IReceivedMessageListener listener : mMessageListeners) {
                listener.onMessageReceived(topic, pushMessage);
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
        }
    }
}
