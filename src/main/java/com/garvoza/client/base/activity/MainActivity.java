/*
 * Shows the map screen's state as five lines of text in one TextView, each line filled by a
 * presenter callback. On creation it asks the presenter for a fix and for the company of the city
 * codes SplashPresenter stored. Each new fix is shown and then sent back to the presenter for
 * reverse geocoding. The presenter is built in getPresenter, which BaseActivity calls before
 * initOnCreate, so mPresenter is already set when initOnCreate uses it.
 */
package com.garvoza.client.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.garvoza.client.address.pojo.Site;
import com.garvoza.client.base.R;
import com.garvoza.client.base.base.BaseActivity;
import com.garvoza.client.base.contract.MapContract;
import com.garvoza.client.base.model.MapModel;
import com.garvoza.client.base.pojo.Actives;
import com.garvoza.client.base.pojo.Company;
import com.garvoza.client.base.pojo.Order;
import com.garvoza.client.base.presenter.MapPresenter;
import com.garvoza.client.dao.Dao;
import com.garvoza.client.lib.rxmvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Lines: the fix, the site, the businesses, the orders, the activities. A city chosen elsewhere
 * arrives as an Intent with "city_code" and "ad_code".
 */
public class MainActivity extends BaseActivity implements MapContract.View {

    private MapContract.Presenter mPresenter;
    /**
     * One slot per line; empty strings keep unfilled lines blank while the others show.
     */
    private final String[] lines = {"", "", "", "", ""};

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        mPresenter.loc();
        mPresenter.getCompany(Dao.instance().getPreferences().getString("city_code", null),
                Dao.instance().getPreferences().getString("ad_code", null));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.base_activity_main;
    }

    @Override
    protected BasePresenter getPresenter() {
        mPresenter = new MapPresenter(this);
        mPresenter.setMV(new MapModel(), this);
        return mPresenter;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras missing from the intent reach the presenter as null.
        mPresenter.switchCityCompany(intent.getStringExtra("city_code"), intent.getStringExtra("ad_code"));
    }

    /**
     * Replaces one slot and redraws all five, e.g. after only moveLocation(30.259, 120.13) the
     * view holds "30.259, 120.13" followed by four newlines.
     */
    private void show(int line, String text) {
        lines[line] = text;
        ((TextView) findViewById(R.id.tv_main)).setText(String.join("\n", lines));
    }

    @Override
    public void geoFromResult(Site site) {
        show(1, site.name + "\n" + site.address);
    }

    @Override
    public void moveLocation(double lat, double lng) {
        show(0, lat + ", " + lng);
        mPresenter.GeoFrom(lat, lng);
    }

    @Override
    public void showRunOrders(ArrayList<Order> runOrders) {
        show(3, runOrders.stream().map(order -> "订单 " + order.orderId + " " + order.status)
                .collect(Collectors.joining("\n")));
    }

    @Override
    public void initBusiness(List<Company.Business> businesses) {
        show(2, tags(businesses));
    }

    @Override
    public void resetBusiness(Company company) {
        // Same line as initBusiness, prefixed with the company's name.
        show(2, company.info.companyName + ": " + tags(company.businessList));
    }

    /**
     * A null list gives an empty line; tags A and B give "A | B".
     */
    private static String tags(List<Company.Business> businesses) {
        return businesses == null ? "" : businesses.stream().map(business -> business.tagName)
                .collect(Collectors.joining(" | "));
    }

    @Override
    public void showActive(List<Actives.Active> activities) {
        show(4, activities.stream().map(active -> active.title).collect(Collectors.joining("\n")));
    }
}
