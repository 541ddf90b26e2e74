/*
 * The manager keeps three kinds of state. The scanned map holds scan results by uuid and is filled
 * only through operator's startLeScan wrapper. The byUuid map holds one controller per device
 * uuid. The listener sets are kept by devId. Pairing with startBleConfig needs the uuid to have
 * been scanned first. Linking a bound device with connect needs the home's data to hold its uuid
 * and mac. Every call made by devId finds its controller by searching byUuid for a matching
 * getDeviceId. Failures reach callers posted to the main thread, never inline.
 */
package com.tuya.sdk.ble.core.open;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.connect.DpsSender;
import com.tuya.sdk.ble.core.controller.bean.ControllerBean;
import com.tuya.sdk.ble.core.controller.impl.BleDeviceController;
import com.tuya.sdk.ble.core.response.OnBleConfigListener;
import com.tuya.sdk.ble.service.api.OnBleConnectStatusChangeListener;
import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.ble.ITuyaBleOperator;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.ConfigErrorBean;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.TyBleScanResponse;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The Bluetooth devices of the home over the phone's radio: each device gets a
 * BleDeviceController (pairing, reconnect, data points, signal, firmware). A device to pair is
 * found by uuid among what the scans reported (operator() wraps the radio's scanner for that);
 * a bound one is reached by the address and key the home's data holds.
 */
public final class TuyaBleManager implements ITuyaBleManager {
    public static final TuyaBleManager INSTANCE = new TuyaBleManager();
    public static final String DEVICE_NOT_FOUND = "DEVICE_NOT_FOUND";

    /**
     * The latest result for a uuid replaces earlier ones. Nothing in this class removes entries.
     */
    private final Map<String, ScanDeviceBean> scanned = new ConcurrentHashMap<>();
    /**
     * This holds one controller per uuid. startBleConfig replaces the entry and disconnects the
     * controller that was there before.
     */
    private final Map<String, BleDeviceController> byUuid = new ConcurrentHashMap<>();
    /**
     * These maps are keyed by devId rather than by controller. A listener registered before any
     * controller has that id is therefore still reached once one does.
     */
    private final Map<String, CopyOnWriteArraySet<OnBleDataTransferListener>> transferListeners = new ConcurrentHashMap<>();
    private final Map<String, CopyOnWriteArraySet<OnBleConnectStatusChangeListener>> statusListeners = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This is written only by startBleConfig and read by BLEBusiness for register and active
     * calls. It is 0 until the first pairing starts.
     */
    private volatile long homeId;

    private TuyaBleManager() {
    }

    public long getHomeId() {
        return homeId;
    }

    /** The radio's scanner, with what it finds kept for pairing by uuid. */
    public ITuyaBleOperator operator(final ITuyaBleOperator radio) {
        // Only startLeScan feeds scanned. Results of the PendingIntent scan in startScan bypass
        // it, so devices found that way cannot be paired by uuid.
        return new ITuyaBleOperator() {
            @Override
            public void startLeScan(LeScanSetting setting, final TyBleScanResponse response) {
                radio.startLeScan(setting, new TyBleScanResponse() {
                    @Override
                    public void onResult(ScanDeviceBean device) {
                        // A result with no uuid is still passed on to the caller, but it is not
                        // kept for pairing.
                        if (device.getUuid() != null) {
                            scanned.put(device.getUuid(), device);
                        }
                        if (response != null) {
                            response.onResult(device);
                        }
                    }
                });
            }

            @Override
            public void stopLeScan() {
                radio.stopLeScan();
            }

            @Override
            public void startScan(List<ScanFilter> filters, ScanSettings settings, PendingIntent callbackIntent) {
                radio.startScan(filters, settings, callbackIntent);
            }

            @Override
            public void stopScan(PendingIntent callbackIntent) {
                radio.stopScan(callbackIntent);
            }
        };
    }

    /** Hands what a device's link reports (transparent data, link status) to the listeners of its devId. */
    private void watch(final BleDeviceController controller) {
        controller.registerTransferListener(new OnBleDataTransferListener() {
            @Override
            public void onReceive(byte[] data) {
                // The device id is read on each delivery, not at registration. Listeners of an id
                // that the controller gains later are therefore still found.
                String devId = controller.getDeviceId();
                if (devId != null && transferListeners.containsKey(devId)) {
                    for (OnBleDataTransferListener listener : transferListeners.get(devId)) {
                        listener.onReceive(data);
                    }
                }
            }
        });
        // Only status changes are forwarded here. Pairing results go to the second listener that
        // startBleConfig adds.
        controller.registerBleActivatorListener(new OnBleConfigListener() {
            @Override
            public void onConfigSuccess(String uuid, DeviceBean deviceBean) {
            }

            @Override
            public void onConnectStatusChanged(String devId, String status) {
                if (devId != null && statusListeners.containsKey(devId)) {
                    for (OnBleConnectStatusChangeListener listener : statusListeners.get(devId)) {
                        listener.onStatusChanged(devId, status);
                    }
                }
            }

            @Override
            public void onDisconnect(String devId, String uuid, String devName, boolean flag) {
            }

            @Override
            public void onError(String devId, String uuid, String devName, boolean isForce, String code, String msg, ConfigErrorBean errorBean) {
            }
        });
    }

    /**
     * Returns the devId's listener set, making an empty one the first time that devId is used.
     */
    private static <T> CopyOnWriteArraySet<T> listeners(Map<String, CopyOnWriteArraySet<T>> all, String devId) {
        CopyOnWriteArraySet<T> set = all.get(devId);
        if (set == null) {
            set = new CopyOnWriteArraySet<>();
            all.put(devId, set);
        }
        return set;
    }

    @Override
    public void registerTransferDataListener(String devId, OnBleDataTransferListener listener) {
        if (devId != null && listener != null) {
            listeners(transferListeners, devId).add(listener);
        }
    }

    @Override
    public void unregisterTransferDataListener(String devId, OnBleDataTransferListener listener) {
        // An unknown devId is ignored. A set left empty by removal stays in the map.
        if (devId != null && transferListeners.containsKey(devId)) {
            transferListeners.get(devId).remove(listener);
        }
    }

    @Override
    public void registerDevConnectStatusListener(String devId, OnBleConnectStatusChangeListener listener) {
        if (devId != null && listener != null) {
            listeners(statusListeners, devId).add(listener);
        }
    }

    @Override
    public void unregisterDevConnectStatusListener(String devId, OnBleConnectStatusChangeListener listener) {
        if (devId != null && statusListeners.containsKey(devId)) {
            statusListeners.get(devId).remove(listener);
        }
    }

    @Override
    public void publishTransferData(String devId, byte[] data, IResultCallback callback) {
        BleDeviceController controller = controller(devId);
        // The data goes out only over a paired link. Otherwise the callback gets
        // DEVICE_NOT_CONNECTED on the main thread.
        if (controller != null && controller.isPaired()) {
            controller.publishTransferData(data, callback);
        } else {
            notConnected(callback);
        }
    }

    /** Sends data points to a linked device over its link, typed by its product's schema. */
    public void publishDps(String devId, String dps, IResultCallback callback) {
        // Unlike publishTransferData, this does not check isPaired here; any controller found for
        // the devId gets the call.
        BleDeviceController controller = controller(devId);
        if (controller == null) {
            notConnected(callback);
            return;
        }
        // The home's schema map is turned into a JSON array for DpsSender. A device with no schema
        // gives "[]", which names no point.
        controller.sendDps(DpsSender.schema(TuyaHomeSdk.getDataInstance().getSchema(devId)), dps, callback);
    }

    /** Tells the caller, on the main thread, that the device has no link. */
    private void notConnected(final IResultCallback callback) {
        if (callback != null) {
            // The callback is posted, never called inline, so it always runs on the main looper
            // and after this method has returned.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError("DEVICE_NOT_CONNECTED", "the device is not connected");
                }
            });
        }
    }

    private BleDeviceController controller(String devId) {
        // This is a linear search over every controller. A null devId matches none, and neither
        // does a controller whose id is still null.
        for (BleDeviceController controller : byUuid.values()) {
            if (devId != null && devId.equals(controller.getDeviceId())) {
                return controller;
            }
        }
        return null;
    }

    @Override
    public boolean isBleLocalOnline(String devId) {
        BleDeviceController controller = controller(devId);
        return controller != null && controller.isPaired();
    }

    @Override
    public void connectBleDevice(List<BleConnectBuilder> builders) {
        for (BleConnectBuilder builder : builders) {
            connect(builder.getDevId(), builder.isDirectConnect());
        }
    }

    @Override
    public void addScanLinkTaskIds(String devIds) {
        // devIds is a JSON array of strings. Each id is linked with directly set to false.
        for (String devId : JSON.parseArray(devIds, String.class)) {
            connect(devId, false);
        }
    }

    private void connect(String devId, boolean directly) {
        BleDeviceController controller = controller(devId);
        // A controller is built from the home's data only when no existing controller has this
        // devId.
        if (controller == null) {
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            // A device missing from the home's data, or lacking a uuid or mac, is skipped without
            // any callback.
            if (device == null || device.getUuid() == null || device.getMac() == null) {
                return;
            }
            ScanDeviceBean found = scanned.get(device.getUuid());
            ControllerBean bean = new ControllerBean();
            bean.uuid = device.getUuid();
            bean.address = device.getMac();
            bean.mac = device.getMac();
            bean.devId = devId;
            bean.devName = device.getName();
            bean.productId = device.getProductId();
            // The type comes from the last scan of this uuid. If the device was not scanned, it is
            // 0.
            bean.deviceType = found == null ? 0 : found.getDeviceType();
            String localKey = device.getLocalKey();
            // The login key is the first six characters of the local key. For example,
            // "abcdefgh12" becomes "abcdef". A null key, or one shorter than six characters, is
            // used as it is.
            bean.loginKey = localKey == null || localKey.length() < 6 ? localKey : localKey.substring(0, 6);
            controller = new BleDeviceController();
            controller.setControllerBean(bean);
            watch(controller);
            byUuid.put(bean.uuid, controller);
        }
        // A controller that is already paired is left alone. One found unpaired, whether new or
        // existing, is asked to connect again.
        if (!controller.isPaired()) {
            controller.connect();
        }
    }

    @Override
    public void readBleRssi(String devId, final BleRssiListener listener) {
        BleDeviceController controller = controller(devId);
        // Without a paired link, the listener gets (false, 0) on the main thread.
        if (controller != null && controller.isPaired()) {
            controller.requestRssi(listener);
        } else if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(false, 0);
                }
            });
        }
    }

    @Override
    public String getDeviceAllDps(String devId) {
        BleDeviceController controller = controller(devId);
        if (controller == null) {
            return null;
        }
        BLEDpResponseBean dps = controller.getAllDpBLEDpResponseBean();
        // This gives null when there is no controller or no point has been reported yet. Otherwise
        // it gives the merged points as JSON, such as {"1":true,"2":6}.
        return dps == null || dps.getDps().isEmpty() ? null : JSON.toJSONString(dps.getDps());
    }

    @Override
    public void startBleConfig(long homeId, final String uuid, Map<String, Object> configData, final ITuyaBleConfigListener listener) {
        // The home id is stored before the lookup, so it changes even when the device is not
        // found.
        this.homeId = homeId;
        // The uuid must already be in scanned, which only operator's startLeScan wrapper fills.
        final ScanDeviceBean found = uuid == null ? null : scanned.get(uuid);
        if (found == null) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(DEVICE_NOT_FOUND, "no scanned device with uuid " + uuid, null);
                    }
                });
            }
            return;
        }
        ControllerBean bean = new ControllerBean();
        bean.uuid = uuid;
        bean.address = found.getMac();
        bean.mac = found.getMac();
        bean.productId = found.getProductId();
        bean.deviceType = found.getDeviceType();
        bean.devName = found.getName();
        bean.params = configData;
        BleDeviceController controller = new BleDeviceController();
        controller.setControllerBean(bean);
        watch(controller);
        // The told flag makes the caller hear exactly once: the first success or error wins, and
        // later ones are dropped.
        controller.registerBleActivatorListener(new OnBleConfigListener() {
            private boolean told;

            @Override
            public void onConfigSuccess(String uuid, DeviceBean deviceBean) {
                if (!told && listener != null) {
                    told = true;
                    listener.onSuccess(deviceBean);
                }
            }

            @Override
            public void onConnectStatusChanged(String devId, String status) {
            }

            @Override
            public void onDisconnect(String devId, String uuid, String devName, boolean flag) {
            }

            @Override
            public void onError(String devId, String uuid, String devName, boolean isForce, String code, String msg, ConfigErrorBean errorBean) {
                if (!told && listener != null) {
                    told = true;
                    listener.onFail(code, msg, errorBean);
                }
            }
        });
        // The new controller replaces the old one under the uuid first, then the old one is
        // disconnected, and only after that does the new one start pairing.
        BleDeviceController old = byUuid.put(uuid, controller);
        if (old != null && old != controller) {
            old.disconnectDevice();
        }
        controller.activator();
    }

    @Override
    public void stopBleConfig(String uuid) {
        BleDeviceController controller = uuid == null ? null : byUuid.get(uuid);
        // Only a controller that is still pairing is stopped. A null or unknown uuid does nothing.
        if (controller != null && controller.isInConfig()) {
            controller.stopActivator();
        }
    }

    @Override
    public int getConfigDeviceFlag(String uuid) {
        // This returns 0 for every uuid.
        return 0;
    }

    @Override
    public void startBleOta(String uuid, int type, String version, String binPackagePath, final OnBleUpgradeListener listener) {
        // Unlike the other device calls, the controller is found by uuid rather than devId. It
        // must be paired, or the listener gets DEVICE_NOT_CONNECTED on the main thread.
        BleDeviceController controller = uuid == null ? null : byUuid.get(uuid);
        if (controller == null || !controller.isPaired()) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail("DEVICE_NOT_CONNECTED", "the device is not connected");
                    }
                });
            }
            return;
        }
        controller.deviceFirmwareUpgrade(binPackagePath, type, version, listener);
    }
}
