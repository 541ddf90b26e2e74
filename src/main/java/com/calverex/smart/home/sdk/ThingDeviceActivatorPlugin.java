/*
 * Supplies the second version's pairing interfaces by wrapping main-version activators.
 * getActivatorInstance returns a factory that builds a TuyaGwSubDevActivator from a builder's
 * device id, timeout and listener; the wrapper forwards start, stop and onDestroy to it.
 * newCheckDevAcitveStatusByToken builds a TuyaTokenActivator for the token and translates its
 * callbacks. Errors become a list of refused devices, and each activated device becomes a
 * GwDevResp carrying only its id. The returned object's startSearch, stopSearch and onDestroy
 * drive that activator, so the cloud is not asked anything until startSearch is called.
 */
package com.calverex.smart.home.sdk;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.config.bean.ConfigErrorRespBean;
import com.calverex.smart.home.sdk.api.IThingDeviceActivator;
import com.calverex.smart.interior.api.IThingDeviceActivatorPlugin;
import com.calverex.smart.interior.config.ICheckDevAcitveStatusByToken;
import com.calverex.smart.interior.config.ICheckDevActiveStatusByTokenListener;
import com.calverex.smart.interior.device.bean.GwDevResp;
import com.calverex.smart.sdk.api.IThingActivator;
import com.tuya.smart.home.sdk.activator.TuyaGwSubDevActivator;
import com.tuya.smart.home.sdk.activator.TuyaTokenActivator;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Collections;

/**
 * The registered {@link IThingDeviceActivatorPlugin}: the second version's pairing calls on the
 * main version's token and gateway sub-device pairings (both ask the cloud what came online).
 */
public class ThingDeviceActivatorPlugin implements IThingDeviceActivatorPlugin {
    /** How long a token watch asks the cloud; its caller stops it sooner. */
    private static final long WATCH_SECONDS = 600;

    @Override
    public IThingDeviceActivator getActivatorInstance() {
        // Each call of the returned lambda makes a new sub-device activator, so two pairings share
        // no activator.
        return builder -> wrap(new TuyaGwSubDevActivator(builder.getDevId(), builder.getTimeOut(), builder.getListener()));
    }

    @Override
    public ICheckDevAcitveStatusByToken newCheckDevAcitveStatusByToken(Context context, String token,
                                                                      ICheckDevActiveStatusByTokenListener listener) {
        ITuyaActivator activator = new TuyaTokenActivator(token, WATCH_SECONDS, new ITuyaSmartActivatorListener() {
            // Any code other than "1007" reports an empty list rather than null, so the listener
            // always gets a list.
            @Override
            public void onError(String errorCode, String errorMsg) {
                // "1007": the devices that the cloud refused, as a JSON list
                listener.onFindErrorList("1007".equals(errorCode)
                        ? JSON.parseArray(errorMsg, ConfigErrorRespBean.class) : Collections.emptyList());
            }

            @Override
            public void onActiveSuccess(DeviceBean deviceBean) {
                // Only the id is filled in; every other GwDevResp field stays unset.
                GwDevResp online = new GwDevResp();
                online.setId(deviceBean.getDevId());
                listener.onDevOnline(online);
            }

            // Step reports are dropped, and the listener hears only errors and activations.
            @Override
            public void onStep(String step, Object data) {
            }
        });
        return new ICheckDevAcitveStatusByToken() {
            @Override
            public void activeMatterDev(boolean matter) {
            }

            // This first start is what begins asking the cloud; building the activator above does
            // not.
            @Override
            public void startSearch() {
                activator.start();
            }

            @Override
            public void stopSearch() {
                activator.stop();
            }

            @Override
            public void onDestroy() {
                activator.onDestroy();
            }
        };
    }

    /**
     * Used only for the gateway sub-device factory; the token path returns its own object because
     * its interface has different methods.
     */
    private static IThingActivator wrap(ITuyaActivator activator) {
        return new IThingActivator() {
            @Override
            public void start() {
                activator.start();
            }

            @Override
            public void stop() {
                activator.stop();
            }

            @Override
            public void onDestroy() {
                activator.onDestroy();
            }
        };
    }
}
