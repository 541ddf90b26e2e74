package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

public interface ILoginView {
    /** init is true for the country first shown, false for one picked from the list. */
    void setCountry(String countryName, String countryCode, String flagUrl, boolean init);

    void showLoginLoading();

    void hideLoginLoading();

    void hideLoading();

    void modelResult(int what, Result result);
}
