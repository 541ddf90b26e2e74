/*
 * Reuses the token run's timing, time-out and reporting, but replaces its cloud query with a read
 * of the gateway's sub-device list. The first successful answer is kept as a baseline and reports
 * nothing. Each later answer reports the ids missing from that baseline, and report() in
 * TuyaTokenActivator passes each one on only once.
 */
package com.tuya.smart.home.sdk.activator;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.config.bean.ConfigDevResp;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Pairing of sub-devices under a gateway: the gateway lets new sub-devices join over its radio
 * and reports them to the cloud. The run asks the cloud for the gateway's sub-devices and reports
 * those that were not there at its start.
 */
public class TuyaGwSubDevActivator extends TuyaTokenActivator {
    private final String mGwId;
    /**
     * Holds the ids seen in the first successful answer, and stays null until that answer arrives.
     */
    private Set<String> mBefore;

    public TuyaGwSubDevActivator(String gwId, long timeOutSeconds, ITuyaSmartActivatorListener listener) {
        // No token is passed because query() here never sends one.
        super(null, timeOutSeconds, listener);
        mGwId = gwId;
    }

    @Override
    protected void query() {
        TuyaHomeSdk.getDataInstance().getSubDevList(mGwId, new ITuyaDataCallback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> result) {
                Set<String> ids = new HashSet<>();
                List<ConfigDevResp.SuccessDevice> added = new ArrayList<>();
                for (DeviceBean bean : result == null ? new ArrayList<DeviceBean>() : result) {
                    ids.add(bean.getDevId());
                    // On the first answer mBefore is still null, so nothing is added. For example,
                    // with a baseline of {a, b}, a later answer of {a, b, c} reports only c.
                    if (mBefore != null && !mBefore.contains(bean.getDevId())) {
                        ConfigDevResp.SuccessDevice device = new ConfigDevResp.SuccessDevice();
                        device.setId(bean.getDevId());
                        device.setName(bean.getName());
                        device.setIconUrl(bean.getIconUrl());
                        device.setUuid(bean.getUuid());
                        device.setIsOnline(bean.getIsOnline());
                        added.add(device);
                    }
                }
                // Set only once. If the first query fails, the next successful answer becomes the
                // baseline, and devices that join before that answer are never reported.
                if (mBefore == null) {
                    mBefore = ids;
                }
                ConfigDevResp resp = new ConfigDevResp();
                resp.setSuccessDevices(added);
                report(resp);
                next();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Errors only schedule the next poll, so the run ends only through stop() or the
                // time-out.
                next();
            }
        });
    }
}
