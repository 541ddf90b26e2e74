/*
 * Finds Matter devices over Bluetooth LE or network service discovery and hands the results to the
 * caller's listeners. In the BLE path, connectDeviceByBle starts a scan, BluetoothScanCallback
 * connects to the first device found, and GattConnectCallback registers the GATT connection with
 * the CHIP BLE manager. It then reports a map holding the bleConnectionId and, for thing devices,
 * uuidInfo parsed from a characteristic. In the NSD path, startDiscoveryServicesByNsd filters
 * advertised services by discriminator and commissioning method, fills in uuid info, reports the
 * first match and then tears discovery down. The singleton shares two fields across calls: the
 * last BLE connection id, and the NSD helper that cancelDiscover stops.
 */
package com.calverex.sdk.matterlib;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import chip.setuppayload.OptionalQRCodeInfo;
import chip.setuppayload.SetupPayloadParser;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.matter.api.IBluetoothScanCallback;
import com.calverex.sdk.matter.api.IDiscoverBonjourService;
import com.calverex.sdk.matter.api.IHostAddressListener;
import com.calverex.sdk.matter.api.IMatterNsdDiscoverListener;
import com.calverex.sdk.matter.api.MatterConnectCallback;
import com.calverex.sdk.matter.discover.BluetoothHelper;
import com.calverex.sdk.matter.discover.NsdManagerHelper;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.api.IDiscoveryServiceListener;
import com.calverex.smart.sdk.bean.MatterDiscoveryInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class MatterDiscoverServiceImpl implements IDiscoverBonjourService {
    private static final String TAG = "thing_matter DiscoverServiceImp";
    /**
     * volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a partly constructed instance.
     */
    private volatile static MatterDiscoverServiceImpl instance;
    /**
     * Holds the id returned by the most recent addBleConnection call; it stays 0 until the first
     * connection and is overwritten by each later one.
     */
    private int bleConnectionId = 0;
    /**
     * Stays null until startDiscoveryServicesByNsd runs, which is why cancelDiscover checks it
     * before tearing down.
     */
    private NsdManagerHelper nsdManagerHelper;

    private MatterDiscoverServiceImpl() {
    }

    public static MatterDiscoverServiceImpl getInstance() {
        if (instance == null) {
            synchronized (MatterDiscoverServiceImpl.class) {
                if (instance == null) {
                    instance = new MatterDiscoverServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void cancelDiscover() {
        // If NSD discovery was never started, cancelling only stops the Bluetooth side.
        if(nsdManagerHelper != null){
            nsdManagerHelper.tearDown() ;
        }
        BluetoothHelper.INSTANCE.onDestroy() ;
    }

    /**
     * @param timeout  搜索超时时间
     * @param listener 搜索结果的监听
     */
    @Override
    public void connectDeviceByBle(int timeout, boolean isThingDevice, long serviceTypeUUID, IDiscoveryServiceListener listener) {
        L.i(TAG, "connect device by BLE.");
        // With Bluetooth off, the listener gets code 3003 and no scan starts.
        if(!BluetoothHelper.INSTANCE.isBluetoothEnabled()){
            L.e(TAG, "[connectDeviceByBle] Bluetooth is not available");
            listener.onError("3003", "Bluetooth is not available");
            return;
        }
        // On API levels below Lollipop the method returns without scanning or calling the
        // listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A new flag per call, shared with the scan callback, so that only the first device
            // this scan reports leads to a connection.
            AtomicBoolean connectStarted = new AtomicBoolean(false);
            BluetoothHelper.INSTANCE.getBluetoothDevice(timeout, serviceTypeUUID, new BluetoothScanCallback(this, connectStarted, isThingDevice, listener));
        }
    }

    @Override
    @RequiresApi
    public void startDiscoveryServicesByBle(int timeout, long serviceTypeUUID, IBluetoothScanCallback callback) {
        L.i(TAG, "start discovery services by BLE.");
        // Unlike connectDeviceByBle, this only logs when Bluetooth is off and does not notify the
        // callback.
        if(!BluetoothHelper.INSTANCE.isBluetoothEnabled()){
            L.e(TAG, "[DiscoveryServicesByBle] Bluetooth is not available");
            return;
        }
        // Scan results go straight to the caller's callback, with no connection or filtering done
        // here.
        BluetoothHelper.INSTANCE.getBluetoothDevice(timeout, serviceTypeUUID, callback);
    }

    @Override
    public void startDiscoveryServicesByNsd(final int discriminator, final boolean hasScreen, final IMatterNsdDiscoverListener listener) {
        L.i(TAG, "start discovery services by nsd.");
        // Keeps the shared helper in the field so cancelDiscover can later tear it down.
        nsdManagerHelper = NsdManagerHelper.INSTANCE;
        // The helper may report several services before teardown takes effect; this flag makes
        // sure the listener hears about at most one match.
        AtomicBoolean discovered = new AtomicBoolean(false);
        nsdManagerHelper.discoverService(new IHostAddressListener() {
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // Every NSD failure reaches the listener as 3004, and the helper's own error code
                // is dropped.
                listener.onError("3004", errorMsg);
            }

            @Override
            public void hostAddress(@NonNull MatterDiscoveryInfo discoveryInfo) {
                if (discovered.get()) return;
                // A match needs the same discriminator plus either a screen on the device or the
                // enhanced commissioning method. For example, with discriminator 3840 and
                // hasScreen false, a service advertising 3840 without the enhanced method is only
                // logged and discovery continues.
                if (discoveryInfo.discriminator == discriminator &&
                        (hasScreen || discoveryInfo.isEnhanceCommissioningMethod())) {
                    discovered.set(true);
                    // Parsing runs before the listener is called, so the reported info already
                    // carries uuidInfo when it can be derived.
                    parseUuidInfo(discoveryInfo);
                    listener.matterDnsDiscover(discoveryInfo);
                    // Discovery stops once the first matching service has been delivered.
                    nsdManagerHelper.tearDown();
                } else if (discoveryInfo.discriminator == discriminator) {
                    L.i(TAG, "Capability or commissioning method not match " + discoveryInfo);
                }
                else {
                    String msg = discoveryInfo.discriminator + " not match " + discriminator;
                }
            }
        });
    }

    /**
     * Fills uuidInfo from the rotating device identifier when one is present. When the identifier
     * is empty, the parser returns null or anything is thrown, uuidInfo is left as it was and at
     * most a warning is logged.
     */
    private void parseUuidInfo(@NonNull MatterDiscoveryInfo matterDiscoveryInfo) {
        String rotatingDeviceIdentifier = matterDiscoveryInfo.rotatingDeviceIdentifier;
        if (!TextUtils.isEmpty(rotatingDeviceIdentifier)) {
            try {
                SetupPayloadParser setupPayloadParser = new SetupPayloadParser();
                OptionalQRCodeInfo.UuidInfo uuidInfo = setupPayloadParser.getUuidInfo(rotatingDeviceIdentifier);
                if (uuidInfo != null) {
                    // Converts the CHIP parser's UuidInfo into the SDK bean with a JSON round
                    // trip, so the fields carry over by matching property names.
                    MatterDiscoveryInfo.UuidInfo uuidObjectInfo = JSON.parseObject(JSON.toJSONString(uuidInfo), MatterDiscoveryInfo.UuidInfo.class);
                    matterDiscoveryInfo.uuidInfo = uuidObjectInfo;
                }
                else{
                    L.w(TAG, "thing uuid info is empty.");
                }
            } catch (Throwable e) {
                L.w(TAG, "parse thing uuid error：" + e);
            }
        }
    }

    /**
     * Initialises the CHIP platform for the application, registers the GATT with its BLE manager,
     * and both stores and returns the connection id it gets back.
     */
    private int addBleConnection(BluetoothGatt mBluetoothGatt) {
        bleConnectionId = ChipControllerManager.getInstance()
                .initPlatform(ThingSmartSdk.getApplication()).getBLEManager().addConnection(mBluetoothGatt);
        return bleConnectionId;
    }

    public int getBleConnectionId() {
        return bleConnectionId;
    }

    /**
     * Receives the scan results for one connectDeviceByBle call. All scan errors and timeouts
     * reach the listener as 3003.
     */
    public class BluetoothScanCallback implements IBluetoothScanCallback {
        private final MatterDiscoverServiceImpl discoverService;
        private final AtomicBoolean connectStarted;
        private final boolean isThingDevice;
        private final IDiscoveryServiceListener listener;

        public BluetoothScanCallback(
                MatterDiscoverServiceImpl discoverService, AtomicBoolean connectStarted,
                boolean isThingDevice, IDiscoveryServiceListener listener) {
            this.discoverService = discoverService;
            this.connectStarted = connectStarted;
            this.isThingDevice = isThingDevice;
            this.listener = listener;
        }

        @Override
        public void onScanFailed(int errorCode) {
            listener.onError("3003", "Bluetooth scan failed");
        }

        @Override
        public void onScanSuccess(@NonNull BluetoothDevice device) {
            // Once a connection has been started, later scan hits for this scan are ignored.
            if (connectStarted.get()) return;
            connectStarted.set(true);
            // The outcome of the connection arrives in GattConnectCallback, which reaches the
            // listener through this scan callback.
            BluetoothHelper.INSTANCE.connect(ThingSmartSdk.getApplication(), device, new GattConnectCallback(this));
        }

        @Override
        public void onTimeout() {
            L.i(TAG, "Bluetooth scan timeout");
            listener.onError("3003", "Bluetooth scan timeout");
        }

        public class GattConnectCallback implements MatterConnectCallback {
            private final BluetoothScanCallback scanCallback;

            public GattConnectCallback(BluetoothScanCallback scanCallback) {
                this.scanCallback = scanCallback;
            }

            @Override
            public void invokeOnCancellation(BluetoothGatt gatt) {
                // A cancelled GATT connection is reported as 3003, the same code used for scan
                // failures.
                scanCallback.listener.onError("3003", "BluetoothGatt invoke on cancellation");
            }

            @Override
            public void resume(BluetoothGatt gatt) {
                L.i(TAG, "current is thing device :" + isThingDevice);
                // Thing devices must expose a fixed service and characteristic whose value is
                // parsed for uuid info; other devices skip straight to registration.
                if (isThingDevice) {
                    UUID serviceUUID = UUID.fromString("0000FFF6-0000-1000-8000-00805F9B34FB");
                    BluetoothGattService bluetoothGattService = gatt.getService(serviceUUID);
                    // A missing service ends the method here, with no registration and no call to
                    // the listener.
                    if (bluetoothGattService == null) {
                        return;
                    }
                    UUID characteristicUUID = UUID.fromString("64630238-8772-45F2-B87D-748A83218F04");
                    BluetoothGattCharacteristic characteristic = bluetoothGattService.getCharacteristic(characteristicUUID);
                    if (characteristic != null) {
                        // getValue returns the value already stored on the characteristic object;
                        // this method makes no read request.
                        byte[] value = characteristic.getValue();
                        if (value != null) {
                            L.i(TAG, "start read characteristic 3");
                            String c3Str;
                            // An empty value gives 3040, while a null value or a missing
                            // characteristic gives 3039.
                            if (value.length > 0) {
                                // The bytes are decoded with the platform default charset before
                                // being parsed.
                                c3Str = new String(value);
                                L.i(TAG, "c3 value is: " + c3Str);
                            } else {
                                scanCallback.listener.onError("3040", "C3 value is empty.");
                                return;
                            }
                            try {
                                SetupPayloadParser setupPayloadParser = new SetupPayloadParser();
                                OptionalQRCodeInfo.UuidInfo uuidInfo = setupPayloadParser.getUuidInfo(c3Str);
                                // The map carries uuidInfo only when both the parse and the JSON
                                // conversion succeed; otherwise execution falls through to the map
                                // that holds only the connection id.
                                if (uuidInfo != null) {
                                    MatterDiscoveryInfo.UuidInfo uuidObjectInfo = JSON.parseObject(JSON.toJSONString(uuidInfo), MatterDiscoveryInfo.UuidInfo.class);
                                    if (uuidObjectInfo != null) {
                                        int connectionId = discoverService.addBleConnection(gatt);
                                        Map map = new HashMap<>();
                                        map.put("uuidInfo", uuidObjectInfo);
                                        map.put("bleConnectionId", connectionId);
                                        scanCallback.listener.onServiceFound(map);
                                        return;
                                    }
                                }

                                // The device is still registered and reported even though no uuid
                                // info could be derived.
                                L.w(TAG, "thing uuid info is empty.");
                                Map map = new HashMap<>();
                                int connectionId = discoverService.addBleConnection(gatt);
                                map.put("bleConnectionId", connectionId);

                                scanCallback.listener.onServiceFound(map);
                            } catch (Throwable e) {
                                L.e(TAG, "parse thing uuid error：" + e);
                                scanCallback.listener.onError("3041", "C3 value parse error: " + e);
                            }
                        } else {
                            scanCallback.listener.onError("3039", "C3 UUID not exist.");
                        }
                    }else {
                        scanCallback.listener.onError("3039", "C3 UUID not exist.");
                    }
                } else {
                    // Non-thing devices are registered without any characteristic checks, and only
                    // the connection id is reported.
                    int connectionId = discoverService.addBleConnection(gatt);
                    Map map = new HashMap<>();
                    map.put("bleConnectionId", connectionId);
                    scanCallback.listener.onServiceFound(map);
                }
            }
        }
    }
}
