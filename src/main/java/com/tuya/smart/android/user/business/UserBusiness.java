/*
 * Turns each account action into one cloud request. A method creates an ApiParams with an API name
 * from the constants below and a version, adds any post fields from its arguments or a request
 * bean, and hands it to one of three inherited senders. asyncRequestBoolean answers with a
 * Boolean; asyncRequest parses into the given class (User, TuyaUserSimpleBean, WhiteList,
 * CommonConfigBean or a raw String); asyncArrayList parses into a list of TuyaMerchantBean. Eight
 * methods call setSessionRequire(true) and the two config lookups set it false. The rest, logins
 * and registration among them, never call it.
 */
package com.tuya.smart.android.user.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.TuyaMerchantBean;
import com.tuya.smart.android.user.bean.TuyaUserCheckValidateCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserFindPwdReqBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithPwdReqBean;
import com.tuya.smart.android.user.bean.TuyaUserQueryMerchantWithCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserRegisterReqBean;
import com.tuya.smart.android.user.bean.TuyaUserSendCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserSimpleBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.user.bean.WhiteList;

import java.util.ArrayList;

/**
 * The account API calls.
 */
public class UserBusiness extends Business {
    /**
     * The API names, each sent as the first ApiParams argument. Every method below uses version
     * "1.0" except getCommonConfig, which uses "2.0".
     */
    public static final String API_SEND_CODE = "tuya.m.user.username.code.send";
    public static final String API_REGISTER = "tuya.m.user.username.register";
    public static final String API_LOGIN_PASSWORD = "tuya.m.user.username.password.login";
    public static final String API_LOGOUT = "tuya.m.user.loginout";
    public static final String API_USER_INFO = "tuya.m.user.info.get";
    public static final String API_COMMON_CONFIG = "tuya.m.app.build.common.get";
    public static final String API_SEND_CODE_WHITE_LIST = "tuya.m.user.mobile.sendcode.whitelist";
    public static final String API_LOGIN_CODE = "tuya.m.user.username.code.login";
    public static final String API_CHECK_CODE = "tuya.m.user.username.code.check";
    public static final String API_MERCHANT_LIST = "tuya.m.user.merchant.list";
    public static final String API_RESET_PASSWORD = "tuya.m.user.username.password.reset";
    public static final String API_BIND_CODE_SEND = "tuya.m.user.mobile.bind.code.send";
    public static final String API_BIND_MOBILE = "tuya.m.user.mobile.bind";
    public static final String API_THIRD_LOGIN = "tuya.m.user.third.login";
    public static final String API_AVATAR_UPDATE = "tuya.m.user.avatar.update";
    public static final String API_NICKNAME_UPDATE = "tuya.m.user.nickname.update";
    public static final String API_TIMEZONE_UPDATE = "tuya.m.user.timezone.update";
    public static final String API_TEMP_UNIT_UPDATE = "tuya.m.user.temp.unit.update";
    public static final String API_BIZ_DOMAIN_GET = "tuya.m.app.biz.domain.get";
    public static final String API_BIZ_DOMAIN_LIST = "tuya.m.app.biz.domain.list";

    public void sendCode(TuyaUserSendCodeReqBean reqBean, ResultListener<Boolean> listener) {
        // countryCode is used twice, once in the ApiParams constructor and once as a post field.
        // Each method that takes a country code does the same.
        ApiParams apiParams = new ApiParams(API_SEND_CODE, "1.0", reqBean.getCountryCode());
        apiParams.putPostData("countryCode", reqBean.getCountryCode());
        apiParams.putPostData("username", reqBean.getUsername());
        // codeType is an int, so a bean where it was never set sends 0.
        apiParams.putPostData("codeType", reqBean.getCodeType());
        // Sent last, after every post field is in place; the listener gets a Boolean.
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
        // The answer is parsed as a TuyaUserSimpleBean rather than a full User, so this listener
        // gets only a uid and username, with no sid.
        asyncRequest(apiParams, TuyaUserSimpleBean.class, listener);
    }

    public void loginWithPassword(TuyaUserLoginWithPwdReqBean reqBean, ResultListener<User> listener) {
        ApiParams apiParams = new ApiParams(API_LOGIN_PASSWORD, "1.0", reqBean.getCountryCode());
        apiParams.putPostData("countryCode", reqBean.getCountryCode());
        apiParams.putPostData("username", reqBean.getUsername());
        apiParams.putPostData("password", reqBean.getPassword());
        apiParams.putPostData("merchantCode", reqBean.getMerchantCode());
        // Parsed as a User, which carries sid along with the account fields; loginWithCode and
        // thirdLogin parse the same type.
        asyncRequest(apiParams, User.class, listener);
    }

    public void logout(ResultListener<Boolean> listener) {
        // Two-argument ApiParams: unlike the login calls there is no country code, and no post
        // fields are added.
        ApiParams apiParams = new ApiParams(API_LOGOUT, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequestBoolean(apiParams, listener);
    }

    public void getUserInfo(ResultListener<User> listener) {
        ApiParams apiParams = new ApiParams(API_USER_INFO, "1.0");
        apiParams.setSessionRequire(true);
        // Posts nothing; the answer is parsed into the same User type that the login calls give.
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
        // WhiteList holds the country codes as one comma-separated string, and nothing here splits
        // it.
        asyncRequest(apiParams, WhiteList.class, listener);
    }

    public void loginWithCode(TuyaUserLoginWithCodeReqBean reqBean, ResultListener<User> listener) {
        ApiParams apiParams = new ApiParams(API_LOGIN_CODE, "1.0", reqBean.getCountryCode());
        apiParams.putPostData("countryCode", reqBean.getCountryCode());
        apiParams.putPostData("username", reqBean.getUsername());
        apiParams.putPostData("code", reqBean.getCode());
        asyncRequest(apiParams, User.class, listener);
    }

    /**
     * Posts the same fields as loginWithCode plus codeType, but the answer is a Boolean rather
     * than a User.
     */
    public void checkCode(TuyaUserCheckValidateCodeReqBean reqBean, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_CHECK_CODE, "1.0", reqBean.getCountryCode());
        apiParams.putPostData("countryCode", reqBean.getCountryCode());
        apiParams.putPostData("username", reqBean.getUsername());
        apiParams.putPostData("code", reqBean.getCode());
        apiParams.putPostData("codeType", reqBean.getCodeType());
        asyncRequestBoolean(apiParams, listener);
    }

