/*
 * Wraps one Paho async client with in-memory persistence and keeps its options, subscriptions and
 * listeners. ActionListener reads the package-private subscription list once connected.
 * MqttMsgCallback reads the listener lists. clientHandle is the key under which Connections stores
 * the connection.
 */
package com.garvoza.client.lib.mqtt;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.ArrayList;
import java.util.List;

public class Connection {

    public enum ConnectionStatus { CONNECTING }

    final String clientHandle;
    private final MqttAsyncClient client;
    private ConnectionStatus status;
    private MqttConnectOptions options;
    final List<Subscription> subscriptions = new ArrayList<>();
    final List<IReceivedMessageListener> receivedMessageListeners = new ArrayList<>();
    final List<IConnectionLostListener> connectionLostListeners = new ArrayList<>();

    private Connection(String clientHandle, MqttAsyncClient client) {
        this.clientHandle = clientHandle;
        this.client = client;
    }

    public static Connection createConnection(String clientHandle, String clientId, String host,
                                              int port, Context context, boolean tlsConnection) {
        String uri = (tlsConnection ? "ssl://" : "tcp://") + host + ":" + port;
        try {
            return new Connection(clientHandle, new MqttAsyncClient(uri, clientId, new MemoryPersistence()));
        } catch (MqttException e) {
            // A rejected URI or client id surfaces as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    public void changeConnectionStatus(ConnectionStatus status) {
        this.status = status;
    }

    public MqttAsyncClient getClient() {
        return client;
    }

    /**
     * Kept for the caller that connects; this class does not connect itself.
     */
    public void setConnectionOptions(MqttConnectOptions options) {
        this.options = options;
    }

    public MqttConnectOptions getConnectOptions() {
        return options;
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void unSubscribe(Subscription subscription) throws MqttException {
        // The local entry goes first, so if the broker call throws, the topic is still left out of
        // the next connect's subscriptions.
        subscriptions.remove(subscription);
        client.unsubscribe(subscription.topic);
    }

    public void addReceivedMessageListener(IReceivedMessageListener listener) {
        receivedMessageListeners.add(listener);
    }

    public void addConnectionLostListener(IConnectionLostListener listener) {
        connectionLostListeners.add(listener);
    }
}
