/*
 * Keeps one MQTT connection that delivers pushes for the logged-in member to Dispatcher. The
 * constructor builds a connection model and connects at once, subscribing to a per-member topic
 * that also serves as the client id. The connection is registered in the Connections singleton
 * under a host-port handle. connectionLost and onDestroy find it again through that handle to
 * reconnect, or to unsubscribe and disconnect. Each received payload is decoded to a string and
 * handed to Dispatcher with the application context.
 */
package com.garvoza.client.base.push;

import android.content.Context;
import android.util.Log;

import com.garvoza.client.dao.Dao;
import com.garvoza.client.lib.APPCfg;
import com.garvoza.client.lib.mqtt.ActionListener;
import com.garvoza.client.lib.mqtt.Connection;
import com.garvoza.client.lib.mqtt.ConnectionModel;
import com.garvoza.client.lib.mqtt.Connections;
import com.garvoza.client.lib.mqtt.IConnectionLostListener;
import com.garvoza.client.lib.mqtt.IReceivedMessageListener;
import com.garvoza.client.lib.mqtt.MqttMsgCallback;
import com.garvoza.client.lib.mqtt.ReceivedMessage;
import com.garvoza.client.lib.mqtt.Subscription;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;

class MQTTer implements IReceivedMessageListener, IConnectionLostListener {

    private static final String SERVERHOSTNAME = System.getProperty("garvoza.mqtt", "203.0.113.10");
    private static final int SERVERPORT = 1883;
    private static final int KEEPALIVE = 30;
    private static final int LWTQOS = 1;
    private static final int TIMEOUT = 80;
    private static final String USERNAME = "YOUR_MQTT_USERNAME";
    private static final String PASSWORD = "YOUR_MQTT_PASSWORD";
    private String clientHandle;
    /**
     * The field initializer runs before the constructor body, so allTopic is ready when it becomes
     * the client id. A missing member_id reads as 0, giving "/passenger/<APP_KEY>/0".
     */
    private String allTopic = "/passenger/" + APPCfg.APP_KEY + "/" +
            Dao.instance().getPreferences().getLong("member_id", 0);
    private Subscription allSubscription;
    private Context mContext;

    MQTTer(Context context) {
        ConnectionModel model = new ConnectionModel();
        model.setClientId(allTopic);
        model.setServerHostName(SERVERHOSTNAME);
        model.setServerPort(SERVERPORT);
        model.setUsername(USERNAME);
        model.setPassword(PASSWORD);
        model.setLwtQos(LWTQOS);
        model.setTimeout(TIMEOUT);
        model.setKeepAlive(KEEPALIVE);
        // With clean session off, the MQTT broker keeps this client id's subscriptions and queued
        // messages across disconnects.
        model.setCleanSession(false);
        // For example, port 1883 gives "<host>-1883". Any instance built against the same server
        // gets the same handle.
        clientHandle = model.getServerHostName() + "-" + model.getServerPort();
        model.setClientHandle(clientHandle);
        // This must be set before persistAndConnect, which passes mContext to createConnection.
        mContext = context.getApplicationContext();
        persistAndConnect(model);
    }

    /**
     * The subscription, callback and listeners are attached before connect is called. connect
     * returns at once and reports its outcome to the ActionListener.
     */
    private void persistAndConnect(ConnectionModel model) {
        Connection connection = Connection.createConnection(model.getClientHandle(),
                model.getClientId(), model.getServerHostName(),
                model.getServerPort(), mContext, model.isTlsConnection());
        connection.changeConnectionStatus(Connection.ConnectionStatus.CONNECTING);
        allSubscription = new Subscription(allTopic, 1);
        connection.addSubscription(allSubscription);
        MqttMsgCallback callback = new MqttMsgCallback(model.getClientHandle());
        connection.getClient().setCallback(callback);
        MqttConnectOptions options = model.getOptions();
        connection.setConnectionOptions(options);
        connection.addReceivedMessageListener(this);
        connection.addConnectionLostListener(this);
        try {
            ActionListener listener = new ActionListener(ActionListener.Action.CONNECT, connection);
            connection.getClient().connect(options, null, listener);
        } catch (MqttException e) {
            e.printStackTrace();
        }
        // The connection is registered even when connect threw, so later lookups by handle still
        // find it.
        Connections.getInstance().addConnection(connection);
    }

    /**
     * Does nothing if the handle is not registered. Unsubscribe and disconnect sit in separate try
     * blocks, so a failed unsubscribe still leads to a disconnect.
     */
    void onDestroy() {
        Connection connection = Connections.getInstance().getConnection(clientHandle);
        if (connection == null) {
            return;
        }
        if (allSubscription != null) {
            try {
                connection.unSubscribe(allSubscription);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
        try {
            connection.getClient().disconnect();
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(ReceivedMessage message) {
        if (message == null) {
            return;
        }
        // The bytes are decoded with the platform default charset, which on Android is UTF-8.
        String data = new String(message.getMessage().getPayload());
        Dispatcher.dispatch(mContext, data);
    }

    @Override
    public void connectionLost(Throwable cause) {
        Log.e("MQTTer", "重连");
        Connection connection = Connections.getInstance().getConnection(clientHandle);
        if (connection != null) {
            MqttConnectOptions options = connection.getConnectOptions();
            ActionListener listener = new ActionListener(ActionListener.Action.CONNECT, connection);
            try {
                connection.getClient().connect(options, null, listener);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }
}
