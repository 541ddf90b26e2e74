/*
 * Drives one BLE device through first-time activation or a later reconnection, then serves
 * data-point, raw-transfer, unbind/reset and firmware-upgrade requests through a protocol delegate
 * chosen by device type. setControllerBean must run first, because it stores the device
 * description and builds the delegate that activator, connect and the device operations use.
 * activator() connects and may fetch a cloud auth key, then reads device info, registers and
 * activates the device in the cloud, looks up its details and pairs. connect() skips the cloud
 * steps and pairs in reconnect mode. Progress lives in one atomic status, and failures in these
 * steps go through onErrorPrint, which disconnects, may remove a just-registered device and
 * notifies listeners.
 */
package com.tuya.sdk.ble.core.controller.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.ble.BusinessLog;
import com.tuya.sdk.ble.core.GattCode;
import com.tuya.sdk.ble.core.analysis.BleAnalysisLogUtil;
import com.tuya.sdk.ble.core.analysis.BleConfigStatHelper;
import com.tuya.sdk.ble.core.analysis.BleConnectStatHelper;
import com.tuya.sdk.ble.core.analysis.BleOtaStatHelper;
import com.tuya.sdk.ble.core.bean.BLEActiveBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.bean.BLERegisterBean;
import com.tuya.sdk.ble.core.business.BLEBusiness;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.connect.DpsCache;
import com.tuya.sdk.ble.core.connect.DpsSender;
import com.tuya.sdk.ble.core.connect.IConnectController;
import com.tuya.sdk.ble.core.connect.bean.AuthKeyBean;
import com.tuya.sdk.ble.core.controller.bean.ControllerBean;
import com.tuya.sdk.ble.core.controller.helper.OtaHelper;
import com.tuya.sdk.ble.core.event.BLEEventSender;
import com.tuya.sdk.ble.core.event.ConfigEventSender;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.sdk.ble.core.protocol.ITuyaBleFlow;
import com.tuya.sdk.ble.core.protocol.P1NormalProtocolDelegate;
import com.tuya.sdk.ble.core.protocol.P1SecurityProtocolDelegate;
import com.tuya.sdk.ble.core.protocol.P2SecurityProtocolDelegate;
import com.tuya.sdk.ble.core.protocol.P4SecurityProtocolDelegate;
import com.tuya.sdk.ble.core.protocol.api.OnBleDeviceRequestListener;
import com.tuya.sdk.ble.core.protocol.api.OnBleDpsReceiveListener;
import com.tuya.sdk.ble.core.protocol.entity.BleDps;
import com.tuya.sdk.ble.core.protocol.entity.DevRequest;
import com.tuya.sdk.ble.core.protocol.entity.DeviceInfoRsp;
import com.tuya.sdk.ble.core.protocol.entity.InputParam;
import com.tuya.sdk.ble.core.protocol.entity.PairParam;
import com.tuya.sdk.ble.core.protocol.entity.PairRsp;
import com.tuya.sdk.ble.core.response.OnBleConfigListener;
import com.tuya.sdk.ble.core.utils.DataKV;
import com.tuya.sdk.ble.service.api.ActionResponse;
import com.tuya.sdk.ble.service.api.OnBleConnectStatusChangeListener;
import com.tuya.sdk.blelib.utils.StringUtils;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.ConfigErrorBean;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Acts as the callback of its own main-looper SafeHandler, so the delayed timeout, dp-report and
 * OTA messages are all handled here on the main thread.
 */
public class BleDeviceController implements IConnectController, Handler.Callback {

    private static final String TAG = "tyble_BleDeviceController";
    /**
     * Values held in mStatus. READY is only the initial value and no path sets it again. activator
     * sets PAIR_ING, connect sets CONNECT_ING, notifyConfigSuccess sets CONNECT_SUCCESS, and
     * notifyDisconnect and notifyConfigError set CONNECT_FAIL.
     */
    private static final int STATUS_CONFIG_READY = 0;
    private static final int STATUS_CONFIG_CONNECT_ING = 1;
    private static final int STATUS_CONFIG_CONNECT_SUCCESS = 2;
    private static final int STATUS_CONFIG_CONNECT_FAIL = 3;
    private static final int STATUS_CONFIG_PAIR_ING = 4;
    /**
     * Default connect timeout in milliseconds, used when getTimeout finds no usable value in the
     * bean's params.
     */
    private static final long TIME_CONFIG_TIME_OUT = 60 * 1000L;
    /**
     * Key in controllerBean.params whose value getTimeout reads as a number of seconds.
     */
    private static final String TIMEOUT_KEY = "timeout";

    /**
     * Built once by generateProtocolDelegateAddRegister and null until setControllerBean is
     * called; later calls never replace it.
     */
    private ITuyaBleFlow tuyaProtocol;
    /**
     * The notify methods copy this list before calling listeners, so a callback may register
     * another listener without disturbing the loop in progress.
     */
    private final List<OnBleConfigListener> listenerList = new CopyOnWriteArrayList<>();
    protected SafeHandler mHandler;
    /**
     * Shared across the handler, protocol callbacks and cloud callbacks; isInConfig and the early
     * returns in activator, connect, unbind and reset all read it.
     */
    private AtomicInteger mStatus;
    /**
     * Wall-clock time in milliseconds of the last activity, set on connect start and result, on
     * each sendDps call and on config success, and returned unchanged by activeValue().
     */
    private long activeValue = 0;
    /**
     * True from a successful cloud activation until pairing succeeds; while true, the next error
     * removes the device from the cloud through removeErrorDeviceFromServer.
     */
    private boolean newRegisterDevice = false;

    private BLEBusiness mBusiness;
    /**
     * Per-device state that the flow reads and rewrites at every step: ids, keys, versions, flags
     * and optional params.
     */
    private ControllerBean controllerBean;

    /**
     * Holds the latest dp state for getAllDpBLEDpResponseBean and uploads it to the cloud on
     * uploadCache; built with the same handler as this controller.
     */
    private DpsCache dpsCache;
    /**
     * Filled when an auth-key or activation response carries its own error code, passed to
     * listeners by notifyConfigError and then cleared there.
     */
    private ConfigErrorBean configErrorBean = null;
    /**
     * Set by deviceFirmwareUpgrade and reset to null by the helper's failure and success
     * callbacks; sendDps refuses commands while it reports running.
     */
    private OtaHelper otaHelper;

