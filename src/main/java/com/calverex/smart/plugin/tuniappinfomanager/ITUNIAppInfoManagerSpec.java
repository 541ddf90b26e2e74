/*
 * The calls a mini-app uses to read facts about the host app and its current Wi-Fi.
 */
package com.calverex.smart.plugin.tuniappinfomanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniappinfomanager.bean.AppInfoBean;
import com.calverex.smart.plugin.tuniappinfomanager.bean.SystemWirelessInfoBean;

/**
 * The app-info API that a mini-app calls.
 */
public interface ITUNIAppInfoManagerSpec {

    /**
     * The app info is delivered to the success callback. The fail callback receives an untyped
     * result.
     */
    void getAppInfo(ITUNIChannelCallback<ThingPluginResult<AppInfoBean>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Returns the info directly instead of through callbacks.
     */
    AppInfoBean getConstants();

    void getCurrentWifiSSID(ITUNIChannelCallback<ThingPluginResult<SystemWirelessInfoBean>> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
