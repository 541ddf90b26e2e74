package com.calverex.smart.sdk.api;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.interior.device.IDeviceHardwareResponseListener;

/**
 * Reaches gateways over the LAN: frames sent to a gateway and the frames it answers with.
 */
public interface IThingDeviceListManager {
    void registerDeviceHardwareResponseListener(int frameType, IDeviceHardwareResponseListener listener);

    void unRegisterDeviceHardwareResponseListener(IDeviceHardwareResponseListener listener);

    void lanControl(String devId, JSONObject params, int frameType, IResultCallback callback);
}
