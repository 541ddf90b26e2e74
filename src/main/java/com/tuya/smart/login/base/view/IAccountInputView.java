/*
 * An account-entry screen: gives its account and country code, and shows the country, button
 * loading and model results.
 */
package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

public interface IAccountInputView {
    void setCountryInfo(String countryName, String countryCode, String flagUrl, boolean init);

    String getAccount();

    String getCountryCode();

    void btnLoading(boolean loading);

    void modelResult(int what, Result result);

    void gotoVertifyCodeActivity();
}
