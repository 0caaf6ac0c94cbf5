/*
 * Single holder of the app's private preferences file; init must run first, and BaseApplication
 * does it at startup.
 */
package com.garvoza.client.dao;

import android.content.Context;
import android.content.SharedPreferences;

public class Dao {
    private static Dao instance;
    private final SharedPreferences preferences;

    private Dao(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static void init(Context context) {
        instance = new Dao(context.getSharedPreferences("garvoza", Context.MODE_PRIVATE));
    }

    /**
     * Null until init has run.
     */
    public static Dao instance() {
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Each call gives a new editor, so chain the puts and apply on the same one.
     */
    public SharedPreferences.Editor getPreferencesEditor() {
        return preferences.edit();
    }
}
