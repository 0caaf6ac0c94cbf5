/*
 * Defines the MVP contract for the map screen. The View receives geocoded sites, location moves,
 * running orders, business tabs and active promotions. The Presenter is an abstract BasePresenter
 * bound to this Model and View, and it exposes the location, geocoding, order and company actions.
 * The Model supplies company, running-order and activity data as Observables.
 */
package com.garvoza.client.base.contract;

import com.garvoza.client.address.pojo.Site;
import com.garvoza.client.base.pojo.Actives;
import com.garvoza.client.base.pojo.Company;
import com.garvoza.client.base.pojo.Order;
import com.garvoza.client.base.pojo.RunOrders;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface MapContract {

    interface View extends BaseView {

        void geoFromResult(Site site);

        void moveLocation(double lat, double lng);

        void showRunOrders(ArrayList<Order> runOrders);

        void initBusiness(List<Company.Business> businesses);

        void resetBusiness(Company company);

        void showActive(List<Actives.Active> activities);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void loc();

        public abstract void GeoFrom(double lat, double lng);

        public abstract void queryRunOrder();

        public abstract void getCompany(String cityCode, String adCode);

        /**
         * Changes the company when the user switches city; getCompany takes the same code pair.
         */
        public abstract void switchCityCompany(String cityCode, String adCode);
    }

    interface Model extends BaseModel {
        Observable<Company> getCompany(String cityCode, String adCode);

        Observable<RunOrders> queryRunOrders();

        Observable<List<Actives.Active>> queryActives();
    }
}
