/*
 * Drives Matter device onboarding for an Android SDK: it checks QR payloads locally, looks up
 * product info in the cloud, discovers devices over NSD and BLE, and runs one of several
 * commissioning or BLE pairing flows. Every flow follows one pattern. It creates a fresh
 * commissionLatch as a one-shot gate, arms a timeout on the main-thread handler, and hands a
 * listener to a commissioner or pair task. The first of success, error or timeout closes the gate,
 * so later results are ignored. Errors and timeouts end in cancelActivator, which releases the
 * flows and the chip controller according to the shared MatterStatus.currentStatus. Successful
 * commissioning also registers the device and notifies the listeners added through
 * addCommissionListener.
 */
package com.calverex.sdk.matterlib;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import chip.devicecontroller.ChipDeviceController;
import chip.setuppayload.OptionalQRCodeInfo;
import chip.setuppayload.SetupPayload;
import chip.setuppayload.SetupPayloadParser;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.matter.api.IBluetoothScanCallback;
import com.calverex.sdk.matter.api.IMatterNsdDiscoverListener;
import com.calverex.sdk.matter.business.ModuleBusiness;
import com.calverex.sdk.matter.discover.BluetoothHelper;
import com.calverex.sdk.matter.discover.NsdManagerHelper;
import com.calverex.sdk.matter.presenter.ThingMatterDeviceConnectManager;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.log.IThingLogPlugin;
import com.calverex.smart.sdk.api.IDiscoveryServiceListener;
import com.calverex.smart.sdk.api.IMatterDevicePairCallback;
import com.calverex.smart.sdk.api.IThingMatterActivatorCallback;
import com.calverex.smart.sdk.api.IThingMatterDevActivator;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.MatterDiscoveryInfo;
import com.calverex.smart.sdk.bean.MatterProductInfoBean;
import com.calverex.smart.sdk.bean.MatterQRCodeInfoPayload;
import com.calverex.smart.sdk.bean.MatterQrCodeInfo;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;
import com.calverex.smart.sdk.builder.MatterCommissionBuilder;
import com.calverex.smart.sdk.enums.DiscoveryCapability;
import com.calverex.smart.sdk.enums.OptionalQRCodeInfoTypeEnum;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;

/**
 * Implements Handler.Callback so that the timeout messages posted on its own handler come back to
 * handleMessage.
 */
public class ThingMatterDeviceActivatorImpl implements IThingMatterDevActivator, Handler.Callback {

    private static final String logTag = "thing_matter _ThingMatterDeviceActivatorImpl";

    /**
     * These two message codes let handleMessage tell a commissioning deadline from a BLE pairing
     * deadline. They must stay distinct so that removeMessages for one code does not clear the
     * other.
     */
    private static final int COMMISSION_TIMEOUT_MSG = 501;
    private static final int PAIR_TIMEOUT_MSG = 502;
    /**
     * This is a one-shot gate, not a wait. Each flow replaces it with a new latch of count 1.
     * Every callback first checks that getCount() is still 1 and then counts it down, so only the
     * first outcome among success, error and timeout is delivered. The field is shared by all
     * flows, so starting a new flow abandons the gate of the previous one.
     */
    public CountDownLatch commissionLatch;
    /**
     * Bound to the main looper, so timeout messages, the discovery timeout runnable and
     * handleMessage all run on the main thread. Passing this makes handleMessage the message
     * callback.
     */
    private final SafeHandler handler = new SafeHandler(
            Looper.getMainLooper(),
            this);
    /**
     * Held weakly and read only by handleMessage when a commissioning timeout fires. If the
     * caller's callback has been collected, the timeout is still applied, but nobody is notified.
     */
    private WeakReference<IThingMatterActivatorCallback> activatorCallbackRef;
    /**
     * The pairing counterpart of activatorCallbackRef. It is set by pairWithCloud and read when
     * PAIR_TIMEOUT_MSG fires.
     */
    private WeakReference<IMatterDevicePairCallback> pairCallbackRef;
    /**
     * The device being onboarded. cancelActivator reads its node ID to decide whether controller
     * teardown is needed, and onDeviceActivated passes it to the commission listeners.
     */
    private ThingMatterDeviceBean deviceBean;
    /**
     * A HashSet, so adding the same listener twice still notifies it once. Nothing in this class
     * ever removes a listener.
     */
    private Set<IThingMatterDevActivator.IDeviceCommissionListener> commissionListeners = new HashSet<>();
    private final MatterCloudApi productInfoApi = new MatterCloudApi();
    /**
     * Set only by startDiscoveryServices. It is kept in a field so that cancelActivator and the
     * discovery callbacks can remove it from the handler.
     */
    private Runnable discoverTimeoutTask;
    /**
     * The commissioner of the most recent commissioning flow. cancelActivator cancels it and sets
     * the field to null.
     */
    private MatterDeviceCommissioner commissionFlow;
    /**
     * The BLE pair task from pairWithCloud. On cancel it is released, not cancelled.
     */
    private MatterPairTask pairFlow;

