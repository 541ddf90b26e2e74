package com.tuya.smart.login.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/**
 * Account calls that the user SDK does not cover: binding an email to the logged-in account.
 */
public class LoginBusiness extends Business {
    private static final String API_BIND_EMAIL_CODE_SEND = "tuya.m.user.email.bind.code.send";
    private static final String API_BIND_EMAIL = "tuya.m.user.email.bind";

    public void sendBindemailValidateCode(String countryCode, String email, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_BIND_EMAIL_CODE_SEND, "1.0");
        params.putPostData("countryCode", countryCode);
        params.putPostData("email", email);
        asyncRequestBoolean(params, listener);
    }

    public void bindEmail(String countryCode, String email, String code, String password, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_BIND_EMAIL, "1.0");
        params.putPostData("countryCode", countryCode);
        params.putPostData("email", email);
        params.putPostData("code", code);
        params.putPostData("password", password);
        asyncRequestBoolean(params, listener);
    }
}
