/*
 * Callback told why a connection dropped, run on the main thread.
 */
package com.garvoza.client.lib.mqtt;

public interface IConnectionLostListener {
    void connectionLost(Throwable cause);
}
