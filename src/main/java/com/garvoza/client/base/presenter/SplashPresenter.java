/*
 * Gets one location fix and stores its city and area codes under the preference keys MainActivity
 * reads. It then lets the view leave the splash screen.
 */
package com.garvoza.client.base.presenter;

import android.content.Context;

import com.garvoza.client.base.contract.SplashContract;
import com.garvoza.client.dao.Dao;
import com.garvoza.client.lib.lbs.LBS;
import com.xmap.api.location.XLocationClient;
import com.xmap.api.location.XLocationClientOption;

public class SplashPresenter extends SplashContract.Presenter {

    @Override
    public void locMe() {
        // The view must be a Context, as an activity is; the client is shared through LBS.
        XLocationClient client = LBS.getLocationClient((Context) mView);
        XLocationClientOption option = new XLocationClientOption();
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            // One editor is chained and applied, so both codes are in the preferences before the
            // view moves on.
            Dao.instance().getPreferencesEditor()
                    .putString("city_code", location.getCityCode())
                    .putString("ad_code", location.getAdCode())
                    .apply();
            mView.toOtherActivity();
        });
        client.startLocation();
    }
}
