/*
 * Runs a map screen's data flow: it gets one location fix, turns a coordinate into a named place,
 * and loads running orders, activities and a city's business list, passing each result to the
 * view. The constructor sets up a single-shot location client and a geocoder, and this presenter
 * is the listener for both. So loc() ends in onLocationChanged, and GeoFrom ends in
 * onRegeocodeSearched, which reads back the coordinate GeoFrom stored in fields. Model requests
 * register their subscriptions with mRxManager. onDestroy releases the location client before
 * calling the base teardown.
 */
package com.garvoza.client.base.presenter;

import android.content.Context;

import com.garvoza.client.address.pojo.Site;
import com.garvoza.client.base.contract.MapContract;
import com.garvoza.client.base.pojo.Actives;
import com.garvoza.client.base.pojo.Company;
import com.garvoza.client.base.pojo.RunOrders;
import com.garvoza.client.base.service.InfoService;
import com.garvoza.client.base.util.EM;
import com.garvoza.client.lib.lbs.LBS;
import com.garvoza.client.lib.rxmvp.BO;
import com.garvoza.client.lib.utils.XLogger;
import com.xmap.api.location.XLocation;
import com.xmap.api.location.XLocationClient;
import com.xmap.api.location.XLocationClientOption;
import com.xmap.api.location.XLocationListener;
import com.xmap.api.services.geocoder.XGeocodeSearch;
import com.xmap.api.services.geocoder.XRegeocodeAddress;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class MapPresenter extends MapContract.Presenter
        implements XLocationListener,
        XGeocodeSearch.OnGeocodeSearchListener {

    private static final String TAG_LOG = MapPresenter.class.getSimpleName();
    private XLocationClient mLocationClientSingle;
    private XGeocodeSearch geocodeSearch;
    /**
     * lat and lng hold the coordinate of the latest GeoFrom call, because onRegeocodeSearched
     * copies them into the Site and takes only the name and address from the geocoder result.
     */
    private double lat;
    private double lng;

    /**
     * Caching is off and only one fix is taken per start. Both listeners are this presenter, so
     * its callbacks can fire until onDestroy. InfoService.allTask is started with the same context
     * that the location and geocoder objects get.
     */
    public MapPresenter(Context context) {
        mLocationClientSingle = LBS.getLocationClient(context);
        XLocationClientOption option = new XLocationClientOption();
        option.setGpsFirst(false);
        option.setHttpTimeOut(30000);
        option.setInterval(2000);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setSensorEnable(true);
        option.setLocationCacheEnable(false);
        mLocationClientSingle.setLocationOption(option);
        mLocationClientSingle.setLocationListener(this);
        geocodeSearch = LBS.getWSFactory().createGeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);
        InfoService.allTask(context);
    }

    @Override
    public void onStart() {
        // The base onStart runs first, then both queries. Each query returns without a request
        // when no user is logged in.
        super.onStart();
        queryRunOrder();
        queryActive();
    }

    /**
     * Shows activities only when the list is non-null and non-empty. An empty list or an error
     * leaves the view unchanged, and an error only prints a stack trace.
     */
    private void queryActive() {
        if (!EM.isLogin()) {
            return;
        }
        mModel.queryActives().subscribe(new BO<List<Actives.Active>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Every request in this presenter hands its subscription to the same mRxManager.
                mRxManager.add(d);
            }

            @Override
            public void onNext(List<Actives.Active> activeList) {
                if (activeList != null && !activeList.isEmpty()) {
                    mView.showActive(activeList);
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public void queryRunOrder() {
        if (!EM.isLogin()) {
            return;
        }
        mModel.queryRunOrders().subscribe(new BO<RunOrders>() {
            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            @Override
            public void onNext(RunOrders runOrders) {
                if (runOrders.orders != null && !runOrders.orders.isEmpty()) {
                    mView.showRunOrders(runOrders.orders);
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public void loc() {
        if (mLocationClientSingle != null) {
            mLocationClientSingle.startLocation();//单次定好 注册回调
        }
    }

    @Override
    public void getCompany(String cityCode, String adCode) {
        mModel.getCompany(cityCode, adCode)
                .subscribe(new BO<Company>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }

                    @Override
                    public void onNext(Company company) {
                        mView.initBusiness(company.businessList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void GeoFrom(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
        XGeocodeSearch.XRegeocodeQuery query =
                new XGeocodeSearch.XRegeocodeQuery(lat, lng, 300);
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void switchCityCompany(String cityCode, String adCode) {
        mModel.getCompany(cityCode, adCode)
                .subscribe(new BO<Company>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }

                    @Override
                    public void onNext(Company company) {
                        mView.resetBusiness(company);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void onLocationChanged(XLocation location) {
        // A null location is ignored, so the map moves only when a fix is delivered.
        if (location != null) {
            mView.moveLocation(location.getLatitude(), location.getLongitude());
        }
    }

    @Override
    public void onRegeocodeSearched(XRegeocodeAddress result, int rCode) {
        // 666 is the geocoder's success code
        if (result != null && rCode == 666) {
            Site site = new Site();
            site.lat = lat;
            site.lng = lng;
            site.name = result.getName();
            site.address = result.getFormatAddress();
            XLogger.d(TAG_LOG, result.getName());
            mView.geoFromResult(site);
        } else {
            // A null result or any other code is only logged, so the view gets no callback for a
            // failed lookup.
            XLogger.e(TAG_LOG, "error code = " + rCode);
        }
    }

    @Override
    public void onDestroy() {
        // The location client is destroyed before super.onDestroy. The geocoder is not released in
        // this method.
        if (mLocationClientSingle != null) {
            mLocationClientSingle.onDestroy();
        }
        super.onDestroy();
    }
}
