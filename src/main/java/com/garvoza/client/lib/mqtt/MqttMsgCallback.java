/*
 * Paho callback for one connection. It looks the Connection up by handle and replays
 * lost-connection and message events to that connection's listeners on the main thread.
 */
package com.garvoza.client.lib.mqtt;

import android.os.Handler;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttMsgCallback implements MqttCallback {
    private final String clientHandle;

    public MqttMsgCallback(String clientHandle) {
        this.clientHandle = clientHandle;
    }

    @Override
    public void connectionLost(Throwable cause) {
        // The handle must already be registered in Connections, or the posted task has no
        // connection to read.
        Connection connection = Connections.getInstance().getConnection(clientHandle);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IConnectionLostListener listener : connection.connectionLostListeners) {
                listener.connectionLost(cause);
            }
        });
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        Connection connection = Connections.getInstance().getConnection(clientHandle);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IReceivedMessageListener listener : connection.receivedMessageListeners) {
                // Each listener gets its own wrapper around the same message.
                listener.onMessageReceived(new ReceivedMessage(message));
            }
        });
    }

    /**
     * Publishing results are not tracked.
     */
    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