    @Override
    public void cancelActivator() {
        // Runs every cleanup step inside one catch of Throwable, so a failure in any step is only
        // logged and the remaining steps are skipped.
        try {
            if (discoverTimeoutTask != null) {
                handler.removeCallbacks(discoverTimeoutTask);
            }
            // Closing the gate first makes any callback that arrives later from the flows being
            // torn down return early.
            if (commissionLatch != null && commissionLatch.getCount() > 0L) {
                commissionLatch.countDown();
            }
            if (handler != null) {
                handler.removeMessages(COMMISSION_TIMEOUT_MSG);
                handler.removeMessages(PAIR_TIMEOUT_MSG);
                // Passing null removes every pending message and runnable on this handler,
                // including the discovery timeout. The two explicit removeMessages calls above are
                // covered by this one.
                handler.removeCallbacksAndMessages(null);
            }
            if (commissionFlow != null) {
                commissionFlow.cancel();
                commissionFlow = null;
            }

            if (pairFlow != null) {
                pairFlow.releaseCallback();
                pairFlow = null;
            }

            // Any ongoing NSD or BLE discovery is stopped on every cancel, even when the status
            // check below returns early.
            MatterDiscoverServiceImpl.getInstance().cancelDiscover();

            L.i(logTag, "[CANCEL_ACTIVATOR ] current status is: " + MatterStatus.currentStatus);
            // When the status is null or unknown, no controller work has started, so cleanup stops
            // here. The callback references are not cleared on this path.
            if (MatterStatus.currentStatus == null || TextUtils.equals(MatterStatus.currentStatus, MatterStatus.UNKNOWN_STATUS)) {
                return;
            }

            // A node ID of 0 means no node was assigned. The status is reset, but the controller
            // is left untouched.
            if (deviceBean == null || deviceBean.getNodeId() == 0) {
                L.i(logTag, "Matter's node ID is illegal");
                MatterStatus.currentStatus = MatterStatus.UNKNOWN_STATUS;
                return;
            }
            long deviceId = deviceBean.getNodeId();
            L.i(logTag, "unpairMatterDevice nodeId: " + deviceId);
            final ChipControllerManager chipControllerManager = ChipControllerManager.getInstance();
            ChipDeviceController chipDeviceController = chipControllerManager.getMainController();
            if (chipDeviceController == null) {
                L.e(logTag, "ChipDeviceController is empty");
                MatterStatus.currentStatus = MatterStatus.UNKNOWN_STATUS;
                return;
            }
            int bleConnectionId = MatterDiscoverServiceImpl.getInstance().getBleConnectionId();
            L.i(logTag, "cancelActivator ble connection id is : " + bleConnectionId);
            // A connection ID of 0 is treated as "no BLE connection open", so only a real
            // connection is closed through the platform's BLE manager before the controller is
            // closed.
            if (bleConnectionId != 0) {
                chipControllerManager.initPlatform(ThingSmartSdk.getApplication()).getBLEManager().onCloseConnection(bleConnectionId);
            }
            chipDeviceController.close();
            // Only after CASE has been reached is there a device session to drop, keyed by fabric
            // ID and node ID.
            if (TextUtils.equals(MatterStatus.currentStatus, MatterStatus.CASE_STATUS_KEY)) {
                L.i(logTag, "cancelActivator disconnectDevice");
                ThingMatterDeviceConnectManager.INSTANCE.disconnect(chipControllerManager.getFabricId(), deviceId);
            }
            // In the activator state, cloud-side activation is also stopped.
            if (TextUtils.equals(MatterStatus.currentStatus, MatterStatus.ACTIVATOR_STATUS_KEY)) {
                MatterActivatorManager2.getInstance().stopActivating();
            }
            if (activatorCallbackRef != null) {
                activatorCallbackRef.clear();
                activatorCallbackRef = null;
            }
            if (pairCallbackRef != null) {
                pairCallbackRef.clear();
                pairCallbackRef = null;
            }
            // Resetting to UNKNOWN_STATUS makes a second cancel return at the early status check.
            MatterStatus.currentStatus = MatterStatus.UNKNOWN_STATUS;
        } catch (Throwable throwable) {
            L.e(logTag, "cancelActivator throwable: " + throwable);
        }
    }

    /**
     * 检查 matter 二维码有效性<br/>
     * 该方法不连接到云端，只对参数进行基本的检测
     *
     * @param qrCode 二维码内容
     * @return MatterQRCodeInfoPayload 用于标识二维码的完整和合法性。
     */
    @Override
    public MatterQRCodeInfoPayload checkMatterCodeInvalid(String qrCode) {
        MatterQRCodeInfoPayload qrCodeInfoPayload;
        // Only strings that start with "MT:" are handed to the chip parser. Any other input, and
        // any "MT:" string that fails to parse, returns a payload marked as not a Matter device
        // instead of null.
        if (qrCode.startsWith("MT:")) {
            qrCodeInfoPayload = parseQrCode2(qrCode);
            if (qrCodeInfoPayload == null) {
                L.i(logTag, "The QR code is parsed as empty");
                qrCodeInfoPayload = new MatterQRCodeInfoPayload();
                qrCodeInfoPayload.isMatterDevice(false);
            } else {
                qrCodeInfoPayload.isMatterDevice(true);
            }
        } else {
            qrCodeInfoPayload = new MatterQRCodeInfoPayload();
            qrCodeInfoPayload.isMatterDevice(false);
        }

        return qrCodeInfoPayload;
    }

    /**
     * 获取设备接入方式等产品信息<br/>
     * 该方法需要连接到云端，获取设备的基本信息。
     *
     * @param qrCodeInfo 匹配指定设备所需的基本信息
     * @param callback   获取设备信息的回调内容
     */
    @Override
    public void checkThingMatterDevice(MatterQRCodeInfoPayload qrCodeInfo, IThingResultCallback<MatterProductInfoBean> callback) {
        // The lookup type follows devId. For example, with devId "d1" the type is 1 and the
        // metaData is the JSON object {"devId":"d1"}. With an empty devId the type stays 0 and the
        // metaData is an empty string.
        String vendorId = qrCodeInfo.getVendorId();
        String productId = qrCodeInfo.getProductId();
        String devId = qrCodeInfo.getDevId();
        String metaData = "";
        int type = 0;
        if (!TextUtils.isEmpty(devId)) {
            type = 1;
            Map<String, String> params = new HashMap<>();
            params.put("devId", devId);
            metaData = JSON.toJSONString(params);
        }
        productInfoApi.getMatterProductInfo(vendorId, productId, type, metaData, callback);
    }

    /**
     * 检查 matter 原生厂商接口
     *
     * @param productId matter 二维码参数
     * @param vendorId  matter 二维码参数，厂商ID
     * @param type      0: devId 为空 1: devId 不为空
     * @param devId     设备 ID
     * @param callback: IThingResultCallback<MatterProductInfoBean>  ThingMatterDevice回调
     **/
    @Override
    public void checkThingMatterDevice(String productId, String vendorId, int type, String devId, IThingResultCallback<MatterProductInfoBean> callback) {
        // Passes devId unchanged into the slot where the payload overload passes JSON metaData.
        // Note also that productId and vendorId are swapped into the vendor-first order of
        // getMatterProductInfo.
        productInfoApi.getMatterProductInfo(vendorId, productId, type, devId, callback);
    }

