package com.tuya.smart.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaPush;
import com.tuya.smart.sdk.bean.push.PushStatusBean;
import com.tuya.smart.sdk.bean.push.PushType;

/**
 * The account's push settings in the cloud: the phone's push token and the push switches. The
 * marketing switch last read or set is kept for reading without a request.
 */
public class TuyaPush extends Business implements ITuyaPush {
    public static final String API_REGISTER_DEVICE = "tuya.m.push.device.register";
    public static final String API_STATUS_GET = "tuya.m.push.status.get";
    public static final String API_STATUS_SET = "tuya.m.push.status.set";
    public static final String API_TYPE_STATUS_GET = "tuya.m.push.type.status.get";
    public static final String API_TYPE_STATUS_SET = "tuya.m.push.type.status.set";
    private static final String PREFS = "tuya_push";
    private static final String KEY_MARKETING = "marketing";

    @Override
    public void registerDevice(String token, String pushProvider, final IResultCallback callback) {
        ApiParams apiParams = params(API_REGISTER_DEVICE);
        apiParams.putPostData("token", token);
        apiParams.putPostData("provider", pushProvider);
        asyncRequestBoolean(apiParams, done(callback));
    }

    @Override
    public void setPushStatus(boolean open, ITuyaDataCallback<Boolean> callback) {
        ApiParams apiParams = params(API_STATUS_SET);
        apiParams.putPostData("open", open);
        asyncRequestBoolean(apiParams, data(callback));
    }

    @Override
    public void getPushStatus(final ITuyaResultCallback<PushStatusBean> callback) {
        asyncRequest(params(API_STATUS_GET), PushStatusBean.class, listener(callback));
    }

    @Override
    public void setPushStatusByType(PushType type, final boolean open, ITuyaDataCallback<Boolean> callback) {
        ApiParams apiParams = params(API_TYPE_STATUS_SET);
        apiParams.putPostData("type", type.name());
        apiParams.putPostData("open", open);
        asyncRequestBoolean(apiParams, marketing(type, open, callback));
    }

    @Override
    public void getPushStatusByType(final PushType type, final ITuyaDataCallback<Boolean> callback) {
        ApiParams apiParams = params(API_TYPE_STATUS_GET);
        apiParams.putPostData("type", type.name());
        asyncRequestBoolean(apiParams, marketing(type, null, callback));
    }

    @Override
    public boolean getMarketingStatusFromCache() {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean(KEY_MARKETING, false);
    }

    /**
     * Hands the answer on; for the marketing switch it keeps the switch that the cloud took (open),
     * or the one that the cloud read when open is null.
     */
    private static ResultListener<Boolean> marketing(final PushType type, final Boolean open,
                                                     final ITuyaDataCallback<Boolean> callback) {
        return new ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                Boolean marketing = open != null ? open : bizResult;
                if (type == PushType.PUSH_MARKETING && marketing != null) {
                    saveMarketing(marketing);
                }
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        };
    }

    private static void saveMarketing(boolean open) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_MARKETING, open).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = TuyaSmartNetWork.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static ApiParams params(String api) {
        ApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        return apiParams;
    }
}
