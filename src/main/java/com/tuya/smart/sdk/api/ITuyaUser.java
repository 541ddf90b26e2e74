package com.tuya.smart.sdk.api;

import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IWhiteListCallback;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithPwdReqBean;
import com.tuya.smart.android.user.bean.TuyaUserRegisterReqBean;
import com.tuya.smart.android.user.bean.TuyaUserSendCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserSimpleBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.user.callback.ITuyaUserLoginCallback;
import com.tuya.smart.android.user.callback.ITuyaUserResultCallback;

/**
 * The account of the app: register, log in and out, and the logged-in user.
 */
public interface ITuyaUser {
    void getValidateCode(TuyaUserSendCodeReqBean reqBean, IResultCallback callback);

    void register(TuyaUserRegisterReqBean reqBean, ITuyaUserResultCallback<TuyaUserSimpleBean> callback);

    void loginWithPassword(TuyaUserLoginWithPwdReqBean reqBean, ITuyaUserLoginCallback<User> callback);

    void logout(ILogoutCallback callback);

    void logout(IResultCallback callback);

    void getUserInfo(ITuyaUserResultCallback<User> callback);

    User getUser();

    void saveUser(User user);

    boolean isLogin();

    void getCommonServices(ICommonConfigCallback callback);

    void getWhiteListWhoCanSendMobileCodeSuccess(IWhiteListCallback callback);
}