    /**
     * <p>
     * 该方法需要连接到云端，获取设备的基本信息。
     *
     * @param qrCodeInfo            二维码内容
     * @param token                 绑定 token
     * @param scanDelay             设备所在空间 ID
     * @param pairingMillis         配网超时时间，单位 毫秒(ms)
     * @param commissionTimeoutMill 配网构建器的超时时间，单位 毫秒(ms)
     * @param callback              Matter设备激活回调
     */
    @Override
    public void startCommissionDevice(MatterQRCodeInfoPayload qrCodeInfo, String token, long scanDelay, long pairingMillis, long commissionTimeoutMill, IThingMatterActivatorCallback callback) {
        // No bean exists yet, so the start event carries only the token and no pid.
        logActivationStart(token, (ThingMatterDeviceBean) null);
        // The status is reset before the cloud lookup, so a cancel that happens during the lookup
        // returns at the status check.
        MatterStatus.currentStatus = MatterStatus.UNKNOWN_STATUS;
        if (qrCodeInfo == null) {
            L.e(logTag, "The thingMatterQrCodeBean is invalid param");
            if (callback == null) {
                // A null payload with a null callback has no channel to report on, so it is raised
                // as an IllegalArgumentException.
                throw new IllegalArgumentException("MatterQRCodeInfoPayload is empty.");
            }
            callback.onError("3013", "MatterQRCodeInfoPayload is empty");
            return;
        }

        String devId = qrCodeInfo.getDevId();
        int type = 0;
        if (!TextUtils.isEmpty(devId)) {
            type = 1;
        }
        L.i(logTag, "type is: " + type);
        // matter 设备基本信息结构体
        deviceBean = new ThingMatterDeviceBean();
        // The scanDelay argument is what the bean receives as its space ID. It is passed on again
        // as the space ID of the commissioning builder.
        deviceBean.setSpaceId(scanDelay);
        // The cloud lookup runs first. Commissioning starts only from its onSuccess, after the
        // bean has been filled with the access type, the product ID and the QR payload.
        checkThingMatterDevice(qrCodeInfo.getProductId(), qrCodeInfo.getVendorId()
                , type, devId, new IThingResultCallback<MatterProductInfoBean>() {
                    @Override
                    public void onSuccess(MatterProductInfoBean matterProductInfoBean) {
                        deviceBean.setAccessType(matterProductInfoBean.getAccessType());
                        deviceBean.setThingProductId(matterProductInfoBean.getProductId());
                        deviceBean.setMatterQRCodeInfoPayload(qrCodeInfo);
                        commissionWithToken(
                                token
                                , pairingMillis
                                , commissionTimeoutMill
                                , scanDelay
                                , callback);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        L.e(logTag, "check thing matter fail error message is:  " + errorMessage);
                        // On lookup failure no latch or timeout has been created yet, so there is
                        // nothing to cancel.
                        callback.onError(errorCode, errorMessage);
                    }
                }
        );
    }

