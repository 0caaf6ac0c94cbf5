/*
 * Background service that owns one MQTTer for its lifetime, created in onCreate and shut down in
 * onDestroy; binding is not offered.
 */
package com.garvoza.client.base.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    private MQTTer mqtter;

    @Override
    public void onCreate() {
        super.onCreate();
        mqtter = new MQTTer(this);
    }

    @Override
    public void onDestroy() {
        mqtter.onDestroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
