package com.tuya.smart.splash.view;

/**
 * What SplashPresenter asks of the splash screen.
 */
public interface IViewSplash {

    void gotoWeb(String url, String title);

    void showLoading();

    void hideLoading();
}