    /**
     * 发现指定matter服务，并通过回调 IDiscoveryServiceListener 返回结果
     *
     * @param qrCodeInfo      matter 二维码扫描结果
     * @param timeoutInt      扫描超时时间，单位为 毫秒（ms）
     * @param matterPairDevice 发现指定matter服务的结果 回调
     */
    @RequiresApi
    @Override
    public void startDiscoveryServices(MatterQRCodeInfoPayload qrCodeInfo
            , long timeoutInt
            , IDiscoveryServiceListener matterPairDevice) {
        // Discovery reports through the listener instead of an activator callback, but it follows
        // the same null-payload rule as the commissioning entry points.
        if (qrCodeInfo == null) {
            L.e(logTag, "startDiscoveryBonjourServices payload is null");
            if (matterPairDevice == null) {
                throw new IllegalArgumentException("MatterQRCodeInfoPayload is empty.");
            }
            matterPairDevice.onError("3013", "MatterQRCodeInfoPayload is empty");
            return;
        }
        // NSD 与 BLE 扫描是否已失败
        final boolean[] nsdScanResult = {false};
        final boolean[] bleScanResult = {false};
        // 创建latch对象，计数器为1，表示需要等待一个线程完成操作
        commissionLatch = new CountDownLatch(1);
        discoverTimeoutTask = new Runnable() {
            @Override
            public void run() {
                // If a result already closed the gate, the timeout runnable exits without
                // reporting.
                if (commissionLatch.getCount() < 1) {
                    handler.removeCallbacks(this);
                    return;
                }
                L.i(logTag, "discover service timeout !!!!");
                matterPairDevice.onError("3034", "out of time");
                // 计数器减1，表示完成操作
                commissionLatch.countDown();
            }
        };
        // 超时机制
        handler.postDelayed(discoverTimeoutTask, timeoutInt);
        // Both flags start false. The NSD path sets exactly one of them to true, based on the
        // commissioning method it discovered.
        Map<String, Object> map = new HashMap<>();
        map.put("isShare", false);
        map.put("isActivator", false);
        // True when the payload lists ON_NETWORK capability. It is passed to the NSD discovery as
        // its BLE-scan flag.
        final boolean isBleScan = qrCodeInfo.getDiscoveryCapabilities().contains(DiscoveryCapability.ON_NETWORK);
        MatterDiscoverServiceImpl.getInstance().startDiscoveryServicesByNsd(qrCodeInfo.getDiscriminator()
                , isBleScan
                , new IMatterNsdDiscoverListener() {
                    @Override
                    public void matterDnsDiscover(MatterDiscoveryInfo matterDiscoveryInfo) {
                        // Late NSD results are dropped once the gate is closed. This also covers
                        // the case where a BLE hit arrived first.
                        if (commissionLatch.getCount() < 1) {
                            return;
                        }
                        // 发现成功，取消超时任务
                        handler.removeCallbacks(discoverTimeoutTask);
                        // 计数器减1，表示完成操作
                        commissionLatch.countDown();
                        L.i(logTag, "commissioning mode " + matterDiscoveryInfo.commissioningMode);
                        // An enhanced commissioning method is reported as a share, meaning an
                        // already commissioned device that opened a window. Any other method is
                        // reported as a device to activate.
                        if (matterDiscoveryInfo.isEnhanceCommissioningMethod()) {
                            L.i(logTag, "current device is share");
                            // 判断为分享设备
                            map.put("isShare", true);
                        } else {
                            L.i(logTag, "current device is activator");
                            // 判断为配网设备
                            map.put("isActivator", true);
                        }
                        // Stops the BLE side once NSD has won the race.
                        BluetoothHelper.INSTANCE.onDestroy();
                        matterPairDevice.onServiceFound(map);
                    }

                    @Override
                    public void onError(String errCode, String errorMsg) {
                        if (commissionLatch.getCount() < 1) {
                            return;
                        }
                        // Records the NSD failure, so a later BLE failure knows that both channels
                        // are down.
                        nsdScanResult[0] = true;
                        L.i(logTag, "Nsd discovery services failed " + errorMsg);
                        // An NSD failure is reported only if BLE has already failed; otherwise the
                        // gate and the timeout stay open for the BLE result.
                        if (bleScanResult[0]) {
                            // 计数器减1，表示完成操作
                            commissionLatch.countDown();
                            // 取消超时任务
                            handler.removeCallbacks(discoverTimeoutTask);
                            BluetoothHelper.INSTANCE.onDestroy();
                            matterPairDevice.onError(errCode, errorMsg);
                        }
                    }
                });
        // 不管是否发现，都需要进行一次 BLE的服务发现动作
        MatterDiscoverServiceImpl.getInstance().startDiscoveryServicesByBle(qrCodeInfo.getDiscriminator()
                , timeoutInt
                , new IBluetoothScanCallback() {

                    @Override
                    public void onScanSuccess(BluetoothDevice bleScanDevice) {
                        if (commissionLatch.getCount() < 1) {
                            return;
                        }
                        commissionLatch.countDown();
                        // The mirror of the NSD success path: BLE has won the race, so NSD
                        // discovery is torn down.
                        NsdManagerHelper.INSTANCE.tearDown();
                        handler.removeCallbacks(discoverTimeoutTask);
                        // A fresh map that shadows the outer one, so a BLE hit reports only
                        // isActivator=true and never isShare.
                        Map<String, Object> map = new HashMap<>();
                        L.i(logTag, "current device is activator");
                        map.put("isActivator", true);
                        matterPairDevice.onServiceFound(map);
                    }

                    @Override
                    public void onScanFailed(int errorCode) {
                        if (commissionLatch.getCount() < 1) {
                            return;
                        }
                        L.i(logTag, "discovery services failed " + errorCode);
                        // Records the BLE failure for the NSD error path to check.
                        bleScanResult[0] = true;
                        // Mirrors the NSD error path: the BLE error code 3004 is reported only if
                        // NSD has already failed; otherwise the gate and the timeout stay open for
                        // the NSD result.
                        if (nsdScanResult[0]) {
                            handler.removeCallbacks(discoverTimeoutTask);
                            commissionLatch.countDown();
                            NsdManagerHelper.INSTANCE.tearDown();
                            matterPairDevice.onError("3004", "BLE discover services fail");
                        }
                    }

                    @Override
                    public void onTimeout() {
                        // The BLE timeout only marks BLE as failed. It does not close the gate.
                        // The outcome is then decided by a later NSD error or by the discovery
                        // timeout runnable, which reports 3034.
                        bleScanResult[0] = true;
                        L.i(logTag, "discovery services timeout");
                    }
                });
    }

    /**
     * @param matterQRCodeInfoPayload Matter 二维码结果
     * @param connectTimeOutInMillis  设备所在空间 ID
     * @param commissionTimeout       配对超时时间，单位 毫秒(ms)
     * @param comScanDelay            配对构建器的超时时间，单位 毫秒(ms)
     * @param callback                配对结果回调
     **/
    @RequiresApi
    @Override
    public void pairMatterDevice(MatterQRCodeInfoPayload matterQRCodeInfoPayload
            , long connectTimeOutInMillis
            , long commissionTimeout
            , long comScanDelay
            , IMatterDevicePairCallback callback) {
        if (matterQRCodeInfoPayload == null) {
            L.e(logTag, "current thingMatterQrCodeBean is null");
            if (callback == null) {
                throw new IllegalArgumentException("MatterQRCodeInfoPayload is empty.");
            }
            callback.onError("3013", "MatterQRCodeInfoPayload is empty");
            return;
        }
        // As in checkThingMatterDevice, a non-empty devId selects cloud lookup type 1.
        String devId = matterQRCodeInfoPayload.getDevId();
        int myType = 0;
        if (!TextUtils.isEmpty(devId)) {
            myType = 1;
        }
        // The status is reset before the branch, so a cancel during the cloud lookup skips
        // controller teardown.
        MatterStatus.currentStatus = MatterStatus.UNKNOWN_STATUS;
        Set<com.calverex.smart.sdk.enums.DiscoveryCapability> discoveryCapabilities = matterQRCodeInfoPayload.getDiscoveryCapabilities();
        // When the capability set is null or empty, the method returns without calling the
        // callback.
        if (discoveryCapabilities != null && discoveryCapabilities.size() > 0) {
            // BLE takes precedence. For example, a payload with {BLE, ON_NETWORK} takes this path,
            // and only a payload without BLE reaches the ON_NETWORK or SOFT_AP branches, which
            // reply with 3013.
            if (discoveryCapabilities.contains(com.calverex.smart.sdk.enums.DiscoveryCapability.BLE)) {
                deviceBean = new ThingMatterDeviceBean();
                checkThingMatterDevice(matterQRCodeInfoPayload.getProductId(), matterQRCodeInfoPayload.getVendorId()
                        , myType, devId, new IThingResultCallback<MatterProductInfoBean>() {
                            @Override
                            public void onSuccess(MatterProductInfoBean matterProductInfoBean) {
                                deviceBean.setAccessType(matterProductInfoBean.getAccessType());
                                deviceBean.setThingProductId(matterProductInfoBean.getProductId());
                                // The arguments bind by position. commissionTimeout becomes the
                                // pair timeout, comScanDelay fills the connectTimeOutInMillis
                                // parameter, and connectTimeOutInMillis fills the comScanDelay
                                // parameter.
                                pairWithCloud(matterQRCodeInfoPayload, commissionTimeout, comScanDelay, connectTimeOutInMillis, deviceBean, callback);
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                L.e(logTag, "check matter origin from cloud fail");
                                callback.onError(errorCode, errorMessage);
                            }
                        });

            } else if (discoveryCapabilities.contains(com.calverex.smart.sdk.enums.DiscoveryCapability.ON_NETWORK)) {
                L.w(logTag, "The current device capability is ON_NETWORK");
                if (callback != null) {
                    callback.onError("3013", "The current device capability is ON_NETWORK");
                }
            } else if (discoveryCapabilities.contains(com.calverex.smart.sdk.enums.DiscoveryCapability.SOFT_AP)) {
                L.w(logTag, "The current device capability is SOFT_AP");
                callback.onError("3013", "The current device capability is SOFT_AP");
            }
        }


    }

