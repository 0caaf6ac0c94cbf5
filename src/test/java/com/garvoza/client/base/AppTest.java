package com.garvoza.client.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import com.garvoza.client.Host;
import com.garvoza.client.base.activity.MainActivity;
import com.garvoza.client.base.activity.SplashActivity;
import com.garvoza.client.base.event.XEmployee;
import com.garvoza.client.base.event.XOrderEvent;
import com.garvoza.client.base.model.HtmlModel;
import com.garvoza.client.base.model.MapModel;
import com.garvoza.client.base.push.PushService;
import com.garvoza.client.daijia.activity.OrderActivity;
import com.garvoza.client.dao.Dao;
import com.garvoza.client.lib.app.ActivityManager;
import com.garvoza.client.lib.http.DataException;
import com.garvoza.client.lib.mqtt.Connections;

import apiserver.ApiServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Id of the snackbar's action button from the design support library; the denial test waits
     * for it to appear and clicks it.
     */
    private static final int ACTION = android.support.design.R.id.snackbar_action;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled both from Rx callbacks and from onEvent. JUnit builds a new AppTest for each test
     * method, so the list starts empty every time.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Host.start();
        // requests is static and survives across tests, so it is cleared here for sent to see only
        // this test's calls.
        ApiServer.requests.clear();
    }

    private static boolean sent(String request) {
        // Searches the whole log as one string. "runingOrders?passenger_id=42&limit=80&page=1" is
        // therefore found inside an entry that also holds the method and the full path.
        return ApiServer.requests.toString().contains(request);
    }

    private SplashActivity splash() {
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private String nextActivity() throws Exception {
        // Peeks first so that waiting doesn't consume the intent, then takes it, so the next call
        // looks at the following started activity.
        assertTrue(Host.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(Activity main) {
        return ((TextView) main.findViewById(R.id.tv_main)).getText().toString();
    }

    @Test
    public void launchOffersANewerVersionPlaysTheAdOnceADayThenOpensMain() throws Exception {
        // An installed versionCode of 0 is expected to make the app offer a newer version. The
        // dialog is declined with its negative button so the launch carries on to the ad.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        SplashActivity splash = splash();
        Host.answerPermissions(splash, 0);
        assertTrue(Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(Host.await(() -> splash.findViewById(R.id.skip).isShown()));
        // The ad code is expected in preferences once the splash has run.
        assertEquals("330106", Dao.instance().getPreferences().getString("ad_code", null));
        assertEquals(MainActivity.class.getName(), nextActivity());

        // With versionCode 1 no version dialog is awaited. The second splash goes straight to
        // MainActivity and its skip view stays hidden, so the ad is not played again.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
        SplashActivity again = splash();
        assertEquals(MainActivity.class.getName(), nextActivity());
        assertFalse(again.findViewById(R.id.skip).isShown());
    }

    @Test
    public void deniedOffersTheAppSettings() throws Exception {
        SplashActivity splash = splash();
        // -1 here and 0 in the launch test match PackageManager's PERMISSION_DENIED and
        // PERMISSION_GRANTED.
        Host.answerPermissions(splash, -1);
        assertTrue(Host.await(() -> splash.findViewById(ACTION) != null));
        splash.findViewById(ACTION).performClick();
        // The snackbar action must start the system screen for this app's details. If nothing was
        // started, getNextStartedActivity gives null and the test fails here.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    // As the splash leaves it: location granted, the fix's codes kept.
    private ActivityController<MainActivity> main() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Dao.instance().getPreferencesEditor().putString("city_code", "0571").putString("ad_code", "330106").apply();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void mainScreenShowsThePlaceTheCompanyAndWhenLoggedInTheOrdersAndActivities() throws Exception {
        ActivityController<MainActivity> controller = main();
        MainActivity main = controller.get();
        String place = "30.259, 120.13\n西湖文化广场\n浙江省杭州市拱墅区中山北路\ndaijia | chuzuche | zhuanche\n";
        // Logged out, the text is the place block followed by one empty line where orders and
        // activities would go.
        assertTrue(Host.await(() -> text(main).equals(place + "\n")));
        // No request may carry passenger_id while no member is stored.
        assertFalse(sent("passenger_id"));

        Dao.instance().getPreferencesEditor().putLong("member_id", 42).apply();
        // The lifecycle cycle after storing member_id gives the screen its chance to load again as
        // member 42.
        controller.pause().stop().restart().resume();
        // Waits for the last line, the activity text ending in 减, before comparing the whole text,
        // since orders and activities come from two separate requests.
        assertTrue(Host.await(() -> text(main).endsWith("减")));
        assertEquals(place + "订单 9001 司机已接单\n订单 9002 行程中\n新用户首单立减", text(main));
        // The exact queries expected: 80 orders and 90 activities per page, first page, company 1.
        assertTrue(sent("runingOrders?passenger_id=42&limit=80&page=1"));
        assertTrue(sent("activesInfo?page=1&limit=90&app_key=garvoza_passenger&company_id=1"));

        // A new intent with other city and ad codes is expected to switch the company shown to
        // 朝阳出行 with its own business list.
        controller.newIntent(new Intent().putExtra("city_code", "010").putExtra("ad_code", "110105"));
        assertTrue(Host.await(() -> text(main).contains("\n朝阳出行: daijia | paotui\n")));
    }

    @Test
    public void companyFailsOnAnErrorOrNoInfoAndSortsItsBusinesses() throws Exception {
        // Three city codes are expected to give an error code 0, an error code -999, and a company
        // whose first business is the daijia MapFragment. containsAll ignores their order.
        for (String city : new String[]{"0000", "0999", "010"}) {
            new MapModel().getCompany(city, null).subscribe(company -> results.add(company.businessList.get(0).clazzName),
                    e -> results.add(((DataException) e).code));
        }
        assertTrue(Host.await(() -> results.size() == 3));
        assertTrue(results.containsAll(Arrays.asList(0, -999, "com.garvoza.client.daijia.fragment.MapFragment")));
        // After the lookups, company_id 2 is expected in preferences.
        assertEquals(2, Dao.instance().getPreferences().getLong("company_id", 0));
    }

    @Test
    public void articlesByIdAndByAliasForACompany() throws Exception {
        // One article is fetched by id and one by alias for company 2; the alias request must
        // carry that company as companyId.
        new HtmlModel().eventHtml(1).subscribe(article -> results.add(article.title));
        new HtmlModel().html("about", 2).subscribe(article -> results.add(article.title));
        assertTrue(Host.await(() -> results.size() == 2));
        assertTrue(results.containsAll(Arrays.asList("关于西湖出行", "关于朝阳出行")));
        assertTrue(sent("articlebyalias?app_key=garvoza_passenger&alias=about&companyId=2"));
    }

    @Subscribe
    public void onEvent(Object event) {
        results.add(event);
    }

    @Test
    public void pushStartsWithTheMainScreenAndDispatchesToTheOrderScreen() throws Exception {
        // member_id 42 is stored before the main screen starts, matching the topic used below.
        Dao.instance().getPreferencesEditor().putLong("member_id", 42).apply();
        main();
        // Creates the service the main screen is expected to have started; the device PUT shows it
        // has registered.
        Robolectric.buildService(PushService.class, shadowOf(app).getNextStartedService()).create();
        assertTrue(Host.await(() -> sent("PUT /passenger/api/v1/device")));
        EventBus.getDefault().register(this);
        Activity order = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // The order screen is registered with the app's ActivityManager so the cancelOrder push
        // below can be seen to finish it.
        ActivityManager.getInstance().addActivity(order);
        // A second MQTT client publishes to the passenger's topic, acting as the server side.
        MqttClient host = new MqttClient("tcp://127.0.0.1:1883", "host", new MemoryPersistence());
        host.connect();
        String topic = "/passenger/garvoza_passenger/42";
        byte[] cost = "{\"msg\":\"costInfo\",\"data\":{}}".getBytes();
        host.publish(topic, cost, 1, true); // retained: it arrives once the app subscribes
        // A costInfo push is expected to reach the bus as an XEmployee event.
        assertTrue(Host.await(() -> results.size() == 1 && results.get(0) instanceof XEmployee));
        // A zero-length retained publish clears the retained message on the broker, so a later
        // subscribe or reconnect doesn't deliver costInfo again.
        host.publish(topic, new byte[0], 1, true);

        // No event in the background; the cancelOrder after it marks the turn.
        RunningAppProcessInfo process = new RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        // The shadow's process list holds only this app's pid at IMPORTANCE_CACHED. Changing this
        // same object's importance later restores the foreground without setting the list again.
        process.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        host.publish(topic, cost, 1, false);
        host.publish(topic, "{\"msg\":\"cancelOrder\"}".getBytes(), 1, false);
        // QoS 1 publishes from one client on one topic arrive in order. That is why finishing the
        // order screen can stand for the earlier costInfo having been handled.
        assertTrue(Host.await(order::isFinishing));
        process.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // Sent in the foreground, this unparseable payload must add nothing: results later holds
        // exactly two items.
        host.publish(topic, "not json".getBytes(), 1, false);

        // Another client under the app's id drops its connection and leaves; the app connects again.
        MqttClient intruder = new MqttClient("tcp://127.0.0.1:1883", topic, new MemoryPersistence());
        intruder.connect();
        assertTrue(Host.await(() -> !Connections.getInstance().getConnection("127.0.0.1-1883").getClient().isConnected()));
        intruder.disconnect();
        host.publish(topic, "{\"msg\":\"newOrder\",\"data\":{\"order_id\":5}}".getBytes(), 1, true);
        assertTrue(Host.await(() -> results.size() == 2));
        // order_id 5 is expected back as the XOrderEvent's order.orderId, the second and last item
        // in results.
        assertEquals(5, ((XOrderEvent) results.get(1)).order.orderId);
        // Clears the retained newOrder so later clients don't receive it.
        host.publish(topic, new byte[0], 1, true);
        EventBus.getDefault().unregister(this);
    }
}
