/*
 * A guest-mode information screen: shows the country and the feature list, and has two separate
 * loading indicators and a network error message.
 */
package com.tuya.smart.login.base.view;

import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;

import java.util.ArrayList;

public interface IExperienceInformView {
    void setCountry(String countryName, String countryCode, String flagUrl, boolean init);

    void updateFeatures(ArrayList<ExperienceFeatureItemBean> features);

    void showLoading();

    void hideLoading();

    void showExperienceLoading();

    void hideExperienceLoading();

    void showNetError();
}