    public BleDeviceController() {
        // Passing this as the callback routes every message sent to mHandler into handleMessage on
        // the main thread.
        mHandler = new SafeHandler(Looper.getMainLooper(), this);
        mStatus = new AtomicInteger(STATUS_CONFIG_READY);
        init();
    }

    private void init() {
        mBusiness = new BLEBusiness();

        // Only the business client and the dp cache are made here; the protocol delegate waits for
        // setControllerBean because it needs the device type and address.
        dpsCache = new DpsCache(mHandler);
    }

    @Override
    public String getTag() {
        // Always null for this controller.
        return null;
    }

    @Override
    public void setInfo(boolean isDirectly, boolean isForces, String devId, int deviceType, String productId,
                        String uuid, String address, String mac, String name, boolean isShare, boolean needRetry, Map<String, Object> params) {
    }

    /**
     * Message 111 is the connect timeout posted by connectDevice and is handled as a first-config
     * GATT failure. 300 carries a Result whose object becomes the dp report string, and the
     * reports not yet in the cloud are uploaded. 302 and 303
     * are passed to the running OTA helper. Other codes are only logged. Returning false leaves
     * the message unhandled for any further callback.
     */
    @Override
    public boolean handleMessage(Message msg) {
        L.i(TAG, "handleMessage: msg.what = " + msg.what + ", codeMsg = " + GattCode.getCodeMsg(msg.what));
        saveConfigLog("handleMessage: msg.what = " + msg.what + ", codeMsg = " + GattCode.getCodeMsg(msg.what));
        switch (msg.what) {
            case 111:
                // GATT 连接失败错误流程处理
                onErrorPrint(111, true);
                break;
            case 300:
                notifyDpStatusReport(String.valueOf(((Result) msg.obj).getObj()));
                // After the report is forwarded, reports cached but not yet sent to the cloud are
                // flushed through dpsCache.
                uploadCache();
                break;
            case 302:
            case 303:
                if (otaHelper != null) {
                    otaHelper.handlerCallback(msg.what);
                }
                break;
        }
        return false;
    }

    @Override
    public void registerBleActivatorListener(OnBleConfigListener likeConfigListener) {
        // Null and already-registered listeners are skipped, so a listener is called once per
        // event even if registered twice.
        if (likeConfigListener != null && !listenerList.contains(likeConfigListener)) {
            listenerList.add(likeConfigListener);
        }
    }

    @Override
    public void registerBleConfigListener(OnBleConfigListener likeConfigListener) {
    }

    @Override
    public void setControllerBean(ControllerBean controllerBean) {
        this.controllerBean = controllerBean;
        // The delegate is built only on the first call; a later bean replaces the stored data but
        // keeps the delegate made for the first address and device type.
        generateProtocolDelegateAddRegister();
    }

    @Override
    public void activator() {
        L.i(TAG, "activator() called" + " address = " + controllerBean.address + ",isDirectly = " + controllerBean.directly);
        saveConfigLog("activator() called " + " address = " + controllerBean.address + ",isDirectly = " + controllerBean.directly);
        // An empty address stops here without changing status or notifying any listener.
        if (TextUtils.isEmpty(controllerBean.address)) {
            L.e(TAG, "connectDevice: address is null.");
            return;
        }
        int workingStatus = mStatus.get();
        // A second activator during pairing is ignored, but an ongoing connect() status does not
        // block it and is overwritten below.
        if (workingStatus == STATUS_CONFIG_PAIR_ING) {
            L.i(TAG, "connectDevice: already for STATUS_CONFIG_ING");
            return;
        }
        // When the last run succeeded and the link is still up, success is reported again as a
        // first config without reconnecting.
        if (workingStatus == STATUS_CONFIG_CONNECT_SUCCESS && isBLEConnected()) {
            L.i(TAG, "connectDevice: STATUS_CONFIG_CONNECT_SUCCESS");
            notifyConfigSuccess(true);
            return;
        }

        // The second argument is whether the type differs from 100, the type that gets the P1
        // normal delegate.
        BleConfigStatHelper.INSTANCE.configStatStart(controllerBean.uuid, controllerBean.deviceType != 100);

        workingStatus = STATUS_CONFIG_PAIR_ING;
        // The status is set before connecting so that isInConfig is true when the later cloud
        // callbacks check it.
        mStatus.set(workingStatus);
        connectDevice(new ActionResponse<String>() {
            @Override
            public void onError(int code, String msg) {
                L.d(TAG, "activator connectDevice onError code:" + code + ", msg:" + msg);
                activeValue = System.currentTimeMillis();
                onErrorPrint(code, msg, true);

            }

            @Override
            public void onSuccess(String data) {
                L.d(TAG, "activator connectDevice onSuccess data:" + data);
                activeValue = System.currentTimeMillis();
                // The delegate decides whether a cloud auth key is required; when it is not,
                // device info is fetched with a null random value.
                if (tuyaProtocol.needCloudAuthKey()) {
                    requestAuthKey();
                } else {
                    fetchDeviceInfoRet(null);
                }
            }
        });
    }

    @Override
    public void stopActivator() {
        // Reported as a first-config error with code 113, so the link is dropped, a just-activated
        // device is removed and listeners get onError; the current status is not checked.
        onErrorPrint(113, true);
    }

    @Override
    public void connect() {
        // 外部显示连接,连接Ble并配对
        L.i(TAG, "connect() called" + " address = " + controllerBean.address + ",isDirectly = " + controllerBean.directly);
        saveConfigLog("connect() called " + " address = " + controllerBean.address + ",isDirectly = " + controllerBean.directly);
        if (TextUtils.isEmpty(controllerBean.address)) {
            L.e(TAG, "connectDevice: address is null.");
            return;
        }
        int workingStatus = mStatus.get();
        // Only a repeat connect() is ignored here; a running activator (PAIR_ING) does not stop
        // this call.
        if (workingStatus == STATUS_CONFIG_CONNECT_ING) {
            L.i(TAG, "connectDevice: already for STATUS_CONFIG_ING");
            return;
        }
        if (workingStatus == STATUS_CONFIG_CONNECT_SUCCESS && isBLEConnected()) {
            L.i(TAG, "connectDevice: STATUS_CONFIG_CONNECT_SUCCESS");
            notifyConfigSuccess(false);
            return;
        }
        // Only the login key is set, with no server key or random, because the reconnect path
        // never reaches the one-argument fetchDeviceInfoRet that sets keys.
        tuyaProtocol.setSecurityRawKey(controllerBean.loginKey, null, null);
        // Opens the reconnect statistics record that notifyConfigSuccess or notifyConfigError
        // later closes, depending on the outcome.
        BleConnectStatHelper.INSTANCE.connectStatStart(controllerBean.uuid, controllerBean.deviceType != 100, controllerBean.directly);

        workingStatus = STATUS_CONFIG_CONNECT_ING;
        mStatus.set(workingStatus);
        connectDevice(new ActionResponse<String>() {
            @Override
            public void onError(int code, String msg) {
                L.d(TAG, "connect connectDevice onError code:" + code + ", msg:" + msg);
                activeValue = System.currentTimeMillis();
                onErrorPrint(code, msg, false);

            }

            @Override
            public void onSuccess(String data) {
                L.d(TAG, "connect connectDevice onSuccess data:" + data);
                activeValue = System.currentTimeMillis();
                // The reconnect path reads device info in reconnect mode and then pairs directly,
                // without any cloud registration.
                fetchDeviceInfoRet();
            }
        });
    }

