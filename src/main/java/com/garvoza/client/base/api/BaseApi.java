/*
 * Builds one Retrofit client for the API base URL and exposes its BaseService. Gson with
 * snake_case names decodes bodies, and the RxJava2 adapter lets service methods return
 * Observables.
 */
package com.garvoza.client.base.api;

import com.garvoza.client.lib.APPCfg;
import com.garvoza.client.lib.http.GsonUtil;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseApi {
    private static BaseApi instance;
    public final BaseService service;

    private BaseApi() {
        service = new Retrofit.Builder()
                .baseUrl(APPCfg.API)
                .addConverterFactory(GsonConverterFactory.create(GsonUtil.GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(BaseService.class);
    }

    /**
     * Synchronized so concurrent first calls build only one client.
     */
    public static synchronized BaseApi getInstance() {
        if (instance == null) {
            instance = new BaseApi();
        }
        return instance;
    }
}
