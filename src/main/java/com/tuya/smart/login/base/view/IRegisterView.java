package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

public interface IRegisterView {
    void setCountryInfo(String countryName, String countryCode, String flagUrl, boolean init);

    /** type 1 is the privacy policy, 2 the service agreement. */
    void onServiceResult(boolean success, String error, String code, String url, int type);

    void modelResult(int what, Result result);
}
