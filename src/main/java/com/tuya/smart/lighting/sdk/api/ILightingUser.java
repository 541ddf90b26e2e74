package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.api.IGetQRCodeTokenCallback;
import com.tuya.smart.android.user.api.IGetQRDeviceInfoCallBack;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.UserPermissionData;
import com.tuya.smart.lighting.sdk.bean.account.LightingUserDetailBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;

/**
 * 定义 创建者 登录相关的操作
 *
 */
public interface ILightingUser {
    /**
     * 获取用户信息
     *
     * @param callback
     */
    void getUserInfo(ITuyaResultCallback<LightingUserDetailBean> callback);

    /**
     * 获取用户权限列表
     *
     * @param callback
     */
    void fetchUserPermissions(ITuyaResultCallback<UserPermissionData> callback);

    /**
     * 根据密码获取对应的key
     *
     * @param password 密码
     */
    void getKeyFromPassword(String password, ITuyaResultCallback<String> callback);

    /**
     * 验证权限, 弹出alert
     *
     * @param callback
     */
    void validateProjectPermission(ITuyaResultCallback<ValidateAlertInfoBean> callback);

    /**
     * 验证权限, 弹出alert
     *
     * @param projectId 用来获取对应的权限发放码
     * @param callback
     */
    void validateDevicePermission(long projectId, ITuyaResultCallback<ValidateAlertInfoBean> callback);

    /**
     * 获取二维码token
     *
     * @param matter
     * @param callback
     */
    void getQRCodeToken(String matter, IGetQRCodeTokenCallback callback);

    /**
     * 根据TOKEN获取设备信息
     *
     * @param token
     * @param accessToken
     * @param callback
     */
    void getQRDeviceAppInfo(String token, String accessToken, IGetQRDeviceInfoCallBack callback);

    /**
     * 二维码授权
     *
     * @param deviceName
     * @param gid
     * @param token
     * @param callback
     */
    void QRcodeAuth(String deviceName, long gid, String token, IBooleanCallback callback);


    /**
     * 二维码登录
     *
     * @param countryCode
     * @param account
     * @param callback
     */
    void QRCodeLogin(String countryCode, String account, ILoginCallback callback);

    /**
     * 提交公司信息
     *
     * @param companyName
     * @param callback
     */
    void updateCompanyName(String companyName, ITuyaResultCallback<Boolean> callback);

    /**
     * 注销账号
     * @param password
     * @param callback
     */
    void withdrawAccount(String password, ITuyaResultCallback callback);
}
