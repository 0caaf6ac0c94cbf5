/*
 * Mutable settings for one MQTT connection. getOptions turns the session fields into fresh
 * MqttConnectOptions. Host, port, TLS, client id and handle are read through getters instead.
 */
package com.garvoza.client.lib.mqtt;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

public class ConnectionModel {
    private String clientHandle;
    private String clientId;
    private String serverHostName;
    private int serverPort;
    private boolean tlsConnection;
    private String username;
    private String password;
    /**
     * Seconds to wait for a connect before giving up.
     */
    private int timeout;
    private int keepAlive;
    /**
     * Passed to setCleanSession: true starts each connect without stored session state.
     */
    private boolean cleanSession;

    /**
     * Password must be set first, since it is converted to a char array; each call returns a new
     * options object.
     */
    public MqttConnectOptions getOptions() {
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(username);
        options.setPassword(password.toCharArray());
        // Paho counts keep-alive and connection timeout in seconds.
        options.setKeepAliveInterval(keepAlive);
        options.setConnectionTimeout(timeout);
        options.setCleanSession(cleanSession);
        return options;
    }

    public String getClientHandle() {
        return clientHandle;
    }

    public void setClientHandle(String clientHandle) {
        this.clientHandle = clientHandle;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getServerHostName() {
        return serverHostName;
    }

    public void setServerHostName(String serverHostName) {
        this.serverHostName = serverHostName;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public boolean isTlsConnection() {
        return tlsConnection;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLwtQos(int lwtQos) {
        // applies to a last-will message, which this app does not set
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setKeepAlive(int keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void setCleanSession(boolean cleanSession) {
        this.cleanSession = cleanSession;
    }
}