    public void queryMerchantList(TuyaUserQueryMerchantWithCodeReqBean reqBean, ResultListener<ArrayList<TuyaMerchantBean>> listener) {
        ApiParams apiParams = new ApiParams(API_MERCHANT_LIST, "1.0", reqBean.getCountryCode());
        apiParams.putPostData("countryCode", reqBean.getCountryCode());
        apiParams.putPostData("username", reqBean.getUsername());
        apiParams.putPostData("code", reqBean.getCode());
        // asyncArrayList parses the answer as a list of TuyaMerchantBean; this is the only list
        // call here.
        asyncArrayList(apiParams, TuyaMerchantBean.class, listener);
    }

    public void resetPassword(TuyaUserFindPwdReqBean reqBean, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_RESET_PASSWORD, "1.0", reqBean.getCountryCode());
        apiParams.putPostData("countryCode", reqBean.getCountryCode());
        apiParams.putPostData("username", reqBean.getUsername());
        apiParams.putPostData("code", reqBean.getCode());
        apiParams.putPostData("newPassword", reqBean.getNewPassword());
        // The only call that sends newPassword. merchantCode is passed to putPostData whether or
        // not it was set.
        apiParams.putPostData("merchantCode", reqBean.getMerchantCode());
        asyncRequestBoolean(apiParams, listener);
    }

    /**
     * Takes plain strings instead of a bean and posts the number as mobile; bindMobile then posts
     * the same two values plus the code.
     */
    public void sendBindCode(String countryCode, String mobile, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_BIND_CODE_SEND, "1.0", countryCode);
        apiParams.setSessionRequire(true);
        apiParams.putPostData("countryCode", countryCode);
        apiParams.putPostData("mobile", mobile);
        asyncRequestBoolean(apiParams, listener);
    }

    public void bindMobile(String countryCode, String mobile, String code, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_BIND_MOBILE, "1.0", countryCode);
        apiParams.setSessionRequire(true);
        apiParams.putPostData("countryCode", countryCode);
        apiParams.putPostData("mobile", mobile);
        apiParams.putPostData("code", code);
        asyncRequestBoolean(apiParams, listener);
    }

    public void thirdLogin(String countryCode, String accessToken, String type, String extraInfo, ResultListener<User> listener) {
        // Posts the token, type and extraInfo strings as given. Like the password login it makes
        // no setSessionRequire call, and it parses the answer as a User.
        ApiParams apiParams = new ApiParams(API_THIRD_LOGIN, "1.0", countryCode);
        apiParams.putPostData("countryCode", countryCode);
        apiParams.putPostData("accessToken", accessToken);
        apiParams.putPostData("type", type);
        apiParams.putPostData("extraInfo", extraInfo);
        asyncRequest(apiParams, User.class, listener);
    }

    /**
     * updateAvatar, updateNickName, updateTimeZone and updateTempUnit share one shape:
     * setSessionRequire(true), one post field named after the User field it matches, and a Boolean
     * answer.
     */
    public void updateAvatar(String headPic, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_AVATAR_UPDATE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("headPic", headPic);
        asyncRequestBoolean(apiParams, listener);
    }

    /**
     * Posts bizCode and key and returns the answer as a raw String, leaving any parsing to the
     * listener.
     */
    public void queryDomain(String bizCode, String key, ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams(API_BIZ_DOMAIN_GET, "1.0");
        apiParams.putPostData("bizCode", bizCode);
        apiParams.putPostData("key", key);
        asyncRequest(apiParams, String.class, listener);
    }

    public void queryAllDomains(ResultListener<String> listener) {
        // Builds the ApiParams inline with no post fields; as in queryDomain, the answer is a raw
        // String.
        asyncRequest(new ApiParams(API_BIZ_DOMAIN_LIST, "1.0"), String.class, listener);
    }

    public void updateNickName(String nickName, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_NICKNAME_UPDATE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("nickName", nickName);
        asyncRequestBoolean(apiParams, listener);
    }

    public void updateTimeZone(String timezoneId, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_TIMEZONE_UPDATE, "1.0");
        apiParams.setSessionRequire(true);
        // timezoneId is posted as the string given, under the same name as User's field.
        apiParams.putPostData("timezoneId", timezoneId);
        asyncRequestBoolean(apiParams, listener);
    }

    /** 1 is Celsius, 2 Fahrenheit, as the account's tempUnit. */
    public void updateTempUnit(int tempUnit, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_TEMP_UNIT_UPDATE, "1.0");
        apiParams.setSessionRequire(true);
        // Posted as an int, the same type as User.tempUnit.
        apiParams.putPostData("tempUnit", tempUnit);
        asyncRequestBoolean(apiParams, listener);
    }
}
