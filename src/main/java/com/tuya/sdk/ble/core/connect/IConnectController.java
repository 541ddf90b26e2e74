/*
 * Adds to IBleDeviceController what the Bluetooth manager needs to drive one device. That covers
 * its identity and link options in setInfo, a pairing listener, linking or pairing, stopping the
 * pairing, querying chosen points, and opening the data channel for a uuid and protocol id.
 */
package com.tuya.sdk.ble.core.connect;

import com.tuya.sdk.ble.core.controller.IBleDeviceController;
import com.tuya.sdk.ble.core.response.OnBleConfigListener;
import com.tuya.smart.android.ble.api.DataChannelListener;

import java.util.List;
import java.util.Map;

/** A device controller as the Bluetooth manager drives it: the device calls and its link. */
public interface IConnectController extends IBleDeviceController {
    String getTag();

    /**
     * This carries a device's identity (devId, uuid, product, address, mac, name) together with
     * its link options and extra parameters in a single call.
     */
    void setInfo(boolean isDirectly, boolean isForces, String devId, int deviceType, String productId,
                 String uuid, String address, String mac, String name, boolean isShare, boolean needRetry, Map<String, Object> params);

    void registerBleConfigListener(OnBleConfigListener listener);

    void connectOrRegisterDevice();

    int getDeviceNetStatus();

    String getDeviceUuid();

    void stopConfig();

    void queryDps(List<String> dpIds, com.tuya.smart.sdk.api.IResultCallback callback);

    void startDataChannel(String uuid, int protocolId, DataChannelListener listener);
}
