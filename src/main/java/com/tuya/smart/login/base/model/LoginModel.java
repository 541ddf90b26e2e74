/*
 * Supports the user login page. It checks username and password locally, sending failures to the
 * handler as message 16. It fetches privacy or service agreement config through a shared helper
 * that differ only by result code, and starts the phone-binding or verification-code screens for a
 * result. The login business is created in the constructor and released in onDestroy.
 */
package com.tuya.smart.login.base.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.BindPhoneVerificationCodeActivity;
import com.tuya.smart.login.base.activity.SmsLoginPhoneBindActivity;
import com.tuya.smart.login.base.business.LoginBusiness;
import com.tuyasmart.stencil.utils.ActivityUtils;
import com.tuyasmart.stencil.utils.MessageUtil;

/**
 * 用户登录的代理
 */
public class LoginModel extends BaseModel {

    /**
     * 传递过来的user
     */
    public static final String KEY_USER = "json_user";

    /**
     * Extra key naming the email-bind flag. It is not read anywhere in this class.
     */
    public static final String EMAIL_BIND = "need_email_bind";

    public static final String CHECKITEMS = "checkItems";

    /**
     * The codes come in OK/FAIL pairs, 101/102 for privacy and 103/104 for service, so one handler
     * can tell the replies apart.
     */
    public static final int RESULT_GET_PRIVACY_OK = 101;
    public static final int RESULT_GET_PRIVACY_FAIL = 102;
    public static final int RESULT_GET_SERVICE_OK = 103;
    public static final int RESULT_GET_SERVICE_FAIL = 104;

    private LoginBusiness loginBusiness ;


    public LoginModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        loginBusiness = new LoginBusiness();
    }


    /**
     * No null check is needed here because the only constructor always sets loginBusiness.
     */
    @Override
    public void onDestroy() {
        loginBusiness.onDestroy();
    }

    public void getPrivacyAgreement(String countryCode) {
        getServiceBusiness(countryCode, RESULT_GET_PRIVACY_OK, RESULT_GET_PRIVACY_FAIL);
    }

    /**
     * Sends the common config under reslutOk or the error under resultFail. The request is made
     * only while loginBusiness exists; countryCode is not part of it.
     */
    private void getServiceBusiness(String countryCode, final int reslutOk, final int resultFail) {
        if (loginBusiness != null) {
            TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
                @Override
                public void onSuccess(CommonConfigBean result) {
                    resultSuccess(reslutOk, result);
                }

                @Override
                public void onError(String errorCode, String error) {
                    resultError(resultFail, errorCode, error);
                }
            });
        }
    }

    public void getServiceAgreement(String countryCode) {
        getServiceBusiness(countryCode, RESULT_GET_SERVICE_OK, RESULT_GET_SERVICE_FAIL);
    }

    /**
     * An empty or null name gives a failed Result carrying code "WHAT_USERNAME_ERROR". Anything
     * else passes.
     */
    private Result checkUsername(String username) {
        if (TextUtils.isEmpty(username)) {
            return new Result("WHAT_USERNAME_ERROR", "username error");
        }
        return new Result();
    }

    private Result checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return new Result("WHAT_PASSWORD_ERROR", "password error");
        }
        return new Result();
    }

    /**
     * The username is checked first. If it fails, its error is sent and the method returns false
     * without checking the password, so only one error message goes out. Example: "" and "" sends
     * WHAT_USERNAME_ERROR only. True means both are non-empty, and nothing is sent in that case.
     */
    public boolean loginWithPasswordCheck(String username, String password) {
        Result result = checkUsername(username);
        if (!result.isSuccess()) {
            Message msg = MessageUtil.getCallFailMessage(16, result.getErrorCode(), result.getError());
            mHandler.sendMessage(msg);
            return false;
        }
        result = checkPassword(password);
        if (!result.isSuccess()) {
            Message msg = MessageUtil.getCallFailMessage(16, result.getErrorCode(), result.getError());
            mHandler.sendMessage(msg);
            return false;
        }

        return true;
    }


    /**
     * mContext must be an Activity because it is cast for startActivityForResult. Request code
     * 1001 is what the caller matches in its result handler.
     */
    public void gotoBindActivity(String username, String countrycode, String phoneOrEmailType, boolean islogin) {
        Intent intent = new Intent(mContext, SmsLoginPhoneBindActivity.class);
        intent.putExtra("user_name", username);
        intent.putExtra("countrycode", countrycode);
        intent.putExtra("islogin", islogin);
        intent.putExtra("phoneOrEmailType", phoneOrEmailType);
        ActivityUtils.startActivityForResult((Activity) mContext, intent, 1001, 0, false);
    }

    /**
     * isBindBack travels under the "islogin" key, the same key gotoBindActivity uses for its
     * islogin flag. The password is passed along as an extra. The request code is also 1001, so
     * the result handler cannot tell this screen from the bind screen by code.
     */
    public void gotoLoginVertifyCodeActivity(String username, String countrycode, String password, boolean isBindBack, boolean isLoginCheck) {
        Intent intent = new Intent(mContext, BindPhoneVerificationCodeActivity.class);
        intent.putExtra("user_name", username);
        intent.putExtra("countrycode", countrycode);
        intent.putExtra("islogin", isBindBack);
        intent.putExtra("islogincheck", isLoginCheck);
        intent.putExtra("password", password);
        ActivityUtils.startActivityForResult((Activity) mContext, intent, 1001, 0, false);
    }

}