    @Override
    public void disconnectDevice() {
        // 外部控制Ble端断开连接
        if (mStatus.get() == STATUS_CONFIG_PAIR_ING) {
            return;
        }
        // Clearing directly first keeps notifyConfigError from replacing code 207 with the
        // direct-connect code 206.
        controllerBean.directly = false;
        onErrorPrint(207, false);
    }

    @Override
    public void unbindDevice(final IResultCallback iResultCallback) {
        // While pairing, the request is dropped and the callback is never called.
        if (mStatus.get() == STATUS_CONFIG_PAIR_ING) {
            return;
        }
        // The response object ends this controller's session afterwards through onDestroy, on
        // success as well as on error.
        tuyaProtocol.unbindDevice(getUnbindOrResetResponse("unbindDevice", iResultCallback));
    }

    @Override
    public void resetFactory(final IResultCallback iResultCallback) {
        if (mStatus.get() == STATUS_CONFIG_PAIR_ING) {
            return;
        }
        tuyaProtocol.resetDevice(getUnbindOrResetResponse("resetDevice", iResultCallback));
    }

    @Override
    public void connectOrRegisterDevice() {

    }

    @Override
    public boolean isPaired() {
        // checkBLEState first turns a stale CONNECT_SUCCESS into CONNECT_FAIL when the link is
        // down, so the result follows the physical connection.
        checkBLEState();
        return mStatus.get() == STATUS_CONFIG_CONNECT_SUCCESS;
    }

    @Override
    public int getDeviceNetStatus() {
        // Always -1 for this controller.
        return -1;
    }

    @Override
    public String getDeviceId() {

        return controllerBean.devId;
    }

    @Override
    public String getDeviceUuid() {
        return controllerBean.uuid;
    }

    @Override
    public int getDeviceType() {
        return controllerBean.deviceType;
    }

    @Override
    public void stopConfig() {
    }

    @Override
    public boolean isInConfig() {
        // Cloud callbacks in the activation flow check this and drop their result once an error,
        // disconnect or stop has moved the status to CONNECT_FAIL.
        return mStatus.get() == STATUS_CONFIG_CONNECT_ING || mStatus.get() == STATUS_CONFIG_PAIR_ING;
    }

    @Override
    public long activeValue() {
        return activeValue;
    }


