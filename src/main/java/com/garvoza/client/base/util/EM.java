/*
 * Small helpers over Dao preferences and the clock: apply a stored language, test a time against
 * the start of today, and tell login state.
 */
package com.garvoza.client.base.util;

import android.content.Context;
import android.content.res.Configuration;

import com.garvoza.client.dao.Dao;

import java.util.Calendar;
import java.util.Locale;

public class EM {
    public static void loadLanguage(Context context) {
        String language = Dao.instance().getPreferences().getString("language", null);
        // No stored language leaves the device locale in place.
        if (language == null) {
            return;
        }
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(new Locale(language));
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    /**
     * True when time is before local midnight today, e.g. yesterday 23:59 is true and today 00:01
     * is false.
     */
    public static boolean isNextDay(long time) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return time < today.getTimeInMillis();
    }

    public static boolean isLogin() {
        return Dao.instance().getPreferences().getLong("member_id", 0) != 0;
    }
}
