/*
 * Like the find-password callback, except that the pre-step also passes the origin country code
 * along with the merchant list.
 */
package com.tuya.smart.android.user.callback;

import com.tuya.smart.android.user.bean.TuyaMerchantBean;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * 发送找回密码验证码
 */
public interface ITuyaUserFindPasswordOriginalCallback extends IResultCallback {

    void preFindPassword(List<TuyaMerchantBean> merchantList, String originCountryCode);
}
