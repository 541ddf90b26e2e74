/*
 * Wraps combo requests in LightingComboBusiness and turns each Business.ResultListener answer into
 * an ITuyaResultCallback call. Each public method starts one request and gives an anonymous
 * listener. On failure the listener passes on the error code and message from BusinessResponse. On
 * success it passes the parsed bean or flag unchanged. The third String argument of each listener
 * method is ignored, and a null callback means the outcome is silently dropped.
 */
package com.tuya.smart.lighting.sdk.combo.model;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.account.ComboInfoBean;
import com.tuya.smart.lighting.sdk.bean.account.ComboListBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;
import com.tuya.smart.lighting.sdk.combo.business.LightingComboBusiness;

public class LightingComboModel {
    /**
     * Created once in the constructor and shared by all four requests, so every call goes through
     * the same business object.
     */
    private final LightingComboBusiness mComboBusiness;

    public LightingComboModel() {
        mComboBusiness = new LightingComboBusiness();
    }

    /**
     * Exposes the shared business object, so callers can issue requests on it directly without
     * this callback adaptation.
     */
    public LightingComboBusiness getLightingComboBusiness() {
        return mComboBusiness;
    }


    public void getComboList(final ITuyaResultCallback<ComboListBean> callback) {
        getLightingComboBusiness().getComboList(new Business.ResultListener<ComboListBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ComboListBean comboListBean, String s) {
                // Null checks like this one let callers fire a request and ignore its result.
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ComboListBean comboListBean, String s) {
                if (callback != null) {
                    callback.onSuccess(comboListBean);
                }
            }
        });
    }

    /**
     * The data string is forwarded untouched. The Boolean delivered on success is whatever the
     * business layer parsed, not a value computed here.
     */
    public void saveCombo(String data, final ITuyaResultCallback<Boolean> callback) {
        getLightingComboBusiness().saveCombo(data, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String version) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String version) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Takes no arguments, so the request carries only what LightingComboBusiness adds itself.
     */
    public void getComboDetail(final ITuyaResultCallback<ComboInfoBean> callback) {
        getLightingComboBusiness().getComboDetail(new Business.ResultListener<ComboInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ComboInfoBean result, String version) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ComboInfoBean result, String version) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Follows the same failure and success mapping as the other requests, with the result typed as
     * ValidateAlertInfoBean.
     */
    public void getComboStatus(final ITuyaResultCallback<ValidateAlertInfoBean> callback) {
        getLightingComboBusiness().getComboStatus(new Business.ResultListener<ValidateAlertInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ValidateAlertInfoBean result, String version) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ValidateAlertInfoBean result, String version) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }
}
