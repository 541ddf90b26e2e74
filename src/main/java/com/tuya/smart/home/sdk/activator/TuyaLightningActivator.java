/*
 * Wraps one TuyaTokenActivator at a time for the pairing half of lightning pairing. The search
 * half (startSearch, stopSearch and cancel) does nothing and never calls its listener.
 */
package com.tuya.smart.home.sdk.activator;

import com.tuya.smart.home.sdk.api.ITuyaLightningActivator;
import com.tuya.smart.home.sdk.api.ITuyaLightningSearchListener;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.home.sdk.builder.TuyaLightningDevActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Lightning pairing. The search is done by the routers' radios, which this host has none of: a
 * search finds nothing. The pairing of found devices runs by token like any token pairing.
 */
public class TuyaLightningActivator implements ITuyaLightningActivator {
    /**
     * Holds the running pairing, or null when none runs; startActive and stopActive keep at most
     * one.
     */
    private TuyaTokenActivator mActivator;

    @Override
    public void startSearch(List<String> devList, long serverTimeout, long clientTimeout, ITuyaLightningSearchListener listener) {
    }

    @Override
    public void stopSearch() {
    }

    @Override
    public void startActive(final TuyaLightningDevActivatorBuilder builder) {
        // Stops any earlier run first, so calling startActive twice leaves only one run polling.
        stopActive();
        // Only errors and successes reach the builder's listener; steps are dropped.
        mActivator = new TuyaTokenActivator(builder.getToken(), builder.getTimeOut(), new ITuyaSmartActivatorListener() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                if (builder.getListener() != null) {
                    builder.getListener().onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onActiveSuccess(DeviceBean deviceBean) {
                if (builder.getListener() != null) {
                    builder.getListener().onActiveSuccess(deviceBean);
                }
            }

            @Override
            public void onStep(String step, Object data) {
            }
        });
        mActivator.start();
    }

    @Override
    public void stopActive() {
        // With nothing running this does nothing; after it, a later startActive starts afresh.
        if (mActivator != null) {
            mActivator.stop();
            mActivator = null;
        }
    }

    @Override
    public void cancel(List<LightningSearchBean> lightningSearchBeanList) {
    }
}
