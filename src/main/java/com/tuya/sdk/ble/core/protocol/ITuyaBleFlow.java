/*
 * Declares the calls a device controller makes on one protocol implementation. Commands return
 * nothing directly: their results arrive later through the ActionResponse, ActionOtaResponse,
 * IResultCallback, DataChannelListener or BleRssiListener passed in. Events the device starts
 * (link status, data-point reports, device requests, pass-through data) reach the listeners
 * registered here.
 */
package com.tuya.sdk.ble.core.protocol;

import com.tuya.sdk.ble.core.connect.DpsSender;
import com.tuya.sdk.ble.core.protocol.api.ActionOtaResponse;
import com.tuya.sdk.ble.core.protocol.api.OnBleDeviceRequestListener;
import com.tuya.sdk.ble.core.protocol.api.OnBleDpsReceiveListener;
import com.tuya.sdk.ble.core.protocol.entity.BleOtaParam;
import com.tuya.sdk.ble.core.protocol.entity.DevRequest;
import com.tuya.sdk.ble.core.protocol.entity.DeviceInfoRsp;
import com.tuya.sdk.ble.core.protocol.entity.InputParam;
import com.tuya.sdk.ble.core.protocol.entity.PairParam;
import com.tuya.sdk.ble.core.protocol.entity.PairRsp;
import com.tuya.sdk.ble.service.api.ActionResponse;
import com.tuya.sdk.ble.service.api.OnBleConnectStatusChangeListener;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * What the controller asks of a device's protocol: link, device info, pairing, data points,
 * time, unbind and reset, firmware upgrade, data channel and pass-through data.
 */
public interface ITuyaBleFlow {
    void registerConnectStatusListener(OnBleConnectStatusChangeListener listener);

    void registerDpsReceiveListener(OnBleDpsReceiveListener listener);

    void registerDeviceRequestListener(OnBleDeviceRequestListener listener);

    void setSecurityRawKey(String loginKey, String cloudAuthKey, String cloudAuthKeyRandom);

    void startConnectAction(ActionResponse<String> actionResponse);

    void disconnectBleConnectAction();

    int getBlePhyConnectStatus();

    boolean needCloudAuthKey();

    void fetchDeviceInfoRet(InputParam inputParam, ActionResponse<DeviceInfoRsp> actionResponse);

    void pairDevice(PairParam pairParam, ActionResponse<PairRsp> actionResponse);

    void syncDeviceAllDps(ActionResponse<String> response);

    void publishDps(DpsSender.Combine combine, ActionResponse<Boolean> response);

    void queryDps(DpsSender.QueryDp dps, ActionResponse<Boolean> response);

    /**
     * Takes a DevRequest, the type OnBleDeviceRequestListener.onRequest delivers, with its input
     * set to the answer; the request keeps the req_sn of the device frame being answered and the
     * dr_code that says whether a timestamp or a date and time was asked for.
     */
    void syncDeviceTime(DevRequest devRequest, ActionResponse<Boolean> response);

    void unbindDevice(ActionResponse<Boolean> response);

    void resetDevice(ActionResponse<Boolean> response);

    /**
     * The param's type picks what is upgraded, 0 firmware or 1 MCU, and progress, errors and the
     * end come back through actionOtaResponse.
     */
    void otaDevice(BleOtaParam bleOtaParam, ActionOtaResponse actionOtaResponse);

    void startDataChannel(DataChannelListener listener);

    /**
     * The overload without uuid and type leaves both choices to the implementation.
     */
    void startDataChannel(String uuid, int type, DataChannelListener listener);

    void stopDataChannel();

    int requestRssi(BleRssiListener listener);

    void registerTransferListener(OnBleDataTransferListener listener);

    void unregisterTransferListener(OnBleDataTransferListener listener);

    /**
     * Sends raw bytes outside the data-point format; the outcome comes back through callback.
     */
    void publishTransferData(byte[] data, IResultCallback callback);
}
