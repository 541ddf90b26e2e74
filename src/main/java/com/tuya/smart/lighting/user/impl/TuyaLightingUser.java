/*
 * Exposes the lighting user-account operations through one shared object that forwards each call,
 * unchanged, to a single LightingUserModel and returns nothing itself; results arrive only through
 * the given callbacks. getInstance builds that object lazily through Builder, and Builder supplies
 * a new LightingUserModel when none was set.
 */
package com.tuya.smart.lighting.user.impl;

import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.api.IGetQRCodeTokenCallback;
import com.tuya.smart.android.user.api.IGetQRDeviceInfoCallBack;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.api.ILightingUser;
import com.tuya.smart.lighting.sdk.bean.UserPermissionData;
import com.tuya.smart.lighting.sdk.bean.account.LightingUserDetailBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;
import com.tuya.smart.lighting.user.model.LightingUserModel;

/**
 * 用户账户管理
 */
public class TuyaLightingUser implements ILightingUser {

    /**
     * Set once in the constructor, so every call on one instance goes through the same model and
     * the plugins it looked up.
     */
    private final LightingUserModel mModel;

    /**
     * Holds only the object made by getInstance; objects made directly with Builder are separate
     * and are not stored here.
     */
    private static TuyaLightingUser mInstance;

    public static TuyaLightingUser getInstance() {
        // The null check and the creation both run under the class lock, so the first caller
        // creates the instance and every later caller gets the same one; the inner synchronized
        // re-enters a lock the thread already holds, which Java permits.
        synchronized (TuyaLightingUser.class) {
            if (null == mInstance) {
                synchronized (TuyaLightingUser.class) {
                    mInstance = new TuyaLightingUser.Builder().build();
                }
            }
            return mInstance;
        }
    }

    /**
     * Private, so Builder.build is the only way to create an instance.
     */
    private TuyaLightingUser(Builder builder) {
        this.mModel = builder.userModel;
    }

    /**
     * Lets callers reach the model's business layer and plugins directly.
     */
    public LightingUserModel getUserModel() {
        return mModel;
    }

    @Override
    public void getKeyFromPassword(String pwd, ITuyaResultCallback<String> listener) {
        mModel.getKeyFromPassword(pwd, listener);
    }

    @Override
    public void fetchUserPermissions(ITuyaResultCallback<UserPermissionData> listener) {
        mModel.getUserPermissions(listener);
    }

    @Override
    public void updateCompanyName(String companyName, ITuyaResultCallback<Boolean> listener) {
        mModel.updateCompanyName(companyName, listener);
    }

    @Override
    public void validateDevicePermission(long deviceId, ITuyaResultCallback<ValidateAlertInfoBean> listener) {
        mModel.validateDevicePermission(deviceId, listener);
    }

    @Override
    public void validateProjectPermission(ITuyaResultCallback<ValidateAlertInfoBean> listener) {
        mModel.validateProjectPermission(listener);
    }

    @Override
    public void getUserInfo(ITuyaResultCallback<LightingUserDetailBean> listener) {
        mModel.getUserInfo(listener);
    }

    @Override
    public void withdrawAccount(String espassword, ITuyaResultCallback listener) {
        mModel.withdrawAccount(espassword, listener);
    }

    @Override
    public void getQRCodeToken(String matter, IGetQRCodeTokenCallback iGetQRCodeTokenCallback) {
        // matter is passed as the model's first parameter, which the model names url.
        mModel.getQRCodeToken(matter, iGetQRCodeTokenCallback);
    }

    @Override
    public void QRCodeLogin(String countryCode, String account, ILoginCallback iLoginCallback) {
        // countryCode and account are passed by position into the model's qrcodeToken and url
        // parameters.
        mModel.QRCodeLogin(countryCode, account, iLoginCallback);
    }

    @Override
    public void QRcodeAuth(String deviceName, long gid, String token, IBooleanCallback iBooleanCallback) {
        // deviceName, gid and token reach the model as accessToken, opTime and qrcodeToken, in
        // that order.
        mModel.QRcodeAuth(deviceName, gid, token, iBooleanCallback);
    }

    @Override
    public void getQRDeviceAppInfo(String token, String accessToken, IGetQRDeviceInfoCallBack iGetQRDeviceInfoCallBack) {
        // accessToken is passed as the model's devId parameter.
        mModel.getQRDeviceAppInfo(token, accessToken, iGetQRDeviceInfoCallBack);
    }

    public static class Builder {
        private LightingUserModel userModel;

        public Builder setModel(LightingUserModel userModel) {
            this.userModel = userModel;
            return this;
        }

        public TuyaLightingUser build() {
            // Falling back to a new model here means build never produces an instance with a null
            // model.
            if (null == userModel)
                userModel = new LightingUserModel();
            return new TuyaLightingUser(this);
        }
    }

}
