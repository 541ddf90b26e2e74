package com.tuya.smart.lighting.callback;

import com.tuya.smart.lighting.bean.SetAreaAndPowerEnum;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Reports the outcome of moving devices to an area, with the devices that were moved.
 */
public interface SetAreaAndPowerListener {

    /**
     * onSuccess callback
     *
     * @param resultEnum Execution result
     * @param infoBeans  Devices that are moved
     */
    void onSuccess(SetAreaAndPowerEnum resultEnum, List<DeviceBean> infoBeans);

}
