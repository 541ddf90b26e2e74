/*
 * Combo queries for status, detail and list, plus saving a chosen combo by its goodsCode; every
 * call answers through ITuyaResultCallback.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.account.ComboInfoBean;
import com.tuya.smart.lighting.sdk.bean.account.ComboListBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;

public interface ILightingCombo {
    void getComboStatus(ITuyaResultCallback<ValidateAlertInfoBean> callback);

    void getComboDetail(ITuyaResultCallback<ComboInfoBean> callback);

    void getComboList(ITuyaResultCallback<ComboListBean> callback);

    /**
     * The only write call here; it reports success as a Boolean.
     */
    void saveCombo(String goodsCode,ITuyaResultCallback<Boolean> callback);
}
