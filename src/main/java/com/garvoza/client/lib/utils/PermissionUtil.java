/*
 * Callback shape for BaseActivity.requestPermission: granted, denied, or explain first.
 */
package com.garvoza.client.lib.utils;

public class PermissionUtil {
    public interface PermissionCallBack {
        void onGranted(int requestCode);

        void onDenied(int requestCode);

        void showRationale(String[] permission, int requestCode);
    }
}
