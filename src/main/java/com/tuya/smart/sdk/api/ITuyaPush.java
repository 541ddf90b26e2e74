package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.push.PushStatusBean;
import com.tuya.smart.sdk.bean.push.PushType;

/**
 * The push settings of the account: the device's push token and the push switches.
 */
public interface ITuyaPush {
    void registerDevice(String token, String pushProvider, IResultCallback callback);

    void setPushStatus(boolean open, ITuyaDataCallback<Boolean> callback);

    void getPushStatus(ITuyaResultCallback<PushStatusBean> callback);

    void setPushStatusByType(PushType type, boolean open, ITuyaDataCallback<Boolean> callback);

    void getPushStatusByType(PushType type, ITuyaDataCallback<Boolean> callback);

    boolean getMarketingStatusFromCache();

    void onDestroy();
}
