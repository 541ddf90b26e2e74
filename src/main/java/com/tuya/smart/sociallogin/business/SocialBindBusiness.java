/*
 * Sends a request to bind a third-party account to the user. bindThirdPartyPlatform packs its five
 * strings as post fields under one fixed API name at version 1.0. It sends them asynchronously and
 * hands the result, parsed as BindResultBean, to the listener.
 */
package com.tuya.smart.sociallogin.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.sociallogin.model.BindResultBean;

public class SocialBindBusiness extends Business {

    private final static String API_USER_THIRD_BIND = "tuya.m.user.third.bind";

    public void bindThirdPartyPlatform(String countryCode,
                                       String type,
                                       String accessToken,
                                       String extraInfo,
                                       String options,
                                       ResultListener<BindResultBean> listener) {
        ApiParams apiParams = new ApiParams(API_USER_THIRD_BIND, "1.0");
        apiParams.putPostData("countryCode", countryCode);
        apiParams.putPostData("type", type);
        apiParams.putPostData("accessToken", accessToken);
        apiParams.putPostData("extraInfo", extraInfo);
        apiParams.putPostData("options", options);
        // Marks the call as needing a user session, unlike the experience and whitelist calls in
        // SplashBusiness.
        apiParams.setSessionRequire(true);
        this.asyncRequest(apiParams, BindResultBean.class, listener);
    }

}
