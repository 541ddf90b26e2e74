package com.tuya.smart.activator.bind.success.interfaces;

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Hears the devices of a pairing (paired and refused), as DeviceManager holds them.
 */
public interface IDeviceResultListener {
    void onDeviceList(List<DeviceBean> deviceList, List<TyDeviceActiveLimitBean> failureList);
}
