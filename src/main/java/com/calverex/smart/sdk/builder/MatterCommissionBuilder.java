/*
 * Gathers what one commissioning needs into a single mutable object, filled by setters before it
 * is handed on. Nothing is checked or defaulted, so unset fields read as null or zero.
 */
package com.calverex.smart.sdk.builder;

import com.calverex.smart.sdk.api.IThingMatterActivatorCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

/**
 * What one commissioning needs: the device, the cloud's activation token, the space it goes into,
 * the time allowed and who hears the result.
 */
public class MatterCommissionBuilder {
    private ThingMatterDeviceBean matterDeviceBean;
    private String token;
    private long timeOut;
    /**
     * Space the new device joins. ThingMatterDeviceBean also has a spaceId, and this builder keeps
     * its own value rather than reading the bean's.
     */
    private long spaceId;
    private IThingMatterActivatorCallback<DeviceBean> mListener;

    public ThingMatterDeviceBean getMatterDeviceBean() {
        return matterDeviceBean;
    }

    public void setMatterDeviceBean(ThingMatterDeviceBean matterDeviceBean) {
        this.matterDeviceBean = matterDeviceBean;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public long getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(long spaceId) {
        this.spaceId = spaceId;
    }

    /**
     * Getter and setter names differ (getmListener, setListener); both refer to mListener.
     */
    public IThingMatterActivatorCallback<DeviceBean> getmListener() {
        return mListener;
    }

    public void setListener(IThingMatterActivatorCallback<DeviceBean> listener) {
        this.mListener = listener;
    }
}