    /**
     * <p>
     * 子设备配网流程：<br/>
     * 通过已经连接好的Matter主设备与子设备进行配对。<br/>
     *
     * @param commissionRequest 网关配网参数
     * @param pairingMode       父设备 ID
     * @param commissionTimeout 配网超时时间
     * @param callback          配网回调
     */
    @Override
    public void startCommissionDevice(ThingMatterDeviceBean commissionRequest, String pairingMode, long commissionTimeout, IThingMatterActivatorCallback callback) {
        // Logged before validation, so a null request still produces a start event, without a pid.
        logActivationStart((String) null, commissionRequest);
        if (commissionRequest == null) {
            callback.onError("3013", "");
            return;
        }
        // Despite its name, this flag is true when pairingMode is empty. That case is rejected
        // with 3013 and an empty message.
        boolean parentDevId = TextUtils.isEmpty(pairingMode);
        if (parentDevId) {
            callback.onError("3013", "");
            return;
        }

        deviceBean = commissionRequest;
        // pairingMode is written into the caller's own bean as the parent device ID, which the
        // commissioner's parent-node resolution relies on.
        commissionRequest.setParentDevId(pairingMode);
        activatorCallbackRef = new WeakReference<>(callback);
        // 创建latch对象，计数器为1，表示需要等待一个线程完成操作
        commissionLatch = new CountDownLatch(1);
        // Any stale commissioning timeout is removed before a new one is armed, so only this
        // flow's deadline can fire.
        handler.removeMessages(COMMISSION_TIMEOUT_MSG);
        handler.sendEmptyMessageDelayed(COMMISSION_TIMEOUT_MSG, commissionTimeout);

        MatterCommissionBuilder matterCommissionBuilder = new MatterCommissionBuilder();
        matterCommissionBuilder.setTimeOut(commissionTimeout);
        matterCommissionBuilder.setListener(new IThingMatterActivatorCallback<DeviceBean>() {
            @Override
            public void onActivatorSuccess(DeviceBean checkSuccess) {
                L.i(logTag, "thread sub device activator success 😄");
                if (commissionLatch != null) {
                    if (commissionLatch.getCount() < 1) {
                        return;
                    }
                    // 计数器减1，表示完成操作
                    commissionLatch.countDown();
                    handler.removeMessages(COMMISSION_TIMEOUT_MSG);
                    if (callback != null) {
                        callback.onActivatorSuccess(checkSuccess);
                    }
                    // Registration and listener notification follow the caller's success callback.
                    onDeviceActivated(checkSuccess, deviceBean);
                }
            }

            @Override
            public void onDeviceAttestationFailed(long deviceId, long errorCode, int stage) {
                if (callback != null) {
                    // Attestation failures do not touch the gate. The caller decides through
                    // continueCommissioningAfterAttestationFailure, which works only while the
                    // gate is open.
                    callback.onDeviceAttestationFailed(deviceId, errorCode, stage);
                }
            }

            @Override
            public void onError(String code, String error) {
                L.i(logTag, "thread sub device activator fail 😫");
                if (commissionLatch != null) {
                    if (commissionLatch.getCount() < 1) {
                        return;
                    }
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                    // 计数器减1，表示完成操作
                    commissionLatch.countDown();
                    handler.removeMessages(COMMISSION_TIMEOUT_MSG);
                    // An error triggers a full cancel, which also releases the controller when the
                    // status shows work in progress.
                    cancelActivator();
                }
            }
        });
        matterCommissionBuilder.setMatterDeviceBean(deviceBean);
        commissionFlow = new MatterDeviceCommissioner(matterCommissionBuilder);
        // The sub-device flow starts by resolving the parent node, not by network discovery.
        commissionFlow.resolveParentNode();
    }

