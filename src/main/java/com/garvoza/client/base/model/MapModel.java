/*
 * Supplies map-screen data from the passenger API. getCompany validates the company response, then
 * stores its name, id, codes and phone in preferences and sorts its business list before emitting
 * it. queryRunOrders reads the stored member_id, and queryActives reads the company_id that
 * getCompany saved. Until a company has been fetched, queryActives therefore sends 0. Network work
 * subscribes on the io scheduler, and results are observed on the Android main thread.
 */
package com.garvoza.client.base.model;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garvoza.client.base.api.BaseApi;
import com.garvoza.client.base.contract.MapContract;
import com.garvoza.client.base.pojo.Actives;
import com.garvoza.client.base.pojo.Company;
import com.garvoza.client.base.pojo.RunOrders;
import com.garvoza.client.dao.Dao;
import com.garvoza.client.lib.APPCfg;
import com.garvoza.client.lib.http.DataException;
import com.garvoza.client.lib.http.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapModel implements MapContract.Model {

    @Override
    public Observable<Company> getCompany(String cityCode, String adCode) {
        return BaseApi.getInstance().service.getCompany(
                cityCode, adCode, APPCfg.APP_KEY)
                .compose(transformerCompany());
    }

    @Override
    public Observable<RunOrders> queryRunOrders() {
        SharedPreferences preferences = Dao.instance().getPreferences();
        // Defaults to 0 when no member is stored; requests page 1 with up to 80 orders.
        long id = preferences.getLong("member_id", 0);
        return BaseApi.getInstance().service.queryRunOrders(
                id, 80, 1, APPCfg.APP_KEY)
                .compose(RxSchedulers.ts());
    }

    @Override
    public Observable<List<Actives.Active>> queryActives() {
        SharedPreferences preferences = Dao.instance().getPreferences();
        long id = preferences.getLong("company_id", 0);
        // Asks for page 1, up to 90 activities, at show_location 2 for the stored company.
        return BaseApi.getInstance().service.queryActiviesInfo(1 ,90, APPCfg.APP_KEY, id, 2)
                .subscribeOn(Schedulers.io())
                .map(actives -> {
                    List<Actives.Active> activeList = new ArrayList<>();
                    // Converts to seconds, the unit the comparison with beginTime and endTime
                    // uses.
                    long now = System.currentTimeMillis() / 1000;
                    // A null response or null list yields an empty list instead of an error.
                    if (actives != null && actives.activeList != null) {
                        for (Actives.Active active : actives.activeList) {
                            // The window is inclusive: with begin 100 and end 200, now 200 is kept
                            // and 201 is dropped.
                            if (now >= active.beginTime && now <= active.endTime) {
                                // Entries whose showLocation is 2 are left out of the result.
                                if (active.showLocation != 2) {
                                    activeList.add(active);
                                }
                            }
                        }
                    }

                    return activeList;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Validation happens inside map, so each thrown DataException reaches subscribers as onError.
     * A null body or null info gives code -999, and any code other than 1 passes on the server's
     * msg and code.
     */
    private ObservableTransformer<Company, Company> transformerCompany() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .map(company -> {
                    if (company == null) {
                        throw new DataException("数据为空", -999);
                    } else {
                        if (company.code != 1) {
                            throw new DataException(company.msg, company.code);
                        } else {
                            if (company.info == null) {
                                throw new DataException("公司数据异常", -999);
                            } else {
                                // Preferences are written before the company is emitted, so
                                // subscribers already see the stored company_id and codes.
                                Dao.instance().getPreferencesEditor()
                                        .putString("company_name", company.info.companyName)
                                        .putLong("company_id", company.info.companyId)
                                        .putString("company_ad_code", company.info.adCode)
                                        .putString("company_city_code", company.info.cityCode)
                                        .putString("company_phone", company.info.telephone)
                                        .apply();
                                // Sorts and edits the list inside the emitted company object
                                // itself.
                                handleBusiness(company.businessList);
                                return company;
                            }
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void handleBusiness(List<Company.Business> businesses) {
        if (businesses != null && !businesses.isEmpty()) {
            // Sorted ascending by sort; a null on either side compares as equal.
            Collections.sort(businesses, new BusinessSort());

            for (int i = 0; i < businesses.size(); i++) {
                Company.Business business = businesses.get(i);
                // Only "daijia" entries get a fragment class name; all others keep their
                // clazzName.
                if (TextUtils.equals(business.tagName, "daijia")) {
                    business.clazzName = "com.garvoza.client.daijia.fragment.MapFragment";
                }
            }
        }
    }

    private class BusinessSort implements Comparator<Company.Business> {
        @Override
        public int compare(Company.Business o1, Company.Business o2) {
            if (o1 == null || o2 == null) {
                return 0;
            }

            // Orders by subtraction: sort values 3 and 5 give -2, so the entry with 3 comes first.
            return o1.sort - o2.sort;
        }
    }
}
