/*
 * Origin-country variant of the login callback: both the pre-login merchant list and the success
 * result carry an origin country code.
 */
package com.tuya.smart.android.user.callback;

import com.tuya.smart.android.user.bean.TuyaMerchantBean;

import java.util.List;

public interface ITuyaUserLoginOriginalCallback<T> extends ITuyaUserResultOriginalCallback<T> {

    /**
     * 登录前返回商家列表信息，如果调用继续登录，需调用接口 loginWithReLogin 再次登录
     */
    void onPreLogin(List<TuyaMerchantBean> merchantList, String originCountryCode);

}
