/*
 * A guide screen: shows the country, opens a web page by URL and title, and shows loading and
 * network error states.
 */
package com.tuya.smart.login.base.view;

public interface IGuideView {
    void setCountry(String countryName, String countryCode);

    void gotoWeb(String url, String title);

    void showLoading();

    void hideLoading();

    void showExperienceLoading();

    void hideExperienceLoading();

    void showNetError();
}
