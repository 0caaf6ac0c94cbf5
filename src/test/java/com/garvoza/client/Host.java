/*
 * Points the app at local servers through system properties, answers permission dialogs and drives
 * the simulated device. Tests call start before anything loads APPCfg. They call step to feed one
 * fix and let time pass, and await to repeat steps until a condition holds.
 */
package com.garvoza.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import apiserver.ApiServer;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

// The host's part: the stub API server and a broker (once a run), the device and the user.
public class Host {

    public static synchronized void start() throws IOException {
        // Sets the simulated clock to the real current time on every call, also on later runs.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        // The property doubles as the once-per-JVM flag; APPCfg.API is fixed when APPCfg loads, so
        // it must be set before then.
        if (System.getProperty("garvoza.api") == null) {
            // The bound port is read back for the URL.
            int port = ApiServer.start(0, "stubs/apiserver/data.json").getAddress().getPort();
            Properties config = new Properties();
            config.setProperty("host", "127.0.0.1");
            config.setProperty("persistence_enabled", "false");
            config.setProperty("telemetry_enabled", "false");
            new Server().startServer(new MemoryConfig(config));
            System.setProperty("garvoza.api", "http://127.0.0.1:" + port + "/");
            System.setProperty("garvoza.mqtt", "127.0.0.1");
        }
    }

    public static void answerPermissions(Activity activity, int result) {
        // Drops the next started activity from the shadow's queue.
        shadowOf(activity.getApplication()).getNextStartedActivity();
        // Needs an earlier requestPermissions; every permission in it gets the same result.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // 0 is PERMISSION_GRANTED; granting in the shadow too makes later checkSelfPermission
        // calls pass.
        if (result == 0) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    // The device reports its fix in Hangzhou (its geocoder knows the address) and 50 ms pass.
    public static void step() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.259);
        fix.setLongitude(120.13);
        Bundle codes = new Bundle();
        codes.putString("cityCode", "0571");
        codes.putString("adCode", "330106");
        fix.setExtras(codes);
        ShadowLocationManager device = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        device.simulateLocation(fix);
        // Runs main-looper tasks due within 50 simulated ms, then sleeps 50 real ms so background
        // threads can progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(50);
    }

    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 steps, about 10 s of simulated time; the condition is checked once more
        // after the loop, so a late success still counts.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            step();
        }
        return condition.getAsBoolean();
    }

    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setFeatureName("西湖文化广场");
            address.setAddressLine(0, "浙江省杭州市拱墅区中山北路");
            return Collections.singletonList(address);
        }
    }
}
