/*
 * Callback for each arriving message, delivered on the main thread.
 */
package com.garvoza.client.lib.mqtt;

public interface IReceivedMessageListener {
    void onMessageReceived(ReceivedMessage message);
}
