/*
 * Implemented by UserInfoCompleteActivity: the feature list, the loading hooks and the jump to
 * registration.
 */
package com.tuya.smart.login.base.view;

import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;

import java.util.ArrayList;

public interface IUserInfoCompleteView {
    void updateFeatures(ArrayList<ExperienceFeatureItemBean> features);

    void showLoading();

    void hideLoading();

    void gotoBindInfoActivity();
}
