/*
 * Process-wide map from clientHandle to Connection, synchronized so callbacks on other threads can
 * look connections up.
 */
package com.garvoza.client.lib.mqtt;

import java.util.HashMap;
import java.util.Map;

public class Connections {
    private static final Connections INSTANCE = new Connections();
    private final Map<String, Connection> connections = new HashMap<>();

    public static Connections getInstance() {
        return INSTANCE;
    }

    public synchronized void addConnection(Connection connection) {
        // A second connection with the same handle replaces the first.
        connections.put(connection.clientHandle, connection);
    }

    public synchronized Connection getConnection(String clientHandle) {
        return connections.get(clientHandle);
    }
}
