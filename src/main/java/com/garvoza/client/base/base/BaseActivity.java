/*
 * Base for screens: fixes the order of setup and teardown, and routes runtime permission answers
 * to one callback. onCreate sets the layout before initOnCreate so views exist, takes the
 * presenter before initOnCreate uses it, and registers the screen with ActivityManager. onDestroy
 * clears the presenter's subscriptions and unregisters the screen.
 */
package com.garvoza.client.base.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.garvoza.client.lib.app.ActivityManager;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.utils.PermissionUtil;

public abstract class BaseActivity extends Activity {

    private BasePresenter presenter;
    private PermissionUtil.PermissionCallBack permissionCallBack;

    protected abstract void initOnCreate(Bundle savedInstanceState);

    protected abstract int getLayoutResId();

    protected abstract BasePresenter getPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        presenter = getPresenter();
        ActivityManager.getInstance().addActivity(this);
        initOnCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * onGranted when all are granted, showRationale when Android says to explain first, else asks.
     */
    protected void requestPermission(PermissionUtil.PermissionCallBack callBack, int requestCode,
                                     String... permissions) {
        // Only the latest callback is kept, so an earlier request's answer goes to the newer
        // callback.
        permissionCallBack = callBack;
        boolean granted = true;
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // The first missing permission that needs an explanation stops the loop and
                // nothing is requested, e.g. for [granted, denied-with-rationale] only
                // showRationale runs, with the whole array.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    callBack.showRationale(permissions, requestCode);
                    return;
                }
                granted = false;
            }
        }
        if (granted) {
            callBack.onGranted(requestCode);
        } else {
            // Asks for the whole array, granted ones too.
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any single denial reports onDenied; an empty results array passes the loop and counts as
        // granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionCallBack.onDenied(requestCode);
                return;
            }
        }
        permissionCallBack.onGranted(requestCode);
    }
}
