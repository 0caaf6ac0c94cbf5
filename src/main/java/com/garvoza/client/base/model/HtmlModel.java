/*
 * Fetches article content either by numeric id or by alias plus company id, always sending
 * APPCfg.APP_KEY and applying RxSchedulers.ts() to both streams.
 */
package com.garvoza.client.base.model;

import com.garvoza.client.base.api.BaseApi;
import com.garvoza.client.base.contract.HtmlContract;
import com.garvoza.client.base.pojo.Article;
import com.garvoza.client.lib.APPCfg;
import com.garvoza.client.lib.http.RxSchedulers;

import io.reactivex.Observable;

public class HtmlModel implements HtmlContract.HModel {
    @Override
    public Observable<Article> eventHtml(long id) {
        return BaseApi.getInstance().service.html(APPCfg.APP_KEY, id)
                .compose(RxSchedulers.ts());
    }

    @Override
    public Observable<Article> html(String page, long companyId) {
        // The page argument is sent as the article alias.
        return BaseApi.getInstance().service.getHtml(APPCfg.APP_KEY, page, companyId)
                .compose(RxSchedulers.ts());
    }
}