    /**
     * 通过 ssid 与 pwd 为设备配置 Wi-Fi 并完成配网<br/>
     *
     * @param qrCodeBean            matter设备信息
     * @param token                 绑定 token
     * @param ssid                  分发配网wifi 名称
     * @param pwd                   分发配网wifi 密码
     * @param commissionTimeoutMill 配网超时时间, 单位毫秒
     * @param callback              Matter设备激活回调
     */
    @Override
    public void startCommissionDevice(ThingMatterDeviceBean qrCodeBean, String token, String ssid, String pwd, long commissionTimeoutMill, IThingMatterActivatorCallback callback) {
        logActivationStart(token, qrCodeBean);
        if (qrCodeBean == null) {
            L.e(logTag, "The thingMatterQrCodeBean is invalid param");
            if (callback == null) {
                throw new IllegalArgumentException("ThingMatterDeviceBean is empty.");
            }
            callback.onError("3013", "ThingMatterDeviceBean is empty");
            return;
        }
        // The caller's bean becomes the shared deviceBean, so a later cancel reads its node ID.
        this.deviceBean = qrCodeBean;

        this.activatorCallbackRef = new WeakReference<>(callback);
        commissionLatch = new CountDownLatch(1);
        handler.removeMessages(COMMISSION_TIMEOUT_MSG);
        // A single duration serves both as the handler deadline and as the builder timeout in this
        // flow.
        handler.sendEmptyMessageDelayed(COMMISSION_TIMEOUT_MSG, commissionTimeoutMill);

        MatterCommissionBuilder matterCommissionBuilder = new MatterCommissionBuilder();
        matterCommissionBuilder.setToken(token);
        matterCommissionBuilder.setTimeOut(commissionTimeoutMill);
        matterCommissionBuilder.setListener(new IThingMatterActivatorCallback<DeviceBean>() {
            @Override
            public void onActivatorSuccess(DeviceBean deviceInfoBean) {
                if (commissionLatch != null) {
                    if (commissionLatch.getCount() < 1) {
                        return;
                    }
                    if (callback != null) {
                        callback.onActivatorSuccess(deviceInfoBean);
                    }
                    // 计数器减1，表示完成操作
                    commissionLatch.countDown();
                    handler.removeMessages(COMMISSION_TIMEOUT_MSG);
                    onDeviceActivated(deviceInfoBean, qrCodeBean);
                }
            }

            @Override
            public void onDeviceAttestationFailed(long deviceId, long errorCode, int stage) {
                if (callback != null) {
                    callback.onDeviceAttestationFailed(deviceId, errorCode, stage);
                }
            }

            @Override
            public void onError(String code, String error) {
                if (commissionLatch != null) {
                    if (commissionLatch.getCount() < 1) {
                        return;
                    }
                    // Unlike the other listeners, this one calls the callback without a null
                    // check.
                    callback.onError(code, error);
                    // 计数器减1，表示完成操作
                    commissionLatch.countDown();
                    handler.removeMessages(COMMISSION_TIMEOUT_MSG);
                    cancelActivator();
                }
            }
        });
        matterCommissionBuilder.setMatterDeviceBean(qrCodeBean);
        commissionFlow = new MatterDeviceCommissioner(matterCommissionBuilder);
        // The commissioner receives the Wi-Fi credentials directly.
        commissionFlow.startCommissionWifi(ssid, pwd);
    }

    /**
     * 使用 token 完成 matter 配网
     *
     * @param token            激活设备的token
     * @param pairTimeOutInMil 配网超时时间，毫秒为单位
     * @param connectTimeout   配网构建器的超时时间，单位 毫秒(ms)
     * @param comScanDelay     设备所在空间 ID
     * @param callback         设备配网结果回调
     */
    private void commissionWithToken(String token
            , long pairTimeOutInMil
            , long connectTimeout
            , long comScanDelay
            , IThingMatterActivatorCallback callback) {
        activatorCallbackRef = new WeakReference<>(callback);
        commissionLatch = new CountDownLatch(1);
        handler.removeMessages(COMMISSION_TIMEOUT_MSG);
        // Two separate limits apply: pairTimeOutInMil is the overall handler deadline, while
        // connectTimeout goes to the builder.
        handler.sendEmptyMessageDelayed(COMMISSION_TIMEOUT_MSG, pairTimeOutInMil);

        final ChipControllerManager chipControllerManager = ChipControllerManager.getInstance();
        // The controller session is cleaned before each token commissioning and each BLE pairing
        // starts.
        chipControllerManager.cleanSession2();
        MatterCommissionBuilder matterCommissionBuilder = new MatterCommissionBuilder();
        matterCommissionBuilder.setToken(token);
        matterCommissionBuilder.setTimeOut(connectTimeout);
        matterCommissionBuilder.setSpaceId(comScanDelay);
        matterCommissionBuilder.setListener(new IThingMatterActivatorCallback<DeviceBean>() {
            @Override
            public void onActivatorSuccess(DeviceBean deviceInfoBean) {
                if (commissionLatch != null) {
                    if (commissionLatch.getCount() < 1) {
                        return;
                    }
                    if (callback != null) {
                        callback.onActivatorSuccess(deviceInfoBean);
                    }
                    // 计数器减1，表示完成操作
                    commissionLatch.countDown();
                    handler.removeMessages(COMMISSION_TIMEOUT_MSG);
                    // Uses the shared deviceBean field. It was filled by startCommissionDevice
                    // before this method was called.
                    onDeviceActivated(deviceInfoBean, deviceBean);
                }
            }

            @Override
            public void onDeviceAttestationFailed(long deviceId, long errorCode, int stage) {
                if (callback != null) {
                    callback.onDeviceAttestationFailed(deviceId, errorCode, stage);
                }
            }

            @Override
            public void onError(String code, String error) {
                L.i(logTag, "startCommissionDevice onError " + error);
                if (commissionLatch != null) {
                    if (commissionLatch.getCount() < 1) {
                        return;
                    }
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                    handler.removeMessages(COMMISSION_TIMEOUT_MSG);
                    // 计数器减1，表示完成操作
                    commissionLatch.countDown();
                    // Of all the failure paths, only this token flow records the failure event.
                    // Timeouts and the other flows do not.
                    logActivationFailure(code, error);
                    cancelActivator();
                }
            }
        });
        matterCommissionBuilder.setMatterDeviceBean(deviceBean);

        commissionFlow = new MatterDeviceCommissioner(matterCommissionBuilder);
        // The token flow begins with network discovery of the device.
        commissionFlow.startNetworkDiscovery();
    }

