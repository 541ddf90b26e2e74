/*
 * Wraps the lighting account server calls. Each method builds an ApiParams with an API name and
 * version "1.0", adds post data, and passes the response class and listener to the inherited
 * asyncRequest. The methods share no state beyond the four QR API names, so they can be called in
 * any order.
 */
package com.tuya.smart.lighting.user.business;

import com.tuya.sdk.user.bean.KeyBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.QRDeviceInfoBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.lighting.sdk.bean.UserPermissionData;
import com.tuya.smart.lighting.sdk.bean.account.LightingUserDetailBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;

public class LightingUserBusiness extends Business {


    /**
     * Instance fields holding the API names used by the four QR methods below.
     */
    private String API_QR_TOKEN_CREATE = "tuya.m.user.qr.token.create";
    private String API_QR_TOKEN_LOGIN = "tuya.industry.base.app.admin.qrLogin";
    private String API_QR_TOKEN_USER_GET = "tuya.m.user.qr.token.user.get";
    private String API_QR_TOKEN_INFO = "tuya.industry.base.app.admin.qrCodeInfo";


    /**
     * Marks the request as needing a session; most other non-QR calls here leave the session flag
     * at its default.
     */
    public void getUserPermissions(ResultListener<UserPermissionData> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.user.permissions", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, UserPermissionData.class, listener);
    }

    /**
     * Sends the password as post data and expects the response as a KeyBean.
     */
    public void getKeyFromPassword(String pwd, ResultListener<KeyBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.user.pwd.check", "1.0");
        apiParams.putPostData("password", pwd);
        asyncRequest(apiParams, KeyBean.class, listener);
    }

    public void updateCompanyName(String companyName, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.company.update", "1.0");
        apiParams.putPostData("companyName", companyName);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * The device id is carried in the request's gid slot, not in the post data.
     */
    public void validateDevicePermission(long devId, ResultListener<ValidateAlertInfoBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.device.validate", "1.0");
        apiParams.setGid(devId);
        asyncRequest(apiParams, ValidateAlertInfoBean.class, listener);
    }

    public void validateProjectPermission(ResultListener<ValidateAlertInfoBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.project.validate", "1.0");
        asyncRequest(apiParams, ValidateAlertInfoBean.class, listener);
    }

    public void getUserInfo(ResultListener<LightingUserDetailBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.user.detail", "1.0");
        asyncRequest(apiParams, LightingUserDetailBean.class, listener);
    }

    public void withdrawAccount(String key, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.user.withdraw", "1.0");
        apiParams.putPostData("key", key);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * The QR methods pass uid as the third ApiParams argument. Token creation and token user
     * lookup run without a session, while QR login and token info require one.
     */
    public void getQRToken(String uid, ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams(API_QR_TOKEN_CREATE, "1.0", uid);
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, String.class, listener);
    }

    /**
     * The uuid parameter is sent as the "homeId" post field alongside the token.
     */
    public void qrTokenLogin(String uid, long uuid, String token, ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams(API_QR_TOKEN_LOGIN, "1.0", uid);
        apiParams.setSessionRequire(true);
        apiParams.putPostData("token", token);
        apiParams.putPostData("homeId", uuid);
        asyncRequest(apiParams, String.class, listener);
    }

    public void tokenInfo(String uid, String token, ResultListener<QRDeviceInfoBean> listener) {
        ApiParams apiParams = new ApiParams(API_QR_TOKEN_INFO, "1.0", uid);
        apiParams.setSessionRequire(true);
        apiParams.putPostData("token", token);
        asyncRequest(apiParams, QRDeviceInfoBean.class, listener);
    }

    /**
     * Returns the User tied to a QR token, with no session required.
     */
    public void tokenUserGet(String uid, String token, ResultListener<User> listener) {
        ApiParams apiParams = new ApiParams(API_QR_TOKEN_USER_GET, "1.0", uid);
        apiParams.setSessionRequire(false);
        apiParams.putPostData("token", token);
        asyncRequest(apiParams, User.class, listener);
    }
}
