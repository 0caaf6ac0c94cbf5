/*
 * Registers the device with the API for a logged-in member and starts the push service.
 */
package com.garvoza.client.base.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.garvoza.client.base.api.BaseApi;
import com.garvoza.client.base.push.PushService;
import com.garvoza.client.base.util.EM;
import com.garvoza.client.dao.Dao;
import com.garvoza.client.lib.APPCfg;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.lib.utils.XLogger;

import io.reactivex.Observable;

public class InfoService {

    public static void allTask(Context context) {
        // Logged out means member_id is 0, so neither push nor registration starts.
        if (!EM.isLogin()) {
            return;
        }
        context.startService(new Intent(context, PushService.class));
        // Manufacturer, model and release joined as "<maker> <model> Android <release>".
        String information = Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
        // Reading versionName inside fromCallable moves it onto the io thread along with the
        // request; errors, including a missing package, are only printed.
        Observable.fromCallable(() -> context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName)
                .flatMap(version -> BaseApi.getInstance().service.putDevice("android", version,
                        Dao.instance().getPreferences().getLong("member_id", 0), information, APPCfg.APP_KEY))
                .compose(RxSchedulers.ts())
                .subscribe(res -> XLogger.d("InfoService", res.msg), Throwable::printStackTrace);
    }
}
