/*
 * An immutable topic and QoS pair, subscribed after each connect.
 */
package com.garvoza.client.lib.mqtt;

public class Subscription {
    final String topic;
    final int qos;

    public Subscription(String topic, int qos) {
        this.topic = topic;
        this.qos = qos;
    }
}
