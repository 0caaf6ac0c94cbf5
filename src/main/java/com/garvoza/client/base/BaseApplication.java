/*
 * Sets up Dao at process start, before any activity reads preferences.
 */
package com.garvoza.client.base;

import android.app.Application;

import com.garvoza.client.dao.Dao;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Dao.init(this);
    }
}
