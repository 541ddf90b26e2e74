/*
 * Declares the Matter pairing steps as calls. The code check returns a MatterQRCodeInfoPayload
 * synchronously. That payload, or a ThingMatterDeviceBean built later, feeds the product check,
 * discovery, pairing and commissioning calls, which report back through callbacks or listeners
 * rather than return values.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.MatterProductInfoBean;
import com.calverex.smart.sdk.bean.MatterQRCodeInfoPayload;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

/**
 * Pairs Matter devices: setup code check, product check, discovery, PASE and commissioning.
 */
public interface IThingMatterDevActivator {
    /**
     * Registered through addCommissionListener; it is handed the device bean of a finished
     * commissioning.
     */
    interface IDeviceCommissionListener {
        void onCommissionComplete(ThingMatterDeviceBean deviceBean);
    }

    void cancelActivator();

    MatterQRCodeInfoPayload checkMatterCodeInvalid(String qrCode);

    void checkThingMatterDevice(MatterQRCodeInfoPayload qrCodeInfo, IThingResultCallback<MatterProductInfoBean> callback);

    /**
     * Same product check without a parsed payload: ids come in as strings and the device type as
     * an int, and the callback's bean carries productId and accessType.
     */
    void checkThingMatterDevice(String productId, String vendorId, int type, String devId, IThingResultCallback<MatterProductInfoBean> callback);

    void startCommissionDevice(MatterQRCodeInfoPayload qrCodeInfo, String token, long scanDelay, long pairingMillis, long commissionTimeoutMill, IThingMatterActivatorCallback callback);

    void startDiscoveryServices(MatterQRCodeInfoPayload qrCodeInfo, long timeoutInt, IDiscoveryServiceListener matterPairDevice);

    void pairMatterDevice(MatterQRCodeInfoPayload matterQRCodeInfoPayload, long connectTimeOutInMillis, long commissionTimeout, long comScanDelay, IMatterDevicePairCallback callback);

    void startCommissionDevice(ThingMatterDeviceBean commissionRequest, String pairingMode, long commissionTimeout, IThingMatterActivatorCallback callback);

    void startCommissionDevice(ThingMatterDeviceBean qrCodeBean, String token, String ssid, String pwd, long commissionTimeoutMill, IThingMatterActivatorCallback callback);

    void continueCommissioningAfterAttestationFailure(long deviceId, long errorCode, boolean continueCommissioning);

    void addCommissionListener(IDeviceCommissionListener listener);
}
