/*
 * Starts the splash flow. It creates the presenter, asks about the experience account and for ads
 * sized to the screen, then routes the launch intent at once. The presenter calls back into
 * gotoWeb, showLoading and hideLoading. The loading dialog is created on first use and dismissed
 * on destroy.
 */
package com.tuya.smart.splash;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.splash.presenter.SplashPresenter;
import com.tuya.smart.splash.util.RouterHelper;
import com.tuya.smart.splash.view.IViewSplash;

/**
 * The launcher screen: asks the cloud about the experience account and the splash ads, then hands
 * the launch intent to RouterHelper (login when logged out, else push, deep link or home).
 */
public class SplashActivity extends Activity implements IViewSplash {

    private SplashPresenter mPresenter;
    private ProgressDialog mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new SplashPresenter(this, this);
        mPresenter.checkIsPerience();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The display's pixel size is passed so that the requested ads can match the screen.
        mPresenter.getAdSplashs(metrics.widthPixels, metrics.heightPixels);
        // Routing runs right after the requests start, without waiting for their answers.
        new RouterHelper(getIntent()).route(this);
    }

    @Override
    public void gotoWeb(String url, String title) {
        UrlBuilder builder = UrlRouter.makeBuilder(this, "tuyaweb");
        builder.putString("Uri", url);
        builder.putString("Title", title);
        UrlRouter.execute(builder);
    }

    @Override
    public void showLoading() {
        // Created once and reused, so repeated showLoading calls show the same dialog.
        if (mLoading == null) {
            mLoading = new ProgressDialog(this);
        }
        mLoading.show();
    }

    @Override
    public void hideLoading() {
        if (mLoading != null) {
            mLoading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed before the presenter is released, so the dialog does not outlive the window.
        hideLoading();
        mPresenter.onDestroy();
    }
}
