/*
 * Wraps four cloud calls in ApiParams, each at version "1.0", and sends them asynchronously
 * through the Business base class. Each method only fills the post data and returns at once; the
 * answer arrives later through the listener. The two email calls answer with a Boolean. The
 * notification call parses its answer into NotifyInfoBean, and the password call into the SDK's
 * TokenBean.
 */
package com.tuya.smart.login.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.sdk.user.bean.TokenBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.login.base.bean.NotifyInfoBean;

/**
 * Account calls that the user SDK does not cover: binding an email to the logged-in account, its
 * notification services, and the token that deleting the account starts from.
 */
public class LoginBusiness extends Business {
    private static final String API_BIND_EMAIL_CODE_SEND = "tuya.m.user.email.bind.code.send";
    private static final String API_BIND_EMAIL = "tuya.m.user.email.bind";
    private static final String API_NOTIFY_INFO = "tuya.m.user.notification.subscribe.info";
    private static final String API_PASSWORD_TOKEN = "tuya.m.user.password.token.create";

    /**
     * Posts only the country code and the email; no code or password is sent in this step.
     */
    public void sendBindemailValidateCode(String countryCode, String email, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_BIND_EMAIL_CODE_SEND, "1.0");
        params.putPostData("countryCode", countryCode);
        params.putPostData("email", email);
        asyncRequestBoolean(params, listener);
    }

    /**
     * Needs the verification code and the account password together, all four posted as plain form
     * fields.
     */
    public void bindEmail(String countryCode, String email, String code, String password, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_BIND_EMAIL, "1.0");
        params.putPostData("countryCode", countryCode);
        params.putPostData("email", email);
        params.putPostData("code", code);
        params.putPostData("password", password);
        asyncRequestBoolean(params, listener);
    }

    /**
     * Sends no parameters at all, so the answer depends only on the account the request is made
     * for.
     */
    public void getNotificationSubscribeInfo(ResultListener<NotifyInfoBean> listener) {
        asyncRequest(new ApiParams(API_NOTIFY_INFO, "1.0"), NotifyInfoBean.class, listener);
    }

    /**
     * Posts the uid with the password; the token arrives only through the listener as a TokenBean.
     */
    public void checkPasswordCreateToken(String uid, String password, ResultListener<TokenBean> listener) {
        ApiParams params = new ApiParams(API_PASSWORD_TOKEN, "1.0");
        params.putPostData("uid", uid);
        params.putPostData("password", password);
        asyncRequest(params, TokenBean.class, listener);
    }
}
