/*
 * Runs one BLE commissioning of a Matter device. BLE discovery posts to a main-looper handler,
 * which asks the cloud for a node id and opens a PASE session through the shared CHIP controller.
 * When pairing completes, the task fetches the device pointer, reads the device type and reports
 * success. Each step hands off through a handler message, so bean updates and the success callback
 * run on the main thread. Failures go through reportError, which posts onError on the main thread.
 * The shared static MatterStatus.currentStatus moves from the scan state to the pair state along
 * the way.
 */
package com.calverex.sdk.matterlib;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import chip.devicecontroller.ChipDeviceController;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.matter.bean.FabricInfo;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MainThreadPoster;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.sdk.api.IDiscoveryServiceListener;
import com.calverex.smart.sdk.api.IMatterAttributeCallback;
import com.calverex.smart.sdk.api.IMatterDevicePairCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.MatterDiscoveryInfo;
import com.calverex.smart.sdk.bean.MatterQRCodeInfoPayload;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * MatterDevicePairCallback handler
 */
public class MatterPairTask implements Handler.Callback {

    private static final String LOG_TAG = "thing_matter _pair_device";

    private MatterPairBuilder builder;

    private MatterDeviceCache fabricManager;

    /**
     * Message codes for the three hand-offs: discovery to PASE setup, pairing complete to pointer
     * fetch, and type read to success.
     */
    private final int MSG_ESTABLISH_PASE = 19;
    private final int MSG_GET_DEVICE_POINTER = 20;
    private final int MSG_DEVICE_TYPE = 21;


    private SafeHandler handler = new SafeHandler(Looper.getMainLooper(), this);
    /**
     * Count 1 lets only the first onServiceFound go through. Nothing here resets it, so one task
     * instance starts PASE setup at most once.
     */
    public CountDownLatch connectedLatch = new CountDownLatch(1);
    private MatterDiscoverServiceImpl bleConnector;
    private ChipDeviceController chipController;
    private IMatterDevicePairCallback pairCallback;

    private final MatterQRCodeInfoPayload qrCodePayload;
    private final ThingMatterDeviceBean deviceBean;

    // 调用云端接口中的 nodeId 提供者
    private MatterCloudApi nodeIdProvider;

