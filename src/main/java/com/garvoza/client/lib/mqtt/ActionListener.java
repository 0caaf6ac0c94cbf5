/*
 * On a successful connect, subscribes the connection to every stored Subscription; failures are
 * only printed.
 */
package com.garvoza.client.lib.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;

public class ActionListener implements IMqttActionListener {

    public enum Action { CONNECT }

    private final Connection connection;

    public ActionListener(Action action, Connection connection) {
        this.connection = connection;
    }

    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        for (Subscription subscription : connection.subscriptions) {
            try {
                // A topic that fails to subscribe is logged, and the loop goes on with the rest.
                connection.getClient().subscribe(subscription.topic, subscription.qos);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
        // A failed connect leaves the subscriptions untouched.
        exception.printStackTrace();
    }
}
