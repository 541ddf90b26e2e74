/*
 * Declares the account calls of the app: sending and checking verification codes, registering,
 * logging in by password, code or third-party token, logging out, and editing the logged-in user's
 * profile and settings. The network calls report through callbacks, while getUser, saveUser and
 * isLogin return at once. Request beans carry the inputs of the code-based flows.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.android.user.api.IWhiteListCallback;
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
import com.tuya.smart.android.user.callback.ITuyaUserLoginCallback;
import com.tuya.smart.android.user.callback.ITuyaUserResultCallback;
import com.tuya.smart.sdk.enums.TempUnitEnum;

import com.tuya.smart.android.user.api.IReNickNameCallback;

import java.io.File;
import java.util.List;

/**
 * The account of the app: register, log in and out, and the logged-in user.
 */
public interface ITuyaUser {
    void getValidateCode(TuyaUserSendCodeReqBean reqBean, IResultCallback callback);

    void register(TuyaUserRegisterReqBean reqBean, ITuyaUserResultCallback<TuyaUserSimpleBean> callback);

    void loginWithPassword(TuyaUserLoginWithPwdReqBean reqBean, ITuyaUserLoginCallback<User> callback);

    /**
     * The two logout overloads take the same action in their names and differ only in the callback
     * type they report to.
     */
    void logout(ILogoutCallback callback);

    void logout(IResultCallback callback);

    /**
     * Asynchronous, unlike getUser below, which returns a User directly with no callback.
     */
    void getUserInfo(ITuyaUserResultCallback<User> callback);

    User getUser();

    void saveUser(User user);

    boolean isLogin();

    void getCommonServices(ICommonConfigCallback callback);

    void getWhiteListWhoCanSendMobileCodeSuccess(IWhiteListCallback callback);

    void loginWithVerifyCode(TuyaUserLoginWithCodeReqBean reqBean, ITuyaUserLoginCallback<User> callback);

    void checkValidateCode(TuyaUserCheckValidateCodeReqBean reqBean, IResultCallback callback);

    void queryMerchantList(TuyaUserQueryMerchantWithCodeReqBean reqBean, ITuyaUserResultCallback<List<TuyaMerchantBean>> callback);

    void findPassword(TuyaUserFindPwdReqBean reqBean, IResultCallback callback);

    /**
     * bindMobile needs a code; sendBindVerifyCode is the call here that asks for one to be sent to
     * the same country code and phone number.
     */
    void sendBindVerifyCode(String countryCode, String phoneNumber, IResultCallback callback);

    void bindMobile(String countryCode, String phoneNumber, String code, IResultCallback callback);

    /**
     * type names the third-party login kind, and accessToken and extraInfo are passed with it; the
     * result comes through ILoginCallback rather than the ITuyaUserLoginCallback of the other
     * logins.
     */
    void thirdLogin(String countryCode, String accessToken, String type, String extraInfo, ILoginCallback callback);

    void uploadUserAvatar(File file, IResultCallback callback);

    void updateNickName(String nickName, IReNickNameCallback callback);

    void updateTimeZone(String timezoneId, IResultCallback callback);

    void setTempUnit(TempUnitEnum unit, IResultCallback callback);

    /**
     * Looks up one domain by business code and key, while queryAllBizDomains fetches them all;
     * both report through IQurryDomainCallback.
     */
    void queryDomainByBizCodeAndKey(String bizCode, String key, IQurryDomainCallback callback);

    void queryAllBizDomains(IQurryDomainCallback callback);
}
