/*
 * Wraps one received MQTT message for listeners; the getter returns that same message object.
 */
package com.garvoza.client.lib.mqtt;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class ReceivedMessage {
    private final MqttMessage message;

    public ReceivedMessage(MqttMessage message) {
        this.message = message;
    }

    public MqttMessage getMessage() {
        return message;
    }
}
