/*
 * Turns raw push JSON into app actions. The payload is parsed into a PushMessage and routed on its
 * msg string. "costInfo" becomes an XEmployee event, "cancelOrder" closes the order activity, and
 * every other value is treated as an order update and becomes an XOrderEvent. Both events go out
 * on the default EventBus only when the app is in the foreground and the order activity exists;
 * otherwise the push is dropped and nothing keeps it.
 */
package com.garvoza.client.base.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.garvoza.client.base.event.XEmployee;
import com.garvoza.client.base.event.XOrderEvent;
import com.garvoza.client.base.pojo.Order;
import com.garvoza.client.base.pojo.RunningInfo;
import com.garvoza.client.lib.app.ActivityManager;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.utils.SysUtil;

import org.greenrobot.eventbus.EventBus;

class Dispatcher {

    private static final String TAG_LOG = Dispatcher.class.getSimpleName();

    static void dispatch(Context context, String data) {
        Log.d(TAG_LOG, data);
        PushMessage pushMessage = GsonUtil.parseJson(data, PushMessage.class);
        // A parse that yields null, or an empty or missing msg, ends here with only a log line.
        if (pushMessage == null || TextUtils.isEmpty(pushMessage.msg)) {
            Log.e(TAG_LOG, "push data error");
            return;
        }
        switch (pushMessage.msg) {
            case "costInfo":
                employee(context, pushMessage.data);
                break;
            case "cancelOrder":
                // cancelOrder ignores data and closes the activity by its class name.
                ActivityManager.getInstance().finishActivity("daijia.activity.OrderActivity");
                break;
            default:
                // Any msg not matched above goes here, including unknown values.
                djOrder(context, pushMessage.data);
                break;
        }
    }

    /**
     * Synchronized on the Dispatcher class, so concurrent order pushes are handled one at a time;
     * employee is not synchronized. The order is parsed before the foreground check, so it is
     * parsed even when it is then dropped.
     */
    private synchronized static void djOrder(Context context, JsonElement jsonElement) {
        if (context == null || jsonElement == null) {
            Log.e(TAG_LOG, "context or jsonElement is null");
            return;
        }
        Order order = GsonUtil.parseElement(jsonElement, Order.class);
        if (!SysUtil.isRunningInBackground(context)
                && ActivityManager.getInstance().existActivity("daijia.activity.OrderActivity")) {
            XOrderEvent event = new XOrderEvent();
            event.order = order;
            EventBus.getDefault().post(event);
        }
    }

    private static void employee(Context context, JsonElement jsonElement) {
        if (context == null || jsonElement == null) {
            Log.e(TAG_LOG, "context or jsonElement is null");
            return;
        }
        // Uses the same conditions as djOrder, but RunningInfo is parsed only when both hold.
        if (!SysUtil.isRunningInBackground(context)) {
            if (ActivityManager.getInstance().existActivity("daijia.activity.OrderActivity")) {
                XEmployee event = new XEmployee();
                event.info = GsonUtil.parseElement(jsonElement, RunningInfo.class);
                EventBus.getDefault().post(event);
            }
        }
    }
}