    @Override
    public void queryDps(List<String> dpIds, final IResultCallback iResultCallback) {
        // Ids are parsed in order and the first non-numeric one ends the loop with the exception
        // swallowed, keeping earlier ids: ["1","x","3"] gives [1]. A null or empty list sends a
        // query with no ids.
        List<Integer> ints = new ArrayList<>();
        try {
            if (dpIds != null && dpIds.size() > 0) {
                for (String dpId : dpIds) {
                    ints.add(Integer.valueOf(dpId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DpsSender.QueryDp queryDp = new DpsSender.QueryDp();
        queryDp.dpIdList = ints;
        tuyaProtocol.queryDps(queryDp, new ActionResponse<Boolean>() {
            @Override
            public void onError(int code, String msg) {
                if (iResultCallback != null) {
                    iResultCallback.onError(String.valueOf(code), msg);
                }
            }

            @Override
            public void onSuccess(Boolean data) {
                if (iResultCallback != null) {
                    iResultCallback.onSuccess();
                }
            }
        });
    }

    @Override
    public void sendDps(String cmd, String order, final IResultCallback iControlCallback) {
        L.i(TAG, "sendDps() called with: dps = [" + order + "], iControlCallback = [" + iControlCallback + "]");
        saveConfigLog("[publish] dps = " + order);
        // Commands are refused while an upgrade runs; iControlCallback is used without a null
        // check on every path.
        if (otaHelper != null && otaHelper.isRunning()) {
            iControlCallback.onError("error", "now is upgrade ota");
            L.e(TAG, "now is upgrade ota");
            saveConfigLog("[send][error]" + "now is upgrade ota");
            return;
        }
        // The command and order are combined into three lists of ids, types and values; a missing
        // list or an empty id list rejects the command before anything is sent.
        final DpsSender.Combine combine = DpsSender.combineSendDps(cmd, order);
        if (combine.dpIdList == null || combine.dpTypeList == null || combine.valueList == null || combine.dpIdList.size() == 0) {
            L.e(TAG, "sendDps dpIdList is empty");
            saveConfigLog("[publish]" + "no dps or dps is invalid");
            iControlCallback.onError("error", "no dps or dps is invalid");
            return;
        }
        tuyaProtocol.publishDps(combine, new ActionResponse<Boolean>() {

            @Override
            public void onError(int code, String msg) {
                L.e(TAG, "publishDps onError code:" + code + ", msg:" + msg);
                saveConfigLog("[publish]" + " error " + msg);
                iControlCallback.onError("error", msg);
            }

            @Override
            public void onSuccess(Boolean data) {
                L.d(TAG, "publishDps onSuccess() called");
                saveConfigLog("[publish]" + " onSuccess ");
                iControlCallback.onSuccess();
            }
        });
        // Updated when the publish is issued, not when the device answers.
        activeValue = System.currentTimeMillis();
    }

    @Override
    public void deviceFirmwareUpgrade(String binPackagePath, final int type, String firmwareVersion, final OnBleUpgradeListener listener) {
        // Each call builds a new helper and stores it in otaHelper, which sendDps and
        // notifyDisconnect consult and handleMessage feeds with messages 302 and 303.
        otaHelper = new OtaHelper.Builder().withHandler(mHandler)
                .withTuyaProtocol(tuyaProtocol).withProductId(controllerBean.productId)
                .withType(type).withFirmwareVersion(firmwareVersion)
                .withBinPackagePath(binPackagePath).withOnUpgradeListener(listener).withOnOtaHelperCallback(new OtaHelper.OnOtaHelperCallback() {
                    @Override
                    public void onReady(int checkCode) {
                        // Statistics for the upgrade start only once the helper reports ready,
                        // with its check code.
                        BleOtaStatHelper.getInstance().otaStatStart(controllerBean.devId, controllerBean.deviceType, type, checkCode);
                    }

                    @Override
                    public void onFailure(final String description, final long total, final String version) {
                        L.e(TAG, "otaHelper onFailure errorMsg:" + description + ", size:" + total + ", version:" + version);
                        BusinessLog.mInstance.saveUpgradeLog(controllerBean.address, "upgradeFail() " + " errorMsg:" + description + ", size:" + total + ", version:" + version);
                        // A failed upgrade drops the link and tells listeners of a disconnect;
                        // clearing otaHelper afterwards lets sendDps accept commands again.
                        tuyaProtocol.disconnectBleConnectAction();
                        notifyDisconnect();
                        BleOtaStatHelper.getInstance().otaStatFail(controllerBean.devId, controllerBean.productId, description, total, version);
                        otaHelper = null;
                    }

                    @Override
                    public void onSuccess(final long total, final String version) {
                        L.d(TAG, "otaHelper onSuccess size:" + total + ", version:" + version);
                        BusinessLog.mInstance.saveUpgradeLog(controllerBean.address, "upgradeSuccess");
                        // Type 0 stores the new device version and drops the link; type 1 stores
                        // the new MCU version and keeps the link; any other type changes neither
                        // version.
                        if (type == 0) {
                            controllerBean.dv = version;

                            tuyaProtocol.disconnectBleConnectAction();
                            notifyDisconnect();

                        } else if (type == 1) {
                            // 升级MCU成功 更新mv
                            controllerBean.mv = version;
                        }
                        // Sends the current versions to the cloud; it returns early when devId is
                        // null.
                        updateDeviceInfo();
                        BleOtaStatHelper.getInstance().otaStatSuccess(controllerBean.devId, controllerBean.productId, total, version);
                        otaHelper = null;
                    }
                }).build();
        otaHelper.start();
    }

    @Override
    public void uploadCache() {
        // Also runs after every message 300 in handleMessage.
        dpsCache.uploadCache();
    }

    @Override
    public void startDataChannel(DataChannelListener listener) {
        tuyaProtocol.startDataChannel(listener);
    }

    @Override
    public void stopDataChannel() {
        tuyaProtocol.stopDataChannel();
    }

    @Override
    public void startDataChannel(String uuid, int protocolId, DataChannelListener listener) {
        tuyaProtocol.startDataChannel(uuid, protocolId, listener);
    }

    @Override
    public int requestRssi(BleRssiListener bleRssiListener) {
        // Returns whatever value the delegate gives for the RSSI request.
        return tuyaProtocol.requestRssi(bleRssiListener);
    }

    @Override
    public BLEDpResponseBean getAllDpBLEDpResponseBean() {
        return dpsCache.getAllDpBLEDpResponseBean();
    }

    @Override
    public void registerTransferListener(OnBleDataTransferListener listener) {
        tuyaProtocol.registerTransferListener(listener);
    }

    @Override
    public void unregisterTransferListener(OnBleDataTransferListener listener) {
        tuyaProtocol.unregisterTransferListener(listener);
    }

    @Override
    public void publishTransferData(byte[] data, IResultCallback iResultCallback) {
        // Null or empty data is rejected locally; a null callback is tolerated here but is passed
        // to the delegate unchanged when data is present.
        if (data == null || data.length == 0) {
            if (iResultCallback != null) {
                iResultCallback.onError("error", "data is empty");
            }
            return;
        }
        tuyaProtocol.publishTransferData(data, iResultCallback);
    }

    private void generateProtocolDelegateAddRegister() {
        if (tuyaProtocol != null) return;
        // Type 100 gets the P1 normal delegate, 102 the P1 security one, 400 the P4 security one,
        // and any other value the P2 security one.
        switch (controllerBean.deviceType) {
            case 100:
                tuyaProtocol = new P1NormalProtocolDelegate(controllerBean.address);
                break;
            case 102:
                tuyaProtocol = new P1SecurityProtocolDelegate(controllerBean.address);
                break;
            case 400:
                tuyaProtocol = new P4SecurityProtocolDelegate(controllerBean.address);
                break;
            default:
                tuyaProtocol = new P2SecurityProtocolDelegate(controllerBean.address);
                break;
        }
        // The three listeners are registered once, together with the delegate, and stay for its
        // lifetime.
        tuyaProtocol.registerConnectStatusListener(onBleConnectStatusChangeListener);
        tuyaProtocol.registerDpsReceiveListener(onBleDpsReceiveListener);
        tuyaProtocol.registerDeviceRequestListener(onBleDeviceRequestListener);
    }

    private void connectDevice(final ActionResponse<String> actionResponse) {
        // Listeners see CONNECTING before the connection attempt starts.
        notifyConnect("CONNECTING");

        saveConfigLog("connectToGatt: ");
        activeValue = System.currentTimeMillis();
        // Cleared before each connection so that a failure before activation never removes a
        // device from the cloud.
        newRegisterDevice = false;
        // Params may supply the timeout in seconds: "30" gives 30000 ms; without a usable value
        // the default of 60000 ms applies.
        Long timeout = getTimeout();
        if (timeout == null) {
            timeout = TIME_CONFIG_TIME_OUT;
        }
        // 超时后按连接失败处理
        mHandler.sendEmptyMessageDelayed(111, timeout);
        tuyaProtocol.startConnectAction(actionResponse);
    }

    private void requestAuthKey() {
        // Looks up the auth key in the cloud by the device uuid; both outcomes come back
        // asynchronously through the listener.
        mBusiness.getAuthKeyByUUID(controllerBean.uuid, new Business.ResultListener<AuthKeyBean>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, AuthKeyBean authKeyBean, String s) {
                L.d(TAG, "onFailure() called with: businessResponse = [" + businessResponse.getErrorCode() + "], s = [" + businessResponse.getErrorMsg() + "]");
                // On failure the server key is cleared and code 110 is reported, with the cloud's
                // error code as the message.
                controllerBean.serverAuthKey = "";
                onErrorPrint(110, businessResponse.getErrorCode(), true);
                saveConfigLog("[getAuthKey]" + "onFailure() called with: businessResponse = [" + businessResponse.getErrorCode() + "], s = [" + businessResponse.getErrorMsg() + "]");
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, AuthKeyBean authKeyBean, String s) {
                L.d(TAG, "onSuccess() called with: businessResponse = [" + businessResponse + "], s = [" + authKeyBean + "], s2 = [" + s + "]");
                saveConfigLog("onSuccess() called with: businessResponse = [" + businessResponse + "], s = [" + authKeyBean + "], s2 = [" + s + "]");
                // A result that arrives after the flow has ended or been stopped is dropped.
                if (!isInConfig()) {
                    return;
                }
                // A successful response can still carry an error code; its details go into
                // configErrorBean for listeners, GUEST_NOT_SUPPORT_STRONG_BIND maps to 124 and
                // every other code to 114.
                if (!TextUtils.isEmpty(authKeyBean.getErrorCode())) {
                    configErrorBean = new ConfigErrorBean();
                    configErrorBean.devId = authKeyBean.getDevId();
                    configErrorBean.errorCode = authKeyBean.getErrorCode();
                    configErrorBean.errorMsg = authKeyBean.getErrorMsg();
                    configErrorBean.iconUrl = authKeyBean.getIconUrl();
                    configErrorBean.name = authKeyBean.getName();
                    if (TextUtils.equals("GUEST_NOT_SUPPORT_STRONG_BIND", authKeyBean.getErrorCode())) {
                        onErrorPrint(124, true);
                    } else {
                        onErrorPrint(114, true);
                    }
                    return;
                }

                // Both the encrypted key and the random value are passed on, so setSecurityRawKey
                // gets all three key parts.
                controllerBean.serverAuthKey = authKeyBean.encryptedAuthKey;
                fetchDeviceInfoRet(authKeyBean.random);
            }
        });
    }

    private void fetchDeviceInfoRet(String rand) {
        // serverAuthKey is whatever the bean holds, which is still its earlier value when no
        // auth-key request was made.
        tuyaProtocol.setSecurityRawKey(controllerBean.loginKey, controllerBean.serverAuthKey, rand);
        InputParam param = new InputParam();
        param.uuid = controllerBean.uuid;
        tuyaProtocol.fetchDeviceInfoRet(param, new ActionResponse<DeviceInfoRsp>() {
            @Override
            public void onError(int code, String msg) {
                L.d(TAG, "fetchDeviceInfoRet onError code:" + code + ", msg:" + msg);
                onErrorPrint(code, msg, true);
            }

            @Override
            public void onSuccess(DeviceInfoRsp data) {
                L.d(TAG, "fetchDeviceInfoRet onSuccess data:" + JSON.toJSONString(data));
                // A device that reports itself bound stops first-time config with code 125 unless
                // the bean is a share.
                if (data.isBind && !controllerBean.isShare) {
                    L.e(TAG, "dealWithResponse: FUN_SENDER_DEVICE_INFO device is already bind , stop config");
                    onErrorPrint(125, true);
                    return;
                }
                saveDeviceInfoRep(data);
                // The bound flag and beacon-key need are carried through registration and
                // activation into pairing.
                registerDevice(data.isBind, data.needBeaconKey);
            }
        });
    }

    private void fetchDeviceInfoRet() {
        InputParam param = new InputParam();
        // The reconnect flag tells the delegate this is not a first-time config; the keys were
        // already set in connect().
        param.reconnect = true;
        param.uuid = controllerBean.uuid;
        tuyaProtocol.fetchDeviceInfoRet(param, new ActionResponse<DeviceInfoRsp>() {
            @Override
            public void onError(int code, String msg) {
                L.d(TAG, "fetchDeviceInfoRet onError code:" + code + ", msg:" + msg);
                onErrorPrint(code, msg, false);
            }

            @Override
            public void onSuccess(DeviceInfoRsp data) {
                L.d(TAG, "fetchDeviceInfoRet onSuccess data:" + JSON.toJSONString(data));
                saveDeviceInfoRep(data);
                // Pairs in reconnect mode with no beacon key, which also selects the reconnect
                // statistics on success.
                pairDevice(getPairParam(true));
            }
        });
    }

    private void saveDeviceInfoRep(DeviceInfoRsp deviceInfoRsp) {
        // These values feed registration, activation and later version updates; oldDevId decides
        // which branch registerDevice takes.
        controllerBean.dv = deviceInfoRsp.deviceVersion;
        controllerBean.pv = deviceInfoRsp.protocolVersion;
        controllerBean.authKey = deviceInfoRsp.authKey;
        controllerBean.oldDevId = deviceInfoRsp.devId;
        controllerBean.mv = deviceInfoRsp.mcuVersion;
        controllerBean.newAuthKey = deviceInfoRsp.newAuthKey;
    }

    private void registerDevice(final boolean isBind, final boolean needBeaconKey) {
        // A device that already reports a devId is activated under that id without a new cloud
        // registration.
        if (!TextUtils.isEmpty(controllerBean.oldDevId)) {
            controllerBean.devId = controllerBean.oldDevId;
            activateDevice(isBind, needBeaconKey);
            return;
        }
        // A shared device that is already bound is activated directly, skipping registration.
        if (controllerBean.isShare && isBind) {
            activateDevice(true, needBeaconKey);
            return;
        }

        // Otherwise the device is registered in the cloud and activated under the devId returned
        // there.
        mBusiness.bleRegister(controllerBean.newAuthKey, controllerBean.uuid, controllerBean.authKey,
                controllerBean.productId, controllerBean.address, new Business.ResultListener<BLERegisterBean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, BLERegisterBean bleRegisterBean, String s) {
                        L.e(TAG, "error msg " + businessResponse.getErrorMsg());
                        saveConfigLog("[register]" + "error msg " + businessResponse.getErrorMsg());
                        onErrorPrint(103, businessResponse.getErrorCode(), true);
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, BLERegisterBean bleRegisterBean, String s) {
                        L.i(TAG, "onSuccess: mVirtualDevId = " + bleRegisterBean.getDevId());
                        saveConfigLog("[register]" + "onSuccess devId =  " + bleRegisterBean.getDevId());
                        // Registration results arriving after the flow has ended are dropped.
                        if (!isInConfig()) {
                            return;
                        }
                        controllerBean.devId = bleRegisterBean.getDevId();
                        activateDevice(isBind, needBeaconKey);
                    }
                });
    }

    private void activateDevice(final boolean isBind, final boolean needBeaconKey) {
        L.i(TAG, "active() called mVirtualDevId = " + controllerBean.devId + ", authkey = " + MD5Util.md5AsBase64For16(controllerBean.authKey) + ",productId = " + controllerBean.productId);
        // Cleared so that an error from a previous attempt is not reported with this activation's
        // outcome.
        configErrorBean = null;
        mBusiness.bleActive(controllerBean.newAuthKey, controllerBean.devId, controllerBean.authKey,
                controllerBean.productId, controllerBean.pv, controllerBean.dv, controllerBean.mv, controllerBean.isShare,
                needBeaconKey,
                new Business.ResultListener<BLEActiveBean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, BLEActiveBean bleActiveBean, String s) {
                        L.e(TAG, "error code = " + businessResponse.getErrorCode() + "msg = " + businessResponse.getErrorMsg());
                        saveConfigLog("[active]" + "error msg " + businessResponse.getErrorMsg());
                        // NOT_EXISTS or DEVICE_HAS_RESET_FACTORY with a reused devId clears
                        // oldDevId and retries through cloud registration; if that activation
                        // fails the same way, oldDevId is empty and code 105 is reported.
                        if (TextUtils.equals(businessResponse.getErrorCode(), "NOT_EXISTS")
                                || TextUtils.equals(businessResponse.getErrorCode(), "DEVICE_HAS_RESET_FACTORY")) {
                            if (!TextUtils.isEmpty(controllerBean.oldDevId)) {
                                controllerBean.oldDevId = "";
                                registerDevice(isBind, needBeaconKey);
                            } else {
                                onErrorPrint(105, businessResponse.getErrorCode(), true);
                            }
                        } else {
                            onErrorPrint(105, businessResponse.getErrorCode(), true);
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, BLEActiveBean bleActiveBean, String s) {
                        L.d(TAG, "activateDevice onSuccess bleActiveBean:" + JSONObject.toJSONString(bleActiveBean));
                        if (!isInConfig()) {
                            return;
                        }
                        // As in requestAuthKey, an error code inside a successful response fills
                        // configErrorBean and maps to 124 or 114.
                        if (!TextUtils.isEmpty(bleActiveBean.getErrorCode())) {
                            configErrorBean = new ConfigErrorBean();
                            configErrorBean.devId = bleActiveBean.getDevId();
                            configErrorBean.errorCode = bleActiveBean.getErrorCode();
                            configErrorBean.errorMsg = bleActiveBean.getErrorMsg();
                            configErrorBean.iconUrl = bleActiveBean.getIconUrl();
                            configErrorBean.name = bleActiveBean.getName();
                            if (TextUtils.equals("GUEST_NOT_SUPPORT_STRONG_BIND", bleActiveBean.getErrorCode())) {
                                onErrorPrint(124, true);
                            } else {
                                onErrorPrint(114, true);
                            }
                            return;
                        }

                        // The first six characters of the local key become the login key used for
                        // pairing, for example "abcdef12" gives "abcdef".
                        String loginKey = bleActiveBean.getLocalKey()
                                .substring(0, 6);
                        saveConfigLog("[active]" + " active mLoginKey updated");
                        controllerBean.loginKey = loginKey;
                        // From here until pairing succeeds, any error removes this activated
                        // device from the cloud.
                        newRegisterDevice = true;
                        BleAnalysisLogUtil.activeEventRecord(controllerBean.devId);
                        // The beacon key from activation is passed on only as far as getPairParam;
                        // whether it is used depends on needBeaconKey.
                        getDeviceDetail(needBeaconKey, bleActiveBean.getBeaconKey());
                    }
                }
        );
    }