    /**
     * The builder is stored before the null check, but it is not used until the check passes. A
     * null device bean throws here, because its QR payload is read straight away.
     */
    public MatterPairTask(MatterPairBuilder builder) {
        this.builder = builder;
        if (builder == null) {
            throw new IllegalArgumentException("builder cannot be null");
        }
        this.deviceBean = builder.getDeviceBean();
        this.qrCodePayload = deviceBean.getMatterQRCodeInfoPayload();
        this.pairCallback = builder.getPairCallback();
        this.bleConnector = MatterDiscoverServiceImpl.getInstance();
        this.fabricManager = MatterDeviceCache.getInstance();
        this.nodeIdProvider = new MatterCloudApi();
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case MSG_ESTABLISH_PASE:
                try {
                    // Discovery supplies "bleConnectionId" as an int and "uuidInfo". A missing id
                    // (unboxing null) or a wrong type is caught below and only logged, so the pair
                    // callback hears nothing in that case.
                    Map<String, Object> map = (Map<String, Object>) msg.obj;
                    if (map != null && map.size() > 0) {
                        int connectionId = (int) map.get("bleConnectionId");
                        MatterDiscoveryInfo.UuidInfo uuidInfo = (MatterDiscoveryInfo.UuidInfo) map.get("uuidInfo");
                        String bleConnectionLog = "BluetoothDevice connect success, connectionId: " + connectionId;
                        fetchNodeIdAndConnect(connectionId, uuidInfo, qrCodePayload.getSetupPinCode());
                    }
                } catch (Exception e) {
                    L.w(LOG_TAG, "establishPaseConnection ", e);
                }
                break;
            case MSG_GET_DEVICE_POINTER:
                try {
                    String commissionedPointer = "getDeviceBeingCommissionedPointer " + deviceBean.getNodeId();
                    // This relies on fetchNodeIdAndConnect having set chipController and the node
                    // id before pairing completed. Without them the call throws, and the exception
                    // is only logged.
                    long nodePointer = chipController.getDeviceBeingCommissionedPointer(deviceBean.getNodeId());
                    deviceBean.setCHIPDevicePointer(nodePointer);
                    readDeviceType(nodePointer);
                } catch (Exception e) {
                    L.w(LOG_TAG, "get device being commissioned pointer exception: ", e);
                }
                break;

            case MSG_DEVICE_TYPE:
                MatterDeviceTypeEnum deviceTypeEnum = (MatterDeviceTypeEnum) msg.obj;
                L.i(LOG_TAG, "device type is: " + deviceTypeEnum);
                // The type is stored on the bean before the success callback, so the callback sees
                // the full bean. After releaseCallback no success is delivered.
                deviceBean.setDeviceTypeEnum(deviceTypeEnum);
                if (pairCallback != null) {
                    String successLog = "pair success: " + deviceBean;
                    pairCallback.matterPairSuccess(deviceBean);
                }
                break;
        }
        // Returns true for every message, so the handler treats each one as consumed.
        return true;
    }

    /**
     * open bluetooth connect for pairing
     */
    public void startBlePair() {
        // Below API 21 the method does nothing, and no callback fires.
        if (Build.VERSION.SDK_INT >= 21) {
            boolean thingMatter = deviceBean.isThingMatter();
            MatterStatus.currentStatus = MatterStatus.SCAN_STATUS_KEY;

            L.i(LOG_TAG, "[BLE_PAIR ] current activator status is: " + MatterStatus.currentStatus);
            // The device is matched by the QR payload's discriminator, and the builder's timeout
            // bounds the scan.
            bleConnector.connectDeviceByBle(qrCodePayload.getDiscriminator(), thingMatter, builder.getTimeoutMillis(), new IDiscoveryServiceListener() {
                @Override
                public void onError(String errorCode, String errorContent) {
                    // Scan errors are logged and reported to the pair callback.
                    L.w(LOG_TAG, "bluetooth scan failed");
                    reportError(errorCode, errorContent);
                }

                @Override
                public void onServiceFound(@NonNull Map<String, Object> map) {
                    // The latch check and countDown make later service reports return early. Only
                    // the first map reaches MSG_ESTABLISH_PASE.
                    if (null == connectedLatch)
                        return;
                    if (connectedLatch.getCount() < 1) {
                        return;
                    }
                    connectedLatch.countDown();
                    Message msg = handler.obtainMessage();
                    msg.obj = map;
                    msg.what = MSG_ESTABLISH_PASE;
                    handler.sendMessage(msg);
                }
            });
        }
    }

    /**
     * Once the field is null, later handler steps and reportError skip the callback.
     */
    public void releaseCallback() {
        if (pairCallback != null) {
            pairCallback = null;
        }
    }


    /**
     * Only three events end the pairing with an error: deletion ("3031"), a nonzero pairing status
     * ("3003") and a closed connection ("3030"). Pairing status 0 moves on to the pointer fetch on
     * the main thread. The other events are only logged.
     */
    public ChipDeviceController.CompletionListener createCompletionListener() {
        return new ChipDeviceController.CompletionListener() {


            @Override
            public void onCommissioningComplete(long nodeId, int errorCode) {
                L.i(LOG_TAG, "onCommissioningComplete code：" + errorCode);
            }

            @Override
            public void onConnectDeviceComplete() {
                L.i(LOG_TAG, "onConnectDeviceComplete ");
            }

            @Override
            public void onError(Throwable error) {
                L.i(LOG_TAG, "onError :" + error.getMessage());
            }

            @Override
            public void onStatusUpdate(int status) {
                L.i(LOG_TAG, "onStatusUpdate " + status);
            }

            @Override
            public void onCloseBleComplete() {
                L.i(LOG_TAG, "onCloseBleComplete");
            }

            @Override
            public void onPairingDeleted(int status) {
                L.i(LOG_TAG, "onPairingDeleted :" + status);
                reportError("3031", "pair cancel");
            }

            @Override
            public void onPairingComplete(int status) {
                L.i(LOG_TAG, "Pase Connection onPairingComplete " + status);
                if (status == 0) {
                    handler.sendEmptyMessage(MSG_GET_DEVICE_POINTER);
                } else {
                    reportError("3003", "Device pairing failed");
                }
            }

            @Override
            public void onNotifyChipConnectionClosed() {
                L.i(LOG_TAG, "onNotifyChipConnectionClosed");
                reportError("3030", "chip connection closed");
            }

            @Override
            public void onOpCSRGenerationComplete(byte[] csr) {

            }
        };

    }


    /**
     * The read result is posted as MSG_DEVICE_TYPE, so handleMessage stores the type and reports
     * success on the main thread. A read error goes straight to reportError.
     */
    private void readDeviceType(long devicePointer) {
        MatterNetworkScanner networkScanner = MatterNetworkScanner.getInstance();
        networkScanner.readDeviceType(devicePointer, 0, new IMatterAttributeCallback<MatterDeviceTypeEnum>() {
            @Override
            public void onSuccess(MatterDeviceTypeEnum deviceTypeEnum) {
                Message msg = handler.obtainMessage();
                msg.obj = deviceTypeEnum;
                msg.what = MSG_DEVICE_TYPE;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(String code, String error) {
                L.i(LOG_TAG, "readFeatureMapAttribute error is" + error);
                reportError(code, error);
            }
        });
    }

    /**
     * If uuidInfo is null, uuid, counter and signature are sent as null and recovery is false. The
     * recovery flag is wrapped as JSON, for example {"nodeRecovery":false}.
     */
    private void fetchNodeIdAndConnect(int connectionId, MatterDiscoveryInfo.UuidInfo uuidInfo,
                                       long setupPinCode) {
        String matterUuid = null;
        String cmrPayloadStr = null;
        String cmrSignStr = null;
        boolean nodeIdReuseFlag = false;
        if (uuidInfo != null) {
            matterUuid = uuidInfo.uuid;
            cmrPayloadStr = uuidInfo.counter;
            cmrSignStr = uuidInfo.encryptedData;
            nodeIdReuseFlag = uuidInfo.nodeIdReuseFlag;
        }

        this.deviceBean.setMatterDevUuid(matterUuid);
        Map<String, Object> mapStr = new HashMap<>();
        mapStr.put("nodeRecovery", nodeIdReuseFlag);
        String recoveryStr = JSON.toJSONString(mapStr);
        nodeIdProvider.getMatterDevNodeId(builder.getScanDelay(), matterUuid, cmrPayloadStr, cmrSignStr, null, recoveryStr, new IThingDataCallback<Long>() {
            @Override
            public void onSuccess(Long nodeId) {
                try {
                    // The fabric id is copied onto the bean only when the controller manager has
                    // fabric info. Otherwise the bean keeps its previous value.
                    final FabricInfo fabricInfo = ChipControllerManager.getInstance().getFabricInfo();

                    if (fabricInfo != null) {
                        deviceBean.setFabricId(fabricInfo.fabricId);
                    }
                    deviceBean.setNodeId(nodeId);
                    // A null main controller ends the pairing with "3003", and no PASE attempt is
                    // made.
                    chipController = ChipControllerManager.getInstance().getMainController();
                    if (null != chipController) {
                        chipController.setCompletionListener(createCompletionListener());
                    } else {
                        reportError("3003", "DeviceController is illegal");
                        return;
                    }
                    L.i(LOG_TAG, "start establish PASE connection device id is: " + nodeId);

                    // start establish PASE connection to remote device
                    MatterStatus.currentStatus = MatterStatus.PAIR_STATUS_KEY;
                    L.i(LOG_TAG, "[BLE_PAIR ] current activator status is: " + MatterStatus.currentStatus);
                    // The completion listener is registered before this call, so pairing results
                    // reach it. Any exception from this block is reported as "3003" with its
                    // message.
                    chipController.establishPaseConnection(nodeId.longValue(), connectionId, setupPinCode);
                } catch (Exception e) {
                    L.w(LOG_TAG, "establishPaseConnection BLE No memory " + e.getMessage());
                    reportError("3003", e.getMessage());
                }

            }
            @Override
            public void onError(String errorCode, String errorMessage) {
                L.w(LOG_TAG, "Cloud distribution node id fail " + errorMessage);
                reportError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Logs every error. The callback is invoked only if one is still set when this method runs.
     */
    private void reportError(String errorCode, String errorContent) {
        L.e(LOG_TAG, "pair errorCode: " + errorCode + " errorMsg" + errorContent);
        final IMatterDevicePairCallback callback = pairCallback;
        if (callback != null) {
            // The callback is always delivered on the main thread. It uses the callback captured
            // here, so a release in between does not affect this delivery.
            MainThreadPoster.INSTANCE.post(() -> callback.onError(errorCode, errorContent));
        }
    }
}
