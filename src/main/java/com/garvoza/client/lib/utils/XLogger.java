/*
 * Thin wrappers over Log; String.valueOf logs a null message as the text null.
 */
package com.garvoza.client.lib.utils;

import android.util.Log;

public class XLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