    private void getDeviceDetail(boolean needBeaconKey, String beaconKey) {

        // The cloud device record supplies the display name; a null result keeps the previous name
        // but the flow still continues.
        ModuleBusiness.INSTANCE.queryDev(controllerBean.devId, new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean result) {
                if (result != null) {
                    controllerBean.devName = result.name;
                }
                // The device-added event is sent before pairing, so it precedes the outcome of the
                // Bluetooth bind.
                ConfigEventSender.deviceAdd(TuyaBleManager.INSTANCE.getHomeId(), controllerBean.devId);
                // Pairs as a first-time config, with the beacon key from activation.
                pairDevice(getPairParam(needBeaconKey, beaconKey, false));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // A failed lookup stops the flow with code 116, which also removes the
                // just-activated device.
                onErrorPrint(116, true);
            }
        });

    }

    private PairParam getPairParam(boolean reconnect) {
        // Reconnect pairing never sends a beacon key.
        return getPairParam(false, null, reconnect);
    }

    private PairParam getPairParam(boolean needBeaconKey, String beaconKey, boolean reconnect) {
        PairParam pairParam = new PairParam();
        pairParam.devId = controllerBean.devId;
        pairParam.uuid = controllerBean.uuid;
        pairParam.loginKey = controllerBean.loginKey;
        pairParam.needBeaconKey = needBeaconKey;
        pairParam.beaconKey = beaconKey;
        pairParam.reconnect = reconnect;
        return pairParam;
    }

    private void pairDevice(final PairParam pairParam) {
        tuyaProtocol.pairDevice(pairParam, new ActionResponse<PairRsp>() {
            @Override
            public void onError(int code, String msg) {
                L.e(TAG, "pairDevice bind fail, code:" + code + ", msg:" + msg);
                onErrorPrint(code, msg, true);
            }

            @Override
            public void onSuccess(PairRsp data) {
                L.d(TAG, "pairDevice onSuccess data:" + JSON.toJSONString(data));
                // A completed request with bindStatus false is still a failure and is reported as
                // code 107.
                if (data.bindStatus) {
                    L.d(TAG, "pairDevice bind success");
                    controllerBean.isPaired = true;
                    // Cleared before notifying so that later errors no longer remove the
                    // now-paired device.
                    newRegisterDevice = false;
                    // Success counts as a first config unless the pair request was made in
                    // reconnect mode.
                    notifyConfigSuccess(!pairParam.reconnect);
                    updateDeviceInfo();
                    syncDeviceAllDps();
                } else {
                    // 蓝牙绑定失败，关闭gatt连接
                    L.e(TAG, "pairDevice bind fail");
                    onErrorPrint(107, true);
                }
            }
        });
    }


    private void notifyConfigSuccess(boolean isFirstConfig) {
        // The device bean is looked up by devId before listeners are told, and is passed to each
        // onConfigSuccess.
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(controllerBean.devId);
        saveConfigLog("notifyConfigSuccess " + ", listener size = " + listenerList.size());
        activeValue = System.currentTimeMillis();
        controllerBean.directly = false;
        // Removes the pending timeout so it cannot report a failure after this success.
        mHandler.removeMessages(111);

        mStatus.set(STATUS_CONFIG_CONNECT_SUCCESS);

        // Ties the dp cache to this device before dp reports start arriving.
        dpsCache.setDeviceId(controllerBean.address, controllerBean.devId);
        // Stores the success time under the uuid plus "_time".
        DataKV.INSTANCE.saveUpdateTime(controllerBean.uuid + "_time", System.currentTimeMillis());
        if (isFirstConfig) {
            BleConfigStatHelper.INSTANCE.configStatSuccess(controllerBean.uuid, controllerBean.productId);
        } else {
            BleConnectStatHelper.INSTANCE.connectStatSuccess(controllerBean.uuid, controllerBean.productId);
        }
        synchronized (listenerList) {
            // Listeners are called from a copy, so one that registers another during the callback
            // does not change this loop.
            List<OnBleConfigListener> like = new ArrayList<>(listenerList);
            for (OnBleConfigListener bleConfigListener : like) {
                bleConfigListener.onConfigSuccess(controllerBean.uuid, deviceBean);
            }
            like.clear();
        }
    }

    private void updateDeviceInfo() {
        // Without a devId there is nothing to update; both cloud outcomes are only logged.
        if (controllerBean.devId == null) {
            return;
        }
        mBusiness.firmwareUpgradeInfoUpdate(controllerBean.devId, controllerBean.dv, controllerBean.pv, controllerBean.mv,
                new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        L.d(TAG, "firmwareUpgradeInfoUpdate onFailure code = " + businessResponse.getErrorCode()
                                + ", msg = " + businessResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        L.d(TAG, "firmwareUpgradeInfoUpdate isSuccess  = " + aBoolean);
                    }
                });
    }

    private void syncDeviceAllDps() {
        // A full dp sync is requested after pairing; failures are only logged and do not affect
        // the pairing outcome.
        tuyaProtocol.syncDeviceAllDps(new ActionResponse<String>() {
            @Override
            public void onError(int code, String msg) {
                L.e(TAG, "syncDeviceAllDps: code:" + code + ", msg:" + msg);
            }

            @Override
            public void onSuccess(String data) {
                L.d(TAG, "syncDeviceAllDps:" + ", data = " + data);
            }
        });
    }

    private void notifyDpStatusReport(String dp) {
        // Empty reports and "{}" are dropped; anything else is sent as a dps-changed event for
        // this devId.
        if (TextUtils.isEmpty(dp) || TextUtils.equals(dp, "{}")) {
            return;
        }
        BLEEventSender.bleDpsChangedSent(controllerBean.devId, dp);
    }

    private void onErrorPrint(int code, boolean immediately) {
        // The message text comes from GattCode for the given code.
        onErrorPrint(code, GattCode.getCodeMsg(code), immediately);
    }

    private void onErrorPrint(int code, String msg, boolean immediately) {
        L.i(TAG, "onErrorPrint() called with: code = [" + code + "]" + ",msg = [" + msg + "]" + ", disconnect address = " + controllerBean.address);
        // Order matters: the link is dropped first, then a just-activated device is removed, then
        // listeners are told. The third argument is passed to notifyConfigError as isFirstConfig,
        // choosing which statistics record the failure.
        tuyaProtocol.disconnectBleConnectAction();
        removeErrorDeviceFromServer();
        notifyConfigError(code, msg, immediately);
    }

    private void removeErrorDeviceFromServer() {
        //设定在入网成功之前，新注册的设备失败时，强制移除设备
        if (newRegisterDevice) {
            // The flag is cleared before the request so that repeated errors issue only one
            // removal; both outcomes are only logged.
            newRegisterDevice = false;
            ModuleBusiness.INSTANCE.removeDevice(controllerBean.devId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    L.d(TAG, "unbind onError() called with: code = [" + code + "], error = [" + error + "]");
                }

                @Override
                public void onSuccess() {
                    L.d(TAG, "unbind onSuccess: ");
                }
            });
        }
    }

    private void checkBLEState() {
        //处于配网成功状态，但处于未连接状态，更新为连接断开状态
        if (mStatus.get() == STATUS_CONFIG_CONNECT_SUCCESS && !isBLEConnected()) {
            // Clearing directly keeps code 209 from being replaced by the direct-connect code 206.
            controllerBean.directly = false;
            notifyConfigError(209, GattCode.getCodeMsg(209), false);
        }
    }

    /**
     * DISCONNECT and CONNECT_BREAK both trigger the disconnect handling and are forwarded to
     * listeners as CONNECT_BREAK; every other status is forwarded unchanged.
     */
    private OnBleConnectStatusChangeListener onBleConnectStatusChangeListener = new OnBleConnectStatusChangeListener() {
        @Override
        public void onStatusChanged(String devId, String status) {
            L.d(TAG, "onBleConnectStatusChangeListener state:" + status);
            if ("DISCONNECT".equals(status) || "CONNECT_BREAK".equals(status)) {
                notifyDisconnect();
                notifyConnect("CONNECT_BREAK");
            } else {
                notifyConnect(status);
            }
        }
    };

    /**
     * Every dp report from the device goes into dpsCache through updateDpsStatus.
     */
    private OnBleDpsReceiveListener onBleDpsReceiveListener = new OnBleDpsReceiveListener() {
        @Override
        public void onDpsUpload(BleDps bleDps) {
            L.d(TAG, "onBleDpsReceiveListener dps:" + JSON.toJSONString(bleDps));
            updateDpsStatus(bleDps);
        }
    };

    /**
     * Only dr_code 0 and 1 are handled; any other device request is logged and ignored.
     */
    private OnBleDeviceRequestListener onBleDeviceRequestListener = new OnBleDeviceRequestListener() {
        @Override
        public void onRequest(DevRequest devRequest) {
            L.d(TAG, "onBleDeviceRequestListener dps:" + JSON.toJSONString(devRequest));
            // 设备请求时间同步
            if (devRequest.getDr_code() == 0
                    || devRequest.getDr_code() == 1) {
                requestTime(devRequest);
            }
        }
    };

    private void updateDpsStatus(BleDps bleDps) {
        dpsCache.updateDpStatus(bleDps.getType(), bleDps.getFlag(), bleDps.getTime(), bleDps.getDpResponseBean());
    }

    /**
     * On failure the device gets no reply; the error is only logged.
     */
    private void requestTime(final DevRequest devRequest) {
        mBusiness.getTime(new Business.ResultListener<Long>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Long aLong, String s) {
                L.e(TAG, "getTime onFailure code = " + businessResponse.getErrorCode() + ", msg = " + businessResponse.getErrorMsg());
                saveConfigLog("getTime onFailure code = " + businessResponse.getErrorCode() + ", msg = " + businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Long aLong, String s) {
                L.d(TAG, "onSuccess() called with: businessResponse = [" + businessResponse + "], aLong = [" + aLong + "], s = [" + s + "]");
                saveConfigLog("update Time = " + aLong);
                // The cloud time is multiplied by 1000 before it is sent, so a value of 5 becomes
                // 5000.
                devRequest.setInput(aLong * 1000);
                tuyaProtocol.syncDeviceTime(devRequest, null);
            }
        });
    }

    private void notifyDisconnect() {
        L.d(TAG, "notifyDisconnect() " + "called size = " + listenerList.size());
        saveConfigLog("notifyDisconnect() " + "called size = " + listenerList.size());
        // Removes the pending timeout so a disconnect is not followed by a separate timeout
        // failure.
        mHandler.removeMessages(111);

        if (otaHelper != null && otaHelper.isRunning()) {
            // A running upgrade is told of the disconnect before the status changes.
            otaHelper.deviceDisconnect("BLE_OTA_DISCONNECT");
        }
        // Any disconnect ends a config or a session, so isInConfig and isPaired both return false
        // afterwards.
        mStatus.set(STATUS_CONFIG_CONNECT_FAIL);
        //新建一个临时list，避免在回调中做了其他操作
        synchronized (listenerList) {
            List<OnBleConfigListener> like = new ArrayList<>(listenerList);
            for (OnBleConfigListener bleConfigListener : like) {
                boolean flag = false;
                // The last argument is always false here.
                bleConfigListener.onDisconnect(controllerBean.devId, controllerBean.uuid, controllerBean.devName, flag);
            }
            like.clear();
        }
    }

    private void notifyConnect(String status) {
        synchronized (listenerList) {
            List<OnBleConfigListener> like = new ArrayList<>(listenerList);
            for (OnBleConfigListener bleConfigListener : like) {
                bleConfigListener.onConnectStatusChanged(controllerBean.devId, status);
            }
        }
    }

    private void notifyConfigError(int code, String msg, boolean isFirstConfig) {
        L.e(TAG, "notifyConfigError " + " code = " + code + ", msg = " + msg + ", listener size = " + listenerList.size());
        // Removes the pending timeout so the failure is reported only once.
        mHandler.removeMessages(111);
        saveConfigLog("onErrorPrint() called with: code = [" + code + "]" + ", disconnect address = " + controllerBean.address);

        mStatus.set(STATUS_CONFIG_CONNECT_FAIL);
        // Statistics record the original code, before any direct-connect replacement below.
        if (isFirstConfig) {
            BleConfigStatHelper.INSTANCE.configStatFail(controllerBean.uuid, controllerBean.productId, code, msg);
        } else {
            BleConnectStatHelper.INSTANCE.connectStatFail(controllerBean.uuid, controllerBean.productId, code, msg);
        }
        // 直连失败时统一上报直连错误码
        if (controllerBean.directly) {
            controllerBean.directly = false;
            // Listeners then receive 206 in place of the original code, while the message stays
            // the original one.
            code = 206;
            saveConfigLog("onErrorPrint() CONNECT_DIRECTLY_ERROR " + " raw msg = [" + msg + "]" + ", disconnect address = " + controllerBean.address);
        }
        synchronized (listenerList) {
            List<OnBleConfigListener> like = new ArrayList<>(listenerList);
            for (OnBleConfigListener bleConfigListener : like) {
                // The internal code is converted by GattCode.getOpenCode before it reaches
                // listeners, together with any configErrorBean.
                bleConfigListener.onError(controllerBean.devId, controllerBean.uuid, controllerBean.devName, controllerBean.isForce, GattCode.getOpenCode(code), msg, configErrorBean);
            }
            like.clear();
        }
        // Cleared after delivery so the next error does not carry these details.
        configErrorBean = null;
    }

    /**
     * Used by unbindDevice and resetFactory; func only labels the log lines and iResultCallback is
     * used without a null check.
     */
    private ActionResponse<Boolean> getUnbindOrResetResponse(final String func, final IResultCallback iResultCallback) {
        return new ActionResponse<Boolean>() {
            @Override
            public void onError(int code, String msg) {
                L.e(TAG, func + " onError code:" + code + ", msg:" + msg);
                iResultCallback.onError(String.valueOf(code), msg);
                BleAnalysisLogUtil.removeEventRecord(controllerBean.devId, false, msg);
                // On error the controller is torn down at once, after the caller has been told.
                onDestroy();
            }

            @Override
            public void onSuccess(Boolean data) {
                L.d(TAG, func + " onSuccess");
                iResultCallback.onSuccess();
                BleAnalysisLogUtil.removeEventRecord(controllerBean.devId, true, "");
                //2s延迟后销毁
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onDestroy();
                    }
                }, 2000);
            }
        };
    }


    private void onDestroy() {
        // Clears every pending message and runnable, including the connect timeout and message
        // 111, before the final error report.
        mHandler.removeCallbacksAndMessages(null);
        // Reports code 1 through the usual error path, which drops the link and moves the status
        // to CONNECT_FAIL; it counts as a reconnect failure in the statistics.
        onErrorPrint(1, false);
    }

    private boolean isBLEConnected() {
        // The link counts as connected only when the delegate's physical status equals 2.
        return tuyaProtocol.getBlePhyConnectStatus() == 2;
    }

    private void saveConfigLog(String log) {
        // Log entries are keyed by the device address, so controllerBean must already be set.
        BusinessLog.mInstance.saveConfigLog(controllerBean.address, log);
    }

    private Long getTimeout() {
        // Returns null when params are missing, empty, lack the key, hold a blank value or cannot
        // be parsed; connectDevice then uses the 60-second default.
        if (controllerBean.params == null || controllerBean.params.size() == 0 || controllerBean.params.get(TIMEOUT_KEY) == null) {
            return null;
        }
        try {
            String timeoutStr = controllerBean.params.get(TIMEOUT_KEY).toString();
            if (StringUtils.isBlank(timeoutStr)) {
                return null;
            }
            // Seconds are converted to milliseconds: "45" gives 45000, while "abc" throws and
            // returns null.
            return Long.parseLong(timeoutStr) * 1000L;
        } catch (Exception e) {
            return null;
        }
    }

}
