/*
 * Sends the account's push requests to the cloud and passes pushed messages on to in-app
 * listeners. Each request is built by params and handed to Business's async helpers, with an
 * adapter for the caller's callback. The typed switch requests go through marketing, which stores
 * the marketing switch in preferences so getMarketingStatusFromCache can read it with no request.
 * Registering a listener adds it to a static collection and registers the one static PUSHES
 * listener on the MQTT channel. PUSHES then sends each protocol-15 message to both collections.
 */
package com.tuya.smart.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.android.mqtt.TuyaMqttChannel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.push.bean.PushAlarmBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;
import com.tuya.smart.sdk.api.ITuyaPush;
import com.tuya.smart.sdk.bean.push.PushStatusBean;
import com.tuya.smart.sdk.bean.push.PushType;
import com.tuya.smart.sdk.bean.push.TuyaPushBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The account's push settings in the cloud: the phone's push token and the push switches. The
 * marketing switch last read or set is kept for reading without a request. Push messages come over
 * the MQTT channel (protocol 15) while the app runs: to the push alarm listeners, and to the
 * listeners of a registered Tuya push token.
 */
public class TuyaPush extends Business implements ITuyaPush {
    /**
     * Cloud API names; each request below uses one of them through params.
     */
    public static final String API_REGISTER_DEVICE = "tuya.m.push.device.register";
    public static final String API_STATUS_GET = "tuya.m.push.status.get";
    public static final String API_STATUS_SET = "tuya.m.push.status.set";
    public static final String API_TYPE_STATUS_GET = "tuya.m.push.type.status.get";
    public static final String API_TYPE_STATUS_SET = "tuya.m.push.type.status.set";
    /**
     * Preferences file and key for the cached marketing switch; with no app context nothing is
     * read or written.
     */
    private static final String PREFS = "tuya_push";
    private static final String KEY_MARKETING = "marketing";
    /**
     * Only MQTT messages with this protocol number reach the listeners.
     */
    public static final int PROTOCOL_PUSH = 15;

    /**
     * Static, so every TuyaPush instance shares these listeners and they outlive any instance; the
     * copy-on-write list lets PUSHES iterate while another thread registers.
     */
    private static final List<ITuyaGetBeanCallback<PushAlarmBean>> sAlarmListeners = new CopyOnWriteArrayList<>();
    /**
     * Keyed by token, so a second callback for the same token replaces the first;
     * ConcurrentHashMap takes no nulls, so a null token or callback throws NullPointerException.
     */
    private static final Map<String, ITuyaDataCallback<TuyaPushBean>> sTokenListeners = new ConcurrentHashMap<>();
    private static final ITuyaMqttRetainChannelListener PUSHES = new ITuyaMqttRetainChannelListener() {
        @Override
        public void onMessageReceived(MqttMessageBean bean) {
            JSONObject data = bean.getData();
            // Messages of another protocol, or with no data, are dropped before any conversion.
            if (bean.getProtocol() != PROTOCOL_PUSH || data == null) {
                return;
            }
            // Alarm listeners are told first; each one gets its own bean, because data is
            // converted once per listener.
            for (ITuyaGetBeanCallback<PushAlarmBean> listener : sAlarmListeners) {
                listener.onResult(data.toJavaObject(PushAlarmBean.class));
            }
            // Every token listener gets every push message; the token only decides which map entry
            // gets replaced.
            for (ITuyaDataCallback<TuyaPushBean> listener : sTokenListeners.values()) {
                listener.onSuccess(data.toJavaObject(TuyaPushBean.class));
            }
        }
    };

    @Override
    public void registerDevice(String token, String pushProvider, final IResultCallback callback) {
        ApiParams apiParams = params(API_REGISTER_DEVICE);
        apiParams.putPostData("token", token);
        apiParams.putPostData("provider", pushProvider);
        asyncRequestBoolean(apiParams, done(callback));
    }

    @Override
    public void registerTuyaPushListener(String token, ITuyaDataCallback<TuyaPushBean> callback) {
        sTokenListeners.put(token, callback);
        TuyaMqttChannel.getInstance().registerMqttRetainChannelListener(PUSHES);
    }

    @Override
    public void registerPushAlarmListener(ITuyaGetBeanCallback<PushAlarmBean> listener) {
        // The contains check keeps one entry per listener, so registering the same listener again
        // does not double its calls.
        if (!sAlarmListeners.contains(listener)) {
            sAlarmListeners.add(listener);
        }
        TuyaMqttChannel.getInstance().registerMqttRetainChannelListener(PUSHES);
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
        // The enum constant's name is sent, e.g. PushType.PUSH_MARKETING is sent as
        // "PUSH_MARKETING".
        apiParams.putPostData("type", type.name());
        apiParams.putPostData("open", open);
        // open is passed on, so the cached marketing switch follows the value that was sent, not
        // the one the cloud returns.
        asyncRequestBoolean(apiParams, marketing(type, open, callback));
    }

    @Override
    public void getPushStatusByType(final PushType type, final ITuyaDataCallback<Boolean> callback) {
        ApiParams apiParams = params(API_TYPE_STATUS_GET);
        apiParams.putPostData("type", type.name());
        // Passing null for open makes marketing cache the value the cloud returns.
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
                    // On failure the cloud's code and message are passed on and the cache is left
                    // as it was.
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // Example: setting PUSH_MARKETING with open true caches true whatever bizResult
                // is; reading it when the result is false caches false; any other type caches
                // nothing.
                Boolean marketing = open != null ? open : bizResult;
                // A null value is not written, so the cache keeps its last value when a read
                // returns no result.
                if (type == PushType.PUSH_MARKETING && marketing != null) {
                    saveMarketing(marketing);
                }
                if (callback != null) {
                    // The callback gets the cloud's result even for a set, not the open value that
                    // was cached.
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
        // Null before the network layer has an app context; callers then skip the cache.
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static ApiParams params(String api) {
        ApiParams apiParams = new ApiParams(api, "1.0");
        // Every push request needs the logged-in session.
        apiParams.setSessionRequire(true);
        return apiParams;
    }
}
