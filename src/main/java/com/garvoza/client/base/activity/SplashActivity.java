/*
 * Runs the splash flow: it loads the saved language, wires a skip button, and requests location,
 * storage and phone-state permissions. Once they are granted it runs an update check, and either
 * outcome then asks the presenter to locate the user through locMe. toOtherActivity ends the
 * splash. At most once per stored-day window, as decided by isNeedAd, it shows an animated splash
 * with a countdown on the skip button. Otherwise it opens MainActivity at once. The skipLock flag
 * is shared by the skip tap and the animation listener, so a skip stops the animation from opening
 * MainActivity a second time.
 */
package com.garvoza.client.base.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garvoza.client.base.R;
import com.garvoza.client.base.base.BaseActivity;
import com.garvoza.client.base.contract.SplashContract;
import com.garvoza.client.base.model.SplashModel;
import com.garvoza.client.base.presenter.SplashPresenter;
import com.garvoza.client.base.util.EM;
import com.garvoza.client.base.util.EUpdateUtil;
import com.garvoza.client.dao.Dao;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.update.UpdateHelper;
import com.garvoza.client.lib.utils.PermissionUtil;
import com.garvoza.client.lib.utils.SysUtil;

import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@Route(path = "/base/SplashActivity")
public class SplashActivity extends BaseActivity implements SplashContract.View {

    private View rootView;
    private TextView skipView;
    private GifImageView gifImageView;
    /**
     * Set only by the skip tap; the animation-completion listener checks it before starting
     * MainActivity.
     */
    private boolean skipLock;
    /**
     * Assigned in getPresenter; the update callbacks call locMe on it, so it must be set before an
     * update result arrives.
     */
    private SplashContract.Presenter mPresenter;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {

        EM.loadLanguage(this);

        rootView = findViewById(R.id.activity_splash);

        skipView = findViewById(R.id.skip);
        // Skipping also cuts the countdown splash short, because finish() closes this activity
        // while the timer and animation may still be running.
        skipView.setOnClickListener(v -> {
            skipLock = true;
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        });

        gifImageView = findViewById(R.id.gifImv);

        // Uses request code 1 for all four permissions; only onGranted moves the flow forward, and
        // denial leaves the user on the splash with a snackbar.
        requestPermission(new PermissionUtil.PermissionCallBack() {
            @Override
            public void onGranted(int requestCode) {
                //权限通过先检测更新, 再定位
                update();
            }

            @Override
            public void onDenied(int requestCode) {
                // The indefinite snackbar stays until its action opens this app's system settings
                // page.
                Snackbar.make(rootView, "权限已被拒绝，前往设置中心打开", Snackbar.LENGTH_INDEFINITE)
                        .setAction("前往", v -> {
                            SysUtil.toAppSetting(SplashActivity.this);
                        })
                        .show();
            }

            @Override
            public void showRationale(final String[] permission, final int requestCode) {
                Snackbar.make(rootView, "为了正常使用,请您授予必要的权限", Snackbar.LENGTH_INDEFINITE)
                        .setAction("确定", v -> {
                            // Repeats the request with the same permission array and request code
                            // that the rationale callback received.
                            ActivityCompat.requestPermissions(SplashActivity.this, permission, requestCode);
                        })
                        .show();
            }
        }, 1, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.base_activity_splash;
    }

    @Override
    protected BasePresenter getPresenter() {
        mPresenter = new SplashPresenter();
        // Wires a fresh model and this activity as the view into the presenter before it is handed
        // to the base class.
        mPresenter.setMV(new SplashModel(), this);
        return mPresenter;
    }

    @Override
    public synchronized void toOtherActivity() {
        // isNeedAd also stamps the current time when it returns true, so it is called once here
        // and not again.
        if (isNeedAd()) {
            // Runs for 7 s with 1 s ticks.
            new CountDownTimer(7000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left by integer division, e.g. 6500 ms becomes "6跳过".
                    skipView.setText(String.format(Locale.CHINESE, "%d跳过", millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {

                }
            }.start();

            skipView.setVisibility(View.VISIBLE);
            gifImageView.setVisibility(View.VISIBLE);
            gifImageView.setImageResource(R.drawable.splash_animation);
            // The cast assumes that splash_animation is a GIF, so the GifImageView holds a
            // GifDrawable.
            GifDrawable drawable = (GifDrawable) gifImageView.getDrawable();
            // Called when an animation loop completes; the skipLock check keeps it from opening
            // MainActivity after a skip has already done so.
            drawable.addAnimationListener(loopNumber -> {
                if (!skipLock) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            });
        } else {
            gifImageView.setVisibility(View.GONE);
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    }

    /**
     * Returns true when no time is stored (0 or less) or when EM.isNextDay reports so for the
     * stored time; in that case it saves the current time as the new lastTime.
     */
    private boolean isNeedAd() {
        SharedPreferences preferences = Dao.instance().getPreferences();
        long lastTime = preferences.getLong("lastTime", 0);

        boolean isNeed = lastTime <= 0 || EM.isNextDay(lastTime);

        if (isNeed) {
            SharedPreferences.Editor editor = Dao.instance().getPreferencesEditor();
            editor.putLong("lastTime", System.currentTimeMillis());
            editor.apply();
        }

        return isNeed;
    }

    private void update() {
        // Both listener outcomes call locMe, so location starts whether or not a new version was
        // found.
        new UpdateHelper(this, EUpdateUtil.checkUrl(), new UpdateHelper.OnNextListener() {
            @Override
            public void onNext() {
                mPresenter.locMe();
            }

            @Override
            public void onNoVersion() {
                mPresenter.locMe();
            }
        });
    }
}
