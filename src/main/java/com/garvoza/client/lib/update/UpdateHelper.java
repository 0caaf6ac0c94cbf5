/*
 * Constructing it starts a version check: the JSON at checkUrl is fetched on the io thread, then
 * compared with the installed versionCode on the main thread.
 */
package com.garvoza.client.lib.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.http.RxSchedulers;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A newer version shows a dialog whose buttons go on with onNext; else onNoVersion.
 */
public class UpdateHelper {

    public interface OnNextListener {
        void onNext();

        void onNoVersion();
    }

    private static class Version {
        /**
         * Read from the keys version_code and url through GsonUtil's naming.
         */
        int versionCode;
        String url;
    }

    public UpdateHelper(Activity activity, String checkUrl, OnNextListener listener) {
        // Malformed JSON parses to null, which RxJava treats as an error, so it also ends in
        // onNoVersion.
        Observable.fromCallable(() -> GsonUtil.parseJson(new OkHttpClient().newCall(
                new Request.Builder().url(checkUrl).build()).execute().body().string(), Version.class))
                .compose(RxSchedulers.ts())
                .subscribe(version -> {
                    // Only a strictly newer code shows the dialog, e.g. server 13 over installed
                    // 12; an equal 12 goes to onNoVersion.
                    if (version.versionCode <= activity.getPackageManager()
                            .getPackageInfo(activity.getPackageName(), 0).versionCode) {
                        listener.onNoVersion();
                        return;
                    }
                    // Not cancelable, so one of the two buttons decides, and both continue with
                    // onNext.
                    new AlertDialog.Builder(activity)
                            .setTitle("发现新版本")
                            .setCancelable(false)
                            .setPositiveButton("更新", (dialog, which) -> {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.url)));
                                listener.onNext();
                            })
                            .setNegativeButton("以后", (dialog, which) -> listener.onNext())
                            .show();
                }, e -> listener.onNoVersion());
    }
}
