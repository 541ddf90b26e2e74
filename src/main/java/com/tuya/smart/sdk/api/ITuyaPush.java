package com.tuya.smart.sdk.api;

import com.tuya.smart.android.push.bean.PushAlarmBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.push.PushStatusBean;
import com.tuya.smart.sdk.bean.push.PushType;
import com.tuya.smart.sdk.bean.push.TuyaPushBean;

/**
 * The push settings of the account: the device's push token and the push switches.
 */
public interface ITuyaPush {
    void registerDevice(String token, String pushProvider, IResultCallback callback);

    /** Hands the messages sent to the registered Tuya push token to the callback. */
    void registerTuyaPushListener(String token, ITuyaDataCallback<TuyaPushBean> callback);

    /** Hands the alarms pushed to the account to the listener while the app runs. */
    void registerPushAlarmListener(ITuyaGetBeanCallback<PushAlarmBean> listener);

    void setPushStatus(boolean open, ITuyaDataCallback<Boolean> callback);

    void getPushStatus(ITuyaResultCallback<PushStatusBean> callback);

    void setPushStatusByType(PushType type, boolean open, ITuyaDataCallback<Boolean> callback);

    void getPushStatusByType(PushType type, ITuyaDataCallback<Boolean> callback);

    boolean getMarketingStatusFromCache();

    void onDestroy();
}
