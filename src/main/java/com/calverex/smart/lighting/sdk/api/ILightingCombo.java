package com.calverex.smart.lighting.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.lighting.sdk.bean.account.ComboInfoBean;
import com.calverex.smart.lighting.sdk.bean.account.ComboListBean;
import com.calverex.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;

/**
 * Account combo operations, all asynchronous through IThingResultCallback: read the current combo
 * info, list combos, validate (which returns alert info), and bind one combo by its string ID.
 */
public interface ILightingCombo {
    void getComboInfo(IThingResultCallback<ComboInfoBean> result);
    void getComboList(IThingResultCallback<ComboListBean> result);
    void validateCombo(IThingResultCallback<ValidateAlertInfoBean> result);
    void bindCombo(String id, IThingResultCallback<Boolean> result);
}
