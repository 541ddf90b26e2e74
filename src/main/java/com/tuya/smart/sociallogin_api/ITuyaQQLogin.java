package com.tuya.smart.sociallogin_api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public interface ITuyaQQLogin {

    /**
     * Request code that onActivityResultData compares against to spot the QQ login result.
     */
    int REQUEST_LOGIN = 11101;

    /**
     * isSupportQQLogin
     * @return check support qq login.
     */
    boolean isSupportQQLogin();
    /**
     * doLogin
     * @param activity
     * @param appId
     * @param listener
     */
    void doLogin(Activity activity, String appId, ISocialListener listener);

    /**
     * requestCode, resultCode, data必须原样返回
     * @param requestCode
     * @param resultCode
     * @param data
     */
    boolean onActivityResultData(int requestCode, int resultCode, Intent data, ISocialListener listener);

    /**
     * isQQSessionValid
     * @return
     */
    boolean isQQSessionValid();

    /**
     * loadSession
     * @return
     */
    JSONObject loadSession();

    /**
     * logout
     * @param context
     */
    void logout(Context context);
}