    /**
     * 设备激活成功后调用：上报日志、注册设备，三方 Matter 设备写入 ACL，并通知配网监听者。
     *
     * @param devResp     设备信息
     * @param qrCodeQrres Matter 设备信息
     */
    private void onDeviceActivated(DeviceBean devResp, ThingMatterDeviceBean qrCodeQrres) {
        logActivationSuccess(devResp);
        // Registration runs on every success, before the ACL write and the listener notifications.
        MatterFabricManager.getInstance().registerDevice(devResp, qrCodeQrres);
        // Only third-party Matter devices get an access control list written. The second argument
        // is null.
        if (devResp.isTripartiteMatter()) {
            // ACL list
            MatterFabricManager.getInstance().writeAccessControlList(devResp.devId, null);
        }
        if (ModuleBusiness.INSTANCE.isTripartiteOrTyWifiMatter(devResp.devId)) {
            L.i(logTag, "Matter device activor success start download engine json file");
            for (IThingMatterDevActivator.IDeviceCommissionListener commissionListener : commissionListeners) {
                // Listeners receive the deviceBean field, not the qrCodeQrres argument. In the
                // sub-device and token flows these are the same object. In the Wi-Fi flow both
                // were set to the same bean at start.
                commissionListener.onCommissionComplete(deviceBean);
            }
        }
    }

    /**
     * 为 IThingMatterDevActivator.pairMatterDevice() 服务，启动 BLE 配对流程。
     */
    private void pairWithCloud(MatterQRCodeInfoPayload matterQRCodeInfoPayload
            , long timeout
            , long connectTimeOutInMillis
            , long comScanDelay
            , ThingMatterDeviceBean thingMatterDeviceBean
            , IMatterDevicePairCallback callback) {
        // Arms the pair deadline under PAIR_TIMEOUT_MSG, so it does not clash with a commissioning
        // deadline.
        pairCallbackRef = new WeakReference<>(callback);
        // 创建latch对象，计数器为1，表示需要等待一个线程完成操作
        commissionLatch = new CountDownLatch(1);
        handler.removeMessages(PAIR_TIMEOUT_MSG);
        handler.sendEmptyMessageDelayed(PAIR_TIMEOUT_MSG, timeout);

        final ChipControllerManager chipControllerManager = ChipControllerManager.getInstance();
        chipControllerManager.cleanSession2();
        // The QR payload and the space ID are written into the bean before the pair task is built
        // from it.
        thingMatterDeviceBean.setMatterQRCodeInfoPayload(matterQRCodeInfoPayload);
        thingMatterDeviceBean.setSpaceId(comScanDelay);
        final MatterPairBuilder builder = new MatterPairBuilder();
        builder.setPairCallback(new IMatterDevicePairCallback() {
            @Override
            public void matterPairSuccess(ThingMatterDeviceBean bean) {
                if (commissionLatch != null) {
                    if (commissionLatch.getCount() < 1) {
                        return;
                    }
                    if (callback != null) {
                        callback.matterPairSuccess(bean);
                    }
                    // 计数器减1，表示完成操作
                    commissionLatch.countDown();
                    // A pairing success only reports the bean. Unlike commissioning, it does not
                    // register the device or notify the commission listeners.
                    handler.removeMessages(PAIR_TIMEOUT_MSG);
                }
            }

            @Override
            public void onError(String code, String error) {
                if (commissionLatch != null) {
                    if (commissionLatch.getCount() < 1) {
                        return;
                    }
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                    // 计数器减1，表示完成操作
                    commissionLatch.countDown();
                    handler.removeMessages(PAIR_TIMEOUT_MSG);
                    // A pairing error goes through the same full cancel as commissioning, which
                    // releases the pair task.
                    cancelActivator();
                }
            }
        });
        builder.setDeviceBean(thingMatterDeviceBean);
        builder.setTimeoutMillis(connectTimeOutInMillis);
        builder.setScanDelay(comScanDelay);
        pairFlow = new MatterPairTask(builder);
        // Pairing runs over BLE.
        pairFlow.startBlePair();
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // A timeout counts only while the gate is still open. A deadline that fires after a
        // success or error has already closed the gate is ignored.
        if (commissionLatch != null && commissionLatch.getCount() > 0) {
            switch (msg.what) {
                case COMMISSION_TIMEOUT_MSG:
                    L.i(logTag, "[COMMISSIONING] COMMISSION_TIMER_OUT");
                    handler.removeMessages(COMMISSION_TIMEOUT_MSG);
                    // Reads the weak reference without a null check on the reference itself, so a
                    // commissioning timeout assumes that activatorCallbackRef was set by one of
                    // the commissioning flows.
                    IThingMatterActivatorCallback callback = activatorCallbackRef.get();
                    if (callback != null) {
                        callback.onError("3044", " device commission timeout");
                    }
                    break;
                case PAIR_TIMEOUT_MSG:
                    L.i(logTag, "[BLE_PAIR] PAIR_DEVICE_TIMER_OUT");
                    handler.removeMessages(PAIR_TIMEOUT_MSG);
                    IMatterDevicePairCallback callback1 = pairCallbackRef.get();
                    if (callback1 != null) {
                        callback1.onError("3044", "pair device timeout");
                    }
                    break;
                default:
                    break;
            }
            // 计数器减1，表示完成操作
            commissionLatch.countDown();
            // Every timeout that is delivered, with either code, ends in a full cancel after the
            // gate is closed.
            cancelActivator();
        }
        // Returning false leaves the message unconsumed, so any further handling in the handler
        // still runs.
        return false;
    }

    @Override
    public void continueCommissioningAfterAttestationFailure(long deviceId, long errorCode, boolean continueCommissioning) {
        try {
            // A null or closed gate means the flow already finished or timed out, so the
            // attestation decision is dropped.
            if (commissionLatch == null || commissionLatch.getCount() == 0) {
                L.w(logTag, "Cannot continue because the commission has timed out ");
                return;
            }
            L.i(logTag, "continue commissioning " + continueCommissioning);
            final ChipControllerManager chipControllerManager = ChipControllerManager.getInstance();
            ChipDeviceController chipDeviceController = chipControllerManager.getMainController();
            if (chipDeviceController != null) {
                // Forwards the caller's decision and the error code to the main controller. The
                // deviceId is used only for the check above, not passed on.
                chipDeviceController.continueCommissioningAfterAttestationFailure(errorCode, continueCommissioning);
            }
        } catch (Exception e) {
            L.w(logTag, "continue commissioning after attestation failure exception: ", e);
        }
    }

    @Override
    public void addCommissionListener(@NonNull IThingMatterDevActivator.IDeviceCommissionListener listener) {
        // Duplicate listeners are ignored by the set.
        this.commissionListeners.add(listener);
    }

