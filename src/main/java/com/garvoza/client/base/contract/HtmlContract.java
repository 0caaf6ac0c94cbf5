/*
 * Declares a model that loads an Article either by event id or by page name and company id.
 */
package com.garvoza.client.base.contract;

import com.garvoza.client.base.pojo.Article;
import com.garvoza.client.lib.rxmvp.BaseModel;

import io.reactivex.Observable;

public interface HtmlContract {

    interface HModel extends BaseModel {
        Observable<Article> eventHtml(long id);

        Observable<Article> html(String page, long companyId);
    }
}
