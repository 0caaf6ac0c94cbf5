package com.garvoza.client.daijia.activity;

import android.app.Activity;

// The order screen of another module, for the push test.
public class OrderActivity extends Activity {
}
