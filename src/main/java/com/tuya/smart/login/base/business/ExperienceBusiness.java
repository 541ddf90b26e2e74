/*
 * Wraps the account endpoints used by the guest flow: guest register-and-login, binding a guest to
 * a phone, email or user name, and sending codes. It also fetches user info and tokens and makes
 * the apply-logout call. Each method builds ApiParams from an API name, a version and, where
 * given, the country code, then adds post fields. Business.asyncRequest parses the reply into the
 * given class and delivers it to the listener. The calls made before a session exists turn the
 * session requirement off.
 */
package com.tuya.smart.login.base.business;

import com.tuya.sdk.user.bean.TokenBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.login.base.bean.PersonalBean;

public class ExperienceBusiness extends Business {

    private static final String API_TOURIST_REGISTER_MOBILE = "tuya.m.user.bind.mobile";         //游客注册
    private static final String APT_TOURIST_REGISTER_EMAIL = "tuya.m.user.bind.email";
    //游客注册并登陆
    private static final String API_TOURIST_REGISTER_AND_LOGIN = "tuya.m.user.guest.register";

    private static final String API_USER_USERNAME_CODE_GET = "tuya.m.user.username.code.get";

    private static final String API_TOURIST_BIND_USER = "tuya.m.user.guest.bind.username";  //游客绑定用户名

    private static final String API_USER_INFO_UPDATE = "tuya.m.user.info.get";

    private static final String API_USER_USERNAME_TOKEN_GET = "tuya.m.user.username.token.get";

    private static final String API_APPLY_LOGIN_OUT = "tuya.m.user.apply.logout";

    private static final String USERNAME = "username";
    private static final String COUNTRY_CODE = "countryCode";
    private static final String NICK_NAME = "nickName";

    private static final String CODE_TYPE = "codeType";

    private static final String SERVER = "server";

    //游客注册并登陆
    public void touristRegisterAndLogin(final String countryCode, final String nickName, String options, ResultListener<User> listener) {
        // Version 1.0, and the country code goes into both ApiParams and the post body. No session
        // is required, and the reply is parsed as a User.
        ApiParams mApiParams = new ApiParams(API_TOURIST_REGISTER_AND_LOGIN, "1.0", countryCode);
        mApiParams.setSessionRequire(false);
        mApiParams.putPostData(COUNTRY_CODE, countryCode);
        mApiParams.putPostData(NICK_NAME, nickName);
        // options is forwarded exactly as given; it is neither built nor checked here.
        mApiParams.putPostData("options", options);
        asyncRequest(mApiParams, User.class, listener);
    }

    //游客注册
    public void touristRegisterByPhone(final String countryCode, String phone, String code, String password, ResultListener<Boolean> listener) {
        // Version 2.0 phone binding; the session flag is left at the ApiParams default, unlike the
        // register-and-login call.
        ApiParams mApiParams = new ApiParams(API_TOURIST_REGISTER_MOBILE, "2.0", countryCode);
        mApiParams.putPostData(COUNTRY_CODE, countryCode);
        mApiParams.putPostData("mobile", phone);
        mApiParams.putPostData("code", code);
        mApiParams.putPostData("password", password);
        asyncRequest(mApiParams, Boolean.class, listener);
    }

    //游客注册----email
    public void touristRegisterByEmail(final String countryCode, String email, String code, String uid, String password, ResultListener<Boolean> listener) {

        ApiParams mApiParams = new ApiParams(APT_TOURIST_REGISTER_EMAIL, "2.0", countryCode);
        mApiParams.putPostData(COUNTRY_CODE, countryCode);
        mApiParams.putPostData("email", email);
        mApiParams.putPostData("code", code);
        // The uid argument is sent under the field name sId.
        mApiParams.putPostData("sId", uid);
        mApiParams.putPostData("password", password);
        asyncRequest(mApiParams, Boolean.class, listener);
    }

    //申请验证码
    public void sendVerifyCodeWithUserName(String userName, String token, String countryCode, int codeType, ResultListener<String> listener) {
        // Version 3.0 with no session required. codeType is posted as an int, and the reply is
        // taken as a plain String.
        ApiParams mApiParams = new ApiParams(API_USER_USERNAME_CODE_GET, "3.0", countryCode);
        mApiParams.setSessionRequire(false);
        mApiParams.putPostData(COUNTRY_CODE, countryCode);
        mApiParams.putPostData(USERNAME, userName);
        mApiParams.putPostData(CODE_TYPE, codeType);
        asyncRequest(mApiParams, String.class, listener);
    }

    //游客绑定用户名
    public void touristRegisterByUserName(String countryCode, String username, String code,
                                          String pwd, String token, boolean isEncrypt,
                                          ResultListener<Boolean> listener) {
        ApiParams mApiParams = new ApiParams(API_TOURIST_BIND_USER, "1.0", countryCode);
        mApiParams.putPostData(COUNTRY_CODE, countryCode);
        mApiParams.putPostData(USERNAME, username);
        mApiParams.putPostData("code", code);
        // The password field is named passwd for this endpoint, and ifencrypt is posted as 1 when
        // isEncrypt is true and 0 otherwise.
        mApiParams.putPostData("passwd", pwd);
        mApiParams.putPostData("token", token);
        mApiParams.putPostData("ifencrypt", isEncrypt ? 1 : 0);
        asyncRequest(mApiParams, Boolean.class, listener);
    }


    //重新获取用户info
    public void userInfoUpdate(ResultListener<PersonalBean> listener) {
        // No country code is given for this call. It requires a logged-in session and parses the
        // reply into PersonalBean.
        ApiParams mApiParams = new ApiParams(API_USER_INFO_UPDATE, "1.0");
        mApiParams.setSessionRequire(true);
        asyncRequest(mApiParams, PersonalBean.class, listener);
    }

    //获取用户名token
    public void userNameTokenGet(String countryCode, String mUsername, boolean isUid, String type, ResultListener<TokenBean> listener) {
        // isUid and type are passed through unchanged, type under the field name server. No
        // session is needed, and the reply becomes a TokenBean.
        ApiParams mApiParams = new ApiParams(API_USER_USERNAME_TOKEN_GET, "2.0", countryCode);
        mApiParams.putPostData(COUNTRY_CODE, countryCode);
        mApiParams.putPostData(USERNAME, mUsername);
        mApiParams.putPostData("isUid", isUid);
        mApiParams.putPostData(SERVER, type);
        mApiParams.setSessionRequire(false);
        asyncRequest(mApiParams, TokenBean.class, listener);
    }

    //申请注销
    public void appLoginOut(String isImmediately, ResultListener<Boolean> listener) {
        ApiParams mApiParams = new ApiParams(API_APPLY_LOGIN_OUT, "2.0");
        // isImmediately is a String and is posted unchanged, so the caller decides its exact
        // value.
        mApiParams.putPostData("immediately", isImmediately);
        asyncRequest(mApiParams, Boolean.class, listener);
    }

}
