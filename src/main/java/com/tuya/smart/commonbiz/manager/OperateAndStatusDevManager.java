/*
 * Bridges SDK device events to the OnDeviceStatusListener given at construction, which DeviceTool
 * sets to the tool itself. Data point, online status and info updates are forwarded through
 * private helpers that skip a null listener. Subclasses must register this object with their SDK
 * device, or no events arrive.
 */
package com.tuya.smart.commonbiz.manager;

import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;

public abstract class OperateAndStatusDevManager extends OperateAndStatusManager<DeviceBean> implements IDevListener {
    protected OnDeviceStatusListener mListener;

    public OperateAndStatusDevManager(DeviceBean d, OnDeviceStatusListener listener) {
        super(d);
        mListener = listener;
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        onDpUpdateCallback(devId, dpStr);
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        onStatusChangedCallback(devId, online);
    }

    /**
     * Network status changes are not forwarded; only the online flag from onStatusChanged reaches
     * the listener.
     */
    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {
        onDevInfoUpdateCallback(devId);
    }

    @Override
    public void onRemoved(String s) {

    }

    private void onDpUpdateCallback(String devId, String dpStr) {
        if (mListener != null) {
            mListener.onDpUpdate(devId, dpStr);
        }
    }

    private void onStatusChangedCallback(String devId, boolean online) {
        if (mListener != null) {
            mListener.onStatusChanged(devId, online);
        }
    }

    private void onDevInfoUpdateCallback(String devId) {
        if (mListener != null) {
            mListener.onDevInfoUpdate(devId);
        }
    }
}
