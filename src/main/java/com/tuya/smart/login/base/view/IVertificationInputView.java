package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

public interface IVertificationInputView {
    String getUserName();

    String getCountryCode();

    /** The code's purpose, sent as its code type: 1 register, 2 reset password, 3 login, 4 bind. */
    int getMode();

    boolean getIsPhoneType();

    String getValidateCode();

    void setCountdown(int seconds);

    void enableGetValidateCode();

    void disableGetValidateCode();

    void checkValidateCode();

    void modelResult(int what, Result result);
}
