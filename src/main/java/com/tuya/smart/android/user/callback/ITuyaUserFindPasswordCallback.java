/*
 * A result callback that also receives a merchant list before a password recovery goes ahead.
 */
package com.tuya.smart.android.user.callback;

import com.tuya.smart.android.user.bean.TuyaMerchantBean;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public interface ITuyaUserFindPasswordCallback extends IResultCallback {

    void preFindPassword(List<TuyaMerchantBean> merchantList);
}
