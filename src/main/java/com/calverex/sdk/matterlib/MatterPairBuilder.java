/*
 * Holds the settings that MatterPairTask reads when it starts a BLE pairing: the device bean, the
 * pair callback, the scan timeout and the scan delay. It is mutable, so set all values before
 * creating the task.
 */
package com.calverex.sdk.matterlib;

import com.calverex.smart.sdk.api.IMatterDevicePairCallback;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

/**
 * BLE 配网参数建造类
 */
public class MatterPairBuilder {

    /**
     * 超时时间,默认超时时间为 10 秒
     */
    private long timeoutMillis = 10 * 1000L;

    /**
     * 待配网的设备信息
     */
    private ThingMatterDeviceBean deviceBean;

    /**
     * pair 设备的信息回调
     */
    private IMatterDevicePairCallback pairCallback;

    /**
     * Defaults to 0. MatterPairTask passes it as the first argument of the cloud node-id request.
     */
    private long scanDelay;

    public void setDeviceBean(ThingMatterDeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public long getScanDelay() {
        return scanDelay;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public IMatterDevicePairCallback getPairCallback() {
        return pairCallback;
    }

    public ThingMatterDeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setPairCallback(IMatterDevicePairCallback pairCallback) {
        this.pairCallback = pairCallback;
    }

    public void setScanDelay(long scanDelay) {
        this.scanDelay = scanDelay;
    }
}
