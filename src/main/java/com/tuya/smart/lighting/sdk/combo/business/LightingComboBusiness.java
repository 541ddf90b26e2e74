/*
 * Calls four combo endpoints at version 1.0 through the inherited async helpers: the combo list,
 * saving a chosen version, combo detail and combo validation status, each reply parsed into its
 * own bean type or a Boolean.
 */
package com.tuya.smart.lighting.sdk.combo.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.account.ComboInfoBean;
import com.tuya.smart.lighting.sdk.bean.account.ComboListBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;

public class LightingComboBusiness extends Business {

    public void getComboList(ResultListener<ComboListBean> listener) {

        ApiParams params = new ApiParams("tuya.m.cl.register.success", "1.0");
        asyncRequest(params, ComboListBean.class, listener);
    }

    /**
     * The version string is the only post data any of these requests send.
     */
    public void saveCombo(String version, ResultListener<Boolean> listener) {

        ApiParams params = new ApiParams("tuya.m.cl.combo.save", "1.0");
        params.putPostData("version", version);
        asyncRequest(params, Boolean.class, listener);

    }

    public void getComboDetail(ResultListener<ComboInfoBean> listener) {
        ApiParams params = new ApiParams("tuya.m.cl.combo.detail", "1.0");
        asyncRequest(params, ComboInfoBean.class, listener);
    }

    public void getComboStatus(ResultListener<ValidateAlertInfoBean> listener) {
        ApiParams params = new ApiParams("tuya.m.cl.combo.validate", "1.0");
        asyncRequest(params, ValidateAlertInfoBean.class, listener);
    }
}
