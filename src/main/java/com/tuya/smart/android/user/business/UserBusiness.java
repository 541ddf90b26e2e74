package com.tuya.smart.android.user.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithPwdReqBean;
import com.tuya.smart.android.user.bean.TuyaUserRegisterReqBean;
import com.tuya.smart.android.user.bean.TuyaUserSendCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserSimpleBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.user.bean.WhiteList;

/**
 * The account API calls.
 */
public class UserBusiness extends Business {
    public static final String API_SEND_CODE = "tuya.m.user.username.code.send";
    public static final String API_REGISTER = "tuya.m.user.username.register";
    public static final String API_LOGIN_PASSWORD = "tuya.m.user.username.password.login";
    public static final String API_LOGOUT = "tuya.m.user.loginout";
    public static final String API_USER_INFO = "tuya.m.user.info.get";
    public static final String API_COMMON_CONFIG = "tuya.m.app.build.common.get";
    public static final String API_SEND_CODE_WHITE_LIST = "tuya.m.user.mobile.sendcode.whitelist";

    public void sendCode(TuyaUserSendCodeReqBean reqBean, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_SEND_CODE, "1.0", reqBean.getCountryCode());
        apiParams.putPostData("countryCode", reqBean.getCountryCode());
        apiParams.putPostData("username", reqBean.getUsername());
        apiParams.putPostData("codeType", reqBean.getCodeType());
        asyncRequestBoolean(apiParams, listener);
    }

    public void register(TuyaUserRegisterReqBean reqBean, ResultListener<TuyaUserSimpleBean> listener) {
        ApiParams apiParams = new ApiParams(API_REGISTER, "1.0", reqBean.getCountryCode());
        apiParams.putPostData("countryCode", reqBean.getCountryCode());
        apiParams.putPostData("username", reqBean.getUsername());
        apiParams.putPostData("password", reqBean.getPassword());
        apiParams.putPostData("code", reqBean.getCode());
        apiParams.putPostData("companyName", reqBean.getCompanyName());
        apiParams.putPostData("industryType", reqBean.getIndustryType());
        asyncRequest(apiParams, TuyaUserSimpleBean.class, listener);
    }

    public void loginWithPassword(TuyaUserLoginWithPwdReqBean reqBean, ResultListener<User> listener) {
        ApiParams apiParams = new ApiParams(API_LOGIN_PASSWORD, "1.0", reqBean.getCountryCode());
        apiParams.putPostData("countryCode", reqBean.getCountryCode());
        apiParams.putPostData("username", reqBean.getUsername());
        apiParams.putPostData("password", reqBean.getPassword());
        apiParams.putPostData("merchantCode", reqBean.getMerchantCode());
        asyncRequest(apiParams, User.class, listener);
    }

    public void logout(ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_LOGOUT, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequestBoolean(apiParams, listener);
    }

    public void getUserInfo(ResultListener<User> listener) {
        ApiParams apiParams = new ApiParams(API_USER_INFO, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, User.class, listener);
    }

    public void getCommonConfig(ResultListener<CommonConfigBean> listener) {
        ApiParams apiParams = new ApiParams(API_COMMON_CONFIG, "2.0");
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, CommonConfigBean.class, listener);
    }

    public void getSendCodeWhiteList(ResultListener<WhiteList> listener) {
        ApiParams apiParams = new ApiParams(API_SEND_CODE_WHITE_LIST, "1.0");
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, WhiteList.class, listener);
    }
}
