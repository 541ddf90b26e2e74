package com.tuya.smart.activator.ui.kit.utils;

import com.tuya.smart.activator.bind.success.api.TyBindSuccessManager;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the devices that one pairing session bound and the ones it could not bind, for the
 * success page; onDestroy clears them when the session ends.
 */
public class BindDeviceManager {

    private static final BindDeviceManager INSTANCE = new BindDeviceManager();

    private final List<DeviceBean> mDevList = new ArrayList<>();
    private final List<TyDeviceActiveLimitBean> mFailureList = new ArrayList<>();

    public static BindDeviceManager getInstance() {
        return INSTANCE;
    }

    /** A device is kept once, however often its success is reported. */
    public synchronized void configDevSuccess(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return;
        }
        for (DeviceBean bean : mDevList) {
            if (bean.getDevId() != null && bean.getDevId().equals(deviceBean.getDevId())) {
                return;
            }
        }
        mDevList.add(deviceBean);
    }

    public synchronized void configDevFailure(TyDeviceActiveLimitBean limitBean) {
        if (limitBean != null) {
            mFailureList.add(limitBean);
        }
    }

    public synchronized List<DeviceBean> getDevList() {
        return new ArrayList<>(mDevList);
    }

    public synchronized List<TyDeviceActiveLimitBean> getFailureList() {
        return new ArrayList<>(mFailureList);
    }

    public synchronized void setDeviceList(List<DeviceBean> devList) {
        mDevList.clear();
        if (devList != null) {
            mDevList.addAll(devList);
        }
    }

    public synchronized void setFailureList(List<TyDeviceActiveLimitBean> failureList) {
        mFailureList.clear();
        if (failureList != null) {
            mFailureList.addAll(failureList);
        }
    }

    /** Hands the bound and refused devices to the success page. */
    public void setDataToBindDeviceSuccessPage() {
        TyBindSuccessManager.INSTANCE.setDeviceList(getDevList(), getFailureList());
    }

    public synchronized void onDestroy() {
        mDevList.clear();
        mFailureList.clear();
    }
}
