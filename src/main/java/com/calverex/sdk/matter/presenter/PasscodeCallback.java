/*
 * Gets a multi-fabric passcode and adds the device's vendor and product IDs, read over Matter,
 * before the caller sees it. onSuccess checks that the device is discovered and cached, then
 * requests its Basic cluster. BasicClusterCallback, VendorIdCallback and ProductIdCallback carry
 * the chain on, each writing into the same passcode object. Each reaches the caller through this
 * object's callback field.
 */
package com.calverex.sdk.matter.presenter;

import com.calverex.sdk.matterlib.MatterClusterManager;
import com.calverex.sdk.matterlib.MatterDeviceCache;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

public class PasscodeCallback implements IThingDataCallback<IThingMatterMultipleFabricDevice.MultipleFabricPasscode> {

    public final ThingMatterMultipleFabricDevice device;
    public final IThingDataCallback callback;

    public PasscodeCallback(ThingMatterMultipleFabricDevice device, IThingDataCallback callback) {
        this.device = device;
        this.callback = callback;
    }

    @Override
    public void onSuccess(IThingMatterMultipleFabricDevice.MultipleFabricPasscode passcode) {
        // Each failure path uses its own code: 3027 when the device is not discovered, 3028 when
        // no cached bean exists. Both are reported only if a callback was supplied.
        if (ThingMatterDeviceConnectManager.INSTANCE.isDiscovered(device.devId)) {
            ThingMatterDeviceBean deviceBean = MatterDeviceCache.getInstance().getMatterDeviceBean(device.devId);
            if (deviceBean != null) {
                MatterClusterManager.INSTANCE.getBasicCluster(deviceBean.getFabricId(), deviceBean.getNodeId(), new BasicClusterCallback(this, passcode));
            } else {
                if (null != callback) {
                    callback.onError("3028", "Matter device uninitialized or be removed");
                }
            }
        } else {
            if (null != callback) {
                callback.onError("3027", "The device is not connected to the matter network.");
            }
        }
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        if (callback != null) {
            callback.onError(errorCode, errorMsg);
        }
    }
}
