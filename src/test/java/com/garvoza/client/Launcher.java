/*
 * Runs as one test that drives the app for a fixed 400 steps. Each step builds any activity the
 * previous step started and creates any started service. It prints the screen only when its class
 * name or visible text has changed, then advances Host by one step.
 */
package com.garvoza.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvoza.client.dao.Dao;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// Starts the app as a device would and prints each screen as it changes (see README.md).
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Host.start();
        Application app = RuntimeEnvironment.getApplication();
        if (System.getProperty("member_id") != null) {
            // Long.getLong reads the same property as a number, so it must be a decimal long. It
            // is stored before any activity exists, so the launch already sees it.
            Dao.instance().getPreferencesEditor().putLong("member_id", Long.getLong("member_id")).apply();
        }
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<Activity> screen = null;
        String shown = "";
        for (int i = 0; i < 400; i++) {
            if (next != null && next.getComponent() != null) {
                // When nothing new was started, the previous controller stays current. At step 0,
                // next is the launcher intent, which must exist or screen is still null below.
                screen = Robolectric.buildActivity((Class) Class.forName(next.getComponent().getClassName()), next).setup();
            }
            if (i == 0) {
                Host.answerPermissions(screen.get(), 0);
            }
            if (i == 200) {
                System.out.println("(the user leaves the app and comes back)");
                screen.pause().stop().restart().resume();
            }
            // Only one started service is taken per step; a second waits for the next step.
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                Robolectric.buildService((Class) Class.forName(service.getComponent().getClassName()), service).create();
            }
            // The key is the class name followed by the visible texts, for example "MainActivity\n
            // hello", so a change in either gives a new print.
            String now = screen.get().getClass().getSimpleName() + texts(screen.get().getWindow().getDecorView());
            if (!now.equals(shown)) {
                System.out.println(shown = now);
            }
            Host.step();
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // built exactly once.
            next = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("The API server was sent: " + ApiServer.requests);
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            // A shown TextView gives a leading newline and its text with every line indented, so
            // "a\nb" becomes "\n  a\n  b". A hidden one gives nothing, and views that are neither
            // text nor group add nothing.
            return view.isShown() ? ("\n" + ((TextView) view).getText()).replace("\n", "\n  ") : "";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
