/*
 * Gives everything a password form submits (account, country, codes, password, company, platform),
 * and shows button loading and model results.
 */
package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

public interface IPasswordInputView {
    String getCountryCode();

    String getUserName();

    String getMerchantCode();

    String getVeitificationCode();

    /** 1 register, 2 reset password. */
    int getMode();

    String getPassword();

    String getCompanyName();

    int getPlatform();

    void btnLoading(boolean loading);

    void modelResult(int what, Result result);
}
