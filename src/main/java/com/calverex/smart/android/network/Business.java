/*
 * Each instance owns one main-version client and forwards every request, cancel and destroy to it.
 * Every listener passed in is adapted: the adapter converts the response envelope with
 * BusinessResponse.of before calling the caller's listener. On success, it first hands the reply's
 * server time to TimeStampManager, so the shared cloud clock follows each successful reply. A null
 * listener is allowed; the request still runs.
 */
package com.calverex.smart.android.network;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.network.util.TimeStampManager;

import java.util.ArrayList;

/**
 * The second version's cloud client: the same client as
 * {@link com.tuya.smart.android.network.Business}, answering with this version's response type.
 */
public class Business {
    private final com.tuya.smart.android.network.Business mClient = new com.tuya.smart.android.network.Business();

    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);

        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);
    }

    /**
     * With no class given, the result is parsed as a fastjson JSONObject.
     */
    public void asyncRequest(ThingApiParams apiParams, ResultListener<JSONObject> listener) {
        mClient.asyncRequest(apiParams, JSONObject.class, adapt(listener));
    }

    public <T> void asyncRequest(ThingApiParams apiParams, Class<T> cls, ResultListener<T> listener) {
        mClient.asyncRequest(apiParams, cls, adapt(listener));
    }

    public void asyncRequestBoolean(ThingApiParams apiParams, ResultListener<Boolean> listener) {
        mClient.asyncRequest(apiParams, Boolean.class, adapt(listener));
    }

    /**
     * The result is a list whose elements are parsed as cls.
     */
    public <T> void asyncArrayList(ThingApiParams apiParams, Class<T> cls, ResultListener<ArrayList<T>> listener) {
        mClient.asyncArrayList(apiParams, cls, adapt(listener));
    }

    public void cancelAll() {
        mClient.cancelAll();
    }

    public void onDestroy() {
        mClient.onDestroy();
    }

    private static <T> com.tuya.smart.android.network.Business.ResultListener<T> adapt(final ResultListener<T> listener) {
        return new com.tuya.smart.android.network.Business.ResultListener<T>() {
            @Override
            public void onFailure(com.tuya.smart.android.network.http.BusinessResponse bizResponse, T bizResult, String apiName) {
                if (listener != null) {
                    // A failure leaves the cloud clock as it was.
                    listener.onFailure(BusinessResponse.of(bizResponse), bizResult, apiName);
                }
            }

            @Override
            public void onSuccess(com.tuya.smart.android.network.http.BusinessResponse bizResponse, T bizResult, String apiName) {
                // Done before the null check, so the clock is corrected even when no one listens.
                // A reply with time 0 changes nothing, because TimeStampManager ignores values
                // that are not positive.
                TimeStampManager.instance().onServerTime(bizResponse.getT());
                if (listener != null) {
                    listener.onSuccess(BusinessResponse.of(bizResponse), bizResult, apiName);
                }
            }
        };
    }
}