    /**
     * Parse failures are logged and produce null. checkMatterCodeInvalid turns that null into a
     * non-Matter payload.
     */
    public MatterQRCodeInfoPayload parseQrCode2(String qrCodeContent) {
        MatterQRCodeInfoPayload payload = null;
        try {
            SetupPayloadParser parser = new SetupPayloadParser();
            SetupPayload setupPayload = parser.parseQrCode(qrCodeContent);
            payload = convertSetupPayload(setupPayload);
        } catch (Exception e) {
            L.w(logTag, "The content of the QR code does not conform to the matter specification", e);
        }
        return payload;
    }

    public MatterQRCodeInfoPayload convertSetupPayload(SetupPayload setupPayload) {
        MatterQRCodeInfoPayload qrCodeInfoPayload = null;
        if (setupPayload != null) {
            Map<Integer, com.calverex.smart.sdk.bean.MatterQrCodeInfo> optionalInfoMap = convertOptionalInfo(setupPayload.optionalQRCodeInfo);
            // Only the optional entry under key 233 provides the final constructor argument. If it
            // is absent, an empty string is passed.
            OptionalQRCodeInfo optionalQRCodeInfo = setupPayload.optionalQRCodeInfo.get(233);
            Set<com.calverex.smart.sdk.enums.DiscoveryCapability> discoveryCapabilities = new CopyOnWriteArraySet<>();

            // Capabilities are mapped by ordinal, so this depends on the chip enum and the SDK
            // enum keeping the same order.
            for (chip.setuppayload.DiscoveryCapability capability : setupPayload.discoveryCapabilities) {
                discoveryCapabilities.add(
                        com.calverex.smart.sdk.enums.DiscoveryCapability.to(
                                capability.ordinal()));
            }

            qrCodeInfoPayload = new MatterQRCodeInfoPayload(setupPayload.version
                    , setupPayload.vendorId
                    , setupPayload.productId
                    , setupPayload.discriminator
                    , setupPayload.setupPinCode
                    , optionalInfoMap
                    , discoveryCapabilities
                    , optionalQRCodeInfo != null ? optionalQRCodeInfo.data : "");
        }
        // Returns null when setupPayload is null.
        return qrCodeInfoPayload;
    }

    /**
     * Copies each optional QR entry into the SDK bean under the same integer key, skipping null
     * values. The entry type is also mapped by ordinal.
     */
    private Map<Integer, com.calverex.smart.sdk.bean.MatterQrCodeInfo> convertOptionalInfo(Map<Integer, OptionalQRCodeInfo> optionalInfoMap) {
        Map<Integer, com.calverex.smart.sdk.bean.MatterQrCodeInfo> qrCodeInfoMap = new HashMap<>();
        Set<Integer> keys = optionalInfoMap.keySet();
        for (Integer key : keys) {
            OptionalQRCodeInfo qrCodeInfo = optionalInfoMap.get(key);
            if (qrCodeInfo != null) {
                com.calverex.smart.sdk.bean.MatterQrCodeInfo qrCodeInfo2 = new com.calverex.smart.sdk.bean.MatterQrCodeInfo();
                qrCodeInfo2.setData(qrCodeInfo.data);
                qrCodeInfo2.setTag(qrCodeInfo.tag);
                qrCodeInfo2.setIntDataValue(qrCodeInfo.int32);
                qrCodeInfo2.setType(OptionalQRCodeInfoTypeEnum.to(qrCodeInfo.type.ordinal()));
                qrCodeInfoMap.put(key, qrCodeInfo2);
            }
        }
        return qrCodeInfoMap;
    }

    /**
     * All three event methods do nothing when no log plugin is registered, so activation never
     * depends on logging.
     */
    private void logActivationStart(@Nullable String token, @Nullable ThingMatterDeviceBean thingMatterDeviceBean) {
        IThingLogPlugin logPlugin = PluginManager.service(IThingLogPlugin.class);
        if (logPlugin == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "wifi_config_matter");
        // The token is added only when it is non-empty, and the pid only when a bean was given.
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        if (thingMatterDeviceBean != null) {
            map.put("pid", thingMatterDeviceBean.getThingProductId());
        }
        // Time is recorded in whole seconds as a string. For example, 12,345 ms becomes "12".
        map.put("beginTime", String.valueOf(System.currentTimeMillis() / 1000L));
        // Each of the three events has its own fixed event ID. Changing an ID changes where the
        // event is recorded.
        logPlugin.event("bc78b0af622a504d8d1d7dc12bf84f0c", map);
    }

    private void logActivationSuccess(DeviceBean deviceBean) {
        IThingLogPlugin logPlugin = PluginManager.service(IThingLogPlugin.class);
        if (logPlugin == null) {
            return;
        }
        // A null device produces no success event.
        if (deviceBean != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("result", "success");
            map.put("currentTime", String.valueOf(System.currentTimeMillis() / 1000L));
            map.put("pid", deviceBean.getProductId());
            map.put("isThingMatter", deviceBean.isThingMatter());
            map.put("isTripartiteMatter", deviceBean.isTripartiteMatter());
            map.put("type", "wifi_config_matter");
            // The capability is included only when the device has a product bean.
            if (deviceBean.getProductBean() != null) {
                map.put("capability", deviceBean.getProductBean().getCapability());
            }
            logPlugin.event("3c99d3ab3debaf41d896296b490d2a85", map);
        }
    }

    private void logActivationFailure(String errorCode, String error) {
        IThingLogPlugin logPlugin = PluginManager.service(IThingLogPlugin.class);
        if (logPlugin == null) {
            return;
        }
        // Unlike the start event, the failure event carries no token or pid, only the error code,
        // the message and the time.
        HashMap<String, Object> map = new HashMap<>();
        map.put("result", "failure");
        map.put("currentTime", String.valueOf(System.currentTimeMillis() / 1000L));
        map.put("type", "wifi_config_matter");
        map.put("errorCode", errorCode);
        map.put("errorMessage", error);
        logPlugin.event("f22f53893cedc95aa34844b792f341ba", map);
    }

}
