/*
 * Finds a BLE device by scanning for a service-data filter derived from a vendor ID, then opens a
 * GATT connection to it and hands that connection to the chip platform's BLE manager. Scanning
 * reports one device, a failure or a timeout to the stored scan callback, and stopping the scan
 * also cancels the timeout timer. Connecting wraps the platform's GATT callback so that a
 * successful link runs service discovery, then an MTU request, then a characteristic read, before
 * the connect callback is resumed. Some link failures schedule a delayed reconnect. All scan,
 * connection and retry state lives in the single enum instance.
 */
package com.calverex.sdk.matter.discover;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import androidx.annotation.RequiresApi;

import chip.platform.BleCallback;

import com.calverex.sdk.matter.api.IBluetoothScanCallback;
import com.calverex.sdk.matter.api.MatterConnectCallback;
import com.calverex.sdk.matterlib.PermissionsUtils2;
import com.calverex.sdk.matterlib.ChipControllerManager;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.ThingBaseSdk;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Enum singleton, so the GATT handle, connection id, timer and callbacks below are shared by every
 * caller and by the wrapper callbacks.
 */
public enum BluetoothHelper implements BleCallback {
    INSTANCE;
    private final String TAG = "thing_matter BluetoothManager";
    /**
     * May be null on hardware without Bluetooth; isBluetoothEnabled and getBluetoothDevice both
     * guard against that.
     */
    private final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Set from the BLE manager's addConnection in connect and reset to 0 by either close
     * notification from the platform.
     */
    private int connectionId = 0;
    /**
     * Only handle to the open GATT link; openGatt replaces it, and closeGattSerice disconnects,
     * closes and clears it.
     */
    private BluetoothGatt bleGatt;
    /**
     * Cleared after a successful scan result is delivered, so a late result or the timeout task
     * sees null and reports nothing further.
     */
    private IBluetoothScanCallback mBluetoothScanCallback;
    private ScanCallback mScanCallback;
    /**
     * Scan timeout in milliseconds; getBluetoothDevice overwrites it with any non-zero timeout,
     * and a later call with 0 keeps the last value.
     */
    private long mTimeout = 10 * 1000L;
    /**
     * A new Timer is created for each scan, and stopBleScan cancels it, which also drops the
     * pending timeout task.
     */
    private Timer mTimer;
    /**
     * Used both as the service-data UUID in the scan filter and as the GATT service looked up
     * after the MTU change.
     */
    public static final String CHIP_UUID = "0000FFF6-0000-1000-8000-00805F9B34FB";
    /**
     * Characteristic read from the service above once the MTU has changed.
     */
    public static final String C3_UUID = "64630238-8772-45F2-B87D-748A83218F04";
    /**
     * Incremented by RetryConnectRunnable before each reconnect and compared with
     * GATT_CONNECT_RETRY_MAX_COUNT before one is scheduled.
     */
    int retryCount = 0;
    static int GATT_CONNECT_RETRY_MAX_COUNT = 3;
    /**
     * Bound to the main looper; checkRuntime compares against its thread, and scan results and
     * reconnects are posted through it.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Reads the first four bytes as a big-endian int.
     */
    public static int byteArrayToInt(byte[] b) {
        int intValue = 0;
        for (int i = 0; i < 4; i++) {
            int shift = (4 - 1 - i) * 8;
            // Byte i is shifted left by 24, 16, 8, then 0 bits; for example {0x01, 0x02, 0x03,
            // 0x04} gives 0x01020304. The array needs at least four bytes, and a first byte of
            // 0x80 or more gives a negative int.
            intValue += (b[i] & 0xFF) << shift;
        }
        return intValue;
    }


    /**
     * Throws unless called on the main looper's thread; openGatt calls it, so connect must run
     * there or its catch block cancels the connect callback.
     */
    private void checkRuntime() {
        if (Thread.currentThread() != mHandler.getLooper().getThread()) {
            throw new IllegalStateException("Thread Context Illegal");
        }
    }

    /**
     * Calls the four-argument connectGatt through reflection to request the LE transport; if that
     * lookup or call throws, it falls back to the three-argument form with autoConnect false, and
     * returns null when both fail.
     */
    private BluetoothGatt connectGattApi21(Context context, BluetoothDevice device, boolean autoConnect, BluetoothGattCallback gattCallback) {
        BluetoothGatt gatt;
        try {
            Method connectGattMtd = device.getClass().getMethod("connectGatt", Context.class, boolean.class, BluetoothGattCallback.class, int.class);
            L.w(TAG, "gatt = device.connectGatt(autoConnect = " + autoConnect + ", TRANSPORT_LE) (hidden)");
            gatt = (BluetoothGatt) connectGattMtd.invoke(device, context, autoConnect, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                gatt = device.connectGatt(context, false, gattCallback);
            } catch (Exception ex) {
                ex.printStackTrace();
                gatt = null;
            }
        }
        return gatt;
    }

    /**
     * Formats with the device's default locale rather than a fixed one.
     */
    public static String format(String fmt, Object... args) {
        return String.format(Locale.getDefault(), fmt, args);
    }


    /**
     * Gets the platform BLE manager's own GATT callback and wraps it, so every GATT event reaches
     * the platform and this helper can add discovery, MTU and retry steps around it.
     */
    private BluetoothGattCallback getBluetoothGattCallback(BluetoothDevice device, MatterConnectCallback connectCallback) {
        BluetoothGattCallback gattCallback = ChipControllerManager.getInstance()
                .initPlatform(ThingSmartSdk.getApplication())
                .getBLEManager()
                .getCallback();
        BluetoothGattCallback basicCallback = new GattCallbackWrapper(this, gattCallback, device, connectCallback);
        return basicCallback;
    }


    /**
     * Disconnects and closes the current gatt connection
     */
    final void closeGattSerice() {
        if (bleGatt != null) {
            bleGatt.disconnect();
            bleGatt.close();
            // Clearing the field makes a later openGatt see no previous handle to close.
            bleGatt = null;
        }
    }


    /**
     * Synchronized so that concurrent callers do not interleave the close, open and registration
     * of the single bleGatt.
     */
    public synchronized void connect(Context ctx, BluetoothDevice bluetoothDevice,
                                     MatterConnectCallback connectCallback) {
        try {
            // With Bluetooth off or the connect permission still needed, it returns without
            // calling the connect callback at all.
            if (!isBluetoothEnabled()) {
                L.e(TAG, "[connectDeviceByBle] Bluetooth is not available");
                return;
            }

            if (PermissionsUtils2.shouldRequestPermissions(ThingBaseSdk.getApplication(), android.Manifest.permission.BLUETOOTH_CONNECT)) {
                L.i(TAG, "connectBleDevice no connect permission");
                return;
            }
            BluetoothGattCallback gattCallback = getBluetoothGattCallback(bluetoothDevice, connectCallback);
            L.i(TAG, "Connecting...");
            L.i(TAG, "current bond status is :" + bluetoothDevice.getBondState());
            // Drops any previous link before opening a new one, so only one GATT handle is held at
            // a time.
            closeGattSerice();
            // connect gatt
            openGatt(ctx, bluetoothDevice, gattCallback);
            // Registers the new handle with the platform's BLE manager; the returned id is what
            // getConnectionId later reports.
            connectionId = ChipControllerManager.getInstance().initPlatform(ctx).getBLEManager().addConnection(bleGatt);
            String addConnection = "add connection success connection id is:  " + connectionId;

            // Registers this helper for the platform's close notifications, which reset
            // connectionId to 0.
            ChipControllerManager.getInstance().initPlatform(ctx).getBLEManager().setBleCallback(this);
        } catch (Exception e) {
            L.i(TAG, "Connect bluetooth gatt service exception " + e.getMessage());
            // Any exception here, including the thread check in openGatt, cancels the connect
            // callback with the current handle, which may be null.
            connectCallback.invokeOnCancellation(bleGatt);
        }
    }

    public boolean isBluetoothEnabled() {
        // A null adapter maps to state 0, which is not STATE_ON, so the result is false.
        int state = bluetoothAdapter != null ? bluetoothAdapter.getState() : 0;
        return state == (BluetoothAdapter.STATE_ON);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private ScanSettings initScanSettings() {
        // Low-latency mode scans most aggressively, trading power for faster discovery.
        return new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private ScanFilter initScanFilters(byte[] serviceData) {
        // Matches only advertisements whose service data for CHIP_UUID equals the bytes from
        // getServiceData.
        return new ScanFilter.Builder().setServiceData(new ParcelUuid(UUID.fromString(CHIP_UUID)), serviceData).build();
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("MissingPermission")
    public void getBluetoothDevice(int vendorID, long timeout, IBluetoothScanCallback callback) {
        try {
            // A timeout of 0 leaves the previous mTimeout in place, 10 seconds until some call
            // sets another.
            if (timeout != 0) {
                mTimeout = timeout;
            }
            if (bluetoothAdapter == null) {
                throw new IllegalStateException("bluetoothAdapter must not be null");
            }

            // A disabled adapter is asked to enable itself, but the scan continues right away
            // without waiting for the state change.
            if (!bluetoothAdapter.isEnabled()) {
                L.i(TAG, "BluetoothAdapter isEnabled = " + bluetoothAdapter.isEnabled());
                bluetoothAdapter.enable();
            }

            BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
            // With no LE scanner available it returns without reporting anything to the callback.
            if (scanner == null) {
                return;
            }

            this.mBluetoothScanCallback = callback;
            mTimer = new Timer();

            ScanCallback scanCallback = new ScanCallback() {
                @Override
                public void onScanFailed(int errorCode) {
                    {
                        String s = "Scan failed "+errorCode;
                        // Stopping the scan also cancels the timer, so a failure never produces a
                        // timeout report too.
                        stopBleScan(scanner, this);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mBluetoothScanCallback != null) {
                                    L.i(TAG, "scan failed callback");
                                    mBluetoothScanCallback.onScanFailed(errorCode);
                                }
                            }
                        });
                    }

                }

                @SuppressLint("MissingPermission")
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    L.i(TAG, "Scan success ");
                    // The first matching result ends the scan and cancels the timeout, so at most
                    // one device is reported per scan.
                    stopBleScan(scanner, this);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mBluetoothScanCallback != null) {
                                L.i(TAG, "scan success callback");
                                mBluetoothScanCallback.onScanSuccess(result.getDevice());
                                // Clearing the callback after delivery means results that were
                                // posted before the scan stopped find null and are ignored.
                                mBluetoothScanCallback = null;
                            }
                        }
                    });
                }
            };

            mScanCallback = scanCallback;
            byte[] serviceData = getServiceData(vendorID);
            List<ScanFilter> scanFilters = new ArrayList<>();
            scanFilters.add(initScanFilters(serviceData));
            ScanSettings scanSettings = initScanSettings();
            L.i(TAG, "start scanning ...");
            // The timer was already created above; returning here leaves it unscheduled and the
            // callback uncalled.
            if (PermissionsUtils2.shouldRequestPermissions(ThingBaseSdk.getApplication(), android.Manifest.permission.BLUETOOTH_SCAN)) {
                L.i(TAG, "stopActivator no connect permission");
                return;
            }
            scanner.startScan(scanFilters, scanSettings, scanCallback);

            // The task runs on the Timer's own thread, not the main looper, so onTimeout is called
            // from that thread.
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    stopBleScan(scanner, scanCallback);
                    if (mBluetoothScanCallback != null) {
                        L.i(TAG, "scan timeout");
                        mBluetoothScanCallback.onTimeout();
                    }
                }
            };
            // If a result or failure arrives first, stopBleScan cancels mTimer and this task never
            // runs.
            mTimer.schedule(timerTask, mTimeout);
        } catch (Exception e) {
            L.i(TAG, " bluetooth scan exception " + e.getMessage());
        }

    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("MissingPermission")
    private void stopBleScan(BluetoothLeScanner scanner, ScanCallback scanCallback) {
        try {
            L.i(TAG, "stopBleScan");
            // Cancelling the timer first stops a pending timeout from firing after a result has
            // already been reported.
            mTimer.cancel();
            bluetoothAdapter.cancelDiscovery();
            scanner.stopScan(scanCallback);
        } catch (Exception e) {
            L.w(TAG, "stopBleScan ", e);
        }
    }

    // Service data: a zero byte followed by the low 12 bits of the value, little-endian
    private byte[] getServiceData(int vendorID) {
        // For example, vendor ID 0x1234 is masked to 0x234, giving data {0, 0x234, 0x2}; the byte
        // casts keep the low eight bits, so the result is {0x00, 0x34, 0x02}.
        int result = 0;
        result |= vendorID & 0xFFF;
        final int[] data = new int[]{0, result, result >> 8};
        byte[] byteArr = new byte[3];
        for (int i = 0; i < byteArr.length; i++) {
            byteArr[i] = (byte) data[i];
        }
        return byteArr;
    }

    public int getConnectionId() {
        return connectionId;
    }

    /**
     * Called by the platform when it has finished closing a BLE connection; only the stored id is
     * reset, and the GATT handle is left as it is.
     */
    @Override
    public void onCloseBleComplete(int connID) {
        this.connectionId = 0;
    }

    /**
     * Tears everything down: cancels the timer, stops any scan, drops both callbacks and closes
     * the GATT link.
     */
    public void onDestroy() {
        L.i(TAG, ".....");
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
            if (mScanCallback != null && isHighLollipop()) {
                stopBleScan(bluetoothAdapter.getBluetoothLeScanner(), mScanCallback);
            }
        }
        mScanCallback = null;
        if (mBluetoothScanCallback != null) {
            mBluetoothScanCallback = null;
        }
        closeGattSerice();
    }

    /**
     * Closes the handle but leaves bleGatt set, so a later closeGattSerice or openGatt still finds
     * it non-null.
     */
    @Override
    public void onNotifyChipConnectionClosed(int connID) {
        if (bleGatt != null) {
            bleGatt.close();
        }
        this.connectionId = 0;
    }

    public static boolean isHighLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Must run on the main looper's thread; any exception from connectGatt is only printed, which
     * can leave bleGatt null or pointing at the previous, closed handle.
     */
    public void openGatt(Context context, BluetoothDevice device, BluetoothGattCallback basicCallback) {
        checkRuntime();
        String tag = format("openGatt for %s", device.getAddress());

        // Reached only when a handle is still open, for example when openGatt is called directly
        // instead of through connect, which has already closed it.
        if (bleGatt != null) {
            L.e(TAG, format("Previous gatt not closed"));
            bleGatt.close();
        }
        try {
            // API 23 and later have a public LE-transport overload; API 21 and 22 use the
            // reflective call, and older versions use the plain overload.
            if (isMarshmallow()) {
                bleGatt = device.connectGatt(context, false, basicCallback, BluetoothDevice.TRANSPORT_LE);
            } else if (isHighLollipop()) {
                bleGatt = connectGattApi21(context, device, false, basicCallback);
            } else {
                bleGatt = device.connectGatt(context, false, basicCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards each GATT event to the platform's callback held in delegate, and adds the
     * connection steps around the state, discovery and MTU events.
     */
    public static class GattCallbackWrapper extends BluetoothGattCallback {
        public final BluetoothGattCallback delegate;
        public final BluetoothDevice device;
        public final MatterConnectCallback connectCallback;
        public final BluetoothHelper bluetoothHelper;

        public GattCallbackWrapper(BluetoothHelper bluetoothHelper, BluetoothGattCallback callback, BluetoothDevice device, MatterConnectCallback connectCallback) {
            this.bluetoothHelper = bluetoothHelper;
            this.delegate = callback;
            this.device = device;
            this.connectCallback = connectCallback;
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt bluetoothGatt, int status, int newState) {
            super.onConnectionStateChange(bluetoothGatt, status, newState);
            L.i("thing_matter BluetoothManager", bluetoothGatt.getDevice().getName() + ".onConnectionStateChange status = " + status + ", newState= " + newState);
            delegate.onConnectionStateChange(bluetoothGatt, status, newState);
            // Only newState 2 with status 0 starts service discovery; every other pair closes the
            // link.
            if (newState == 2 && status == 0) {
                L.i("thing_matter BluetoothManager", "Discovering Services...");
                bluetoothGatt.discoverServices();
            } else {
                L.i("thing_matter BluetoothManager", "newState==BluetoothProfile.STATE_CONN");
                bluetoothHelper.closeGattSerice();
                // Only statuses 62 and 133 schedule a reconnect, 5 seconds later on the main
                // looper, and only while retryCount is below the limit of 3.
                if (status == 62 || status == 133) {
                    if (bluetoothHelper.retryCount < BluetoothHelper.GATT_CONNECT_RETRY_MAX_COUNT) {
                        bluetoothHelper.mHandler.postDelayed(new RetryConnectRunnable(this), 5000);
                    }
                }
            }

        }//onConnectionStateChange

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            delegate.onServicesDiscovered(gatt, status);
            if (gatt != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                L.i("thing_matter BluetoothManager", "onServicesDiscovered Services Discovered");
                // Forwards the discovery result first, then asks for an MTU of 247; the MTU change
                // callback drives the next step.
                gatt.requestMtu(247);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            String tag = gatt.getDevice().getName() + ".onCharacteristicRead: " + characteristic.getUuid() + " status: " + status;

            delegate.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            String tag = gatt.getDevice().getName() + ".onCharacteristicWrite: " + characteristic.getUuid() + " status: " + status;
            delegate.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            String tag = ".onCharacteristicChanged: " + characteristic.getUuid();
            delegate.onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            String tag = gatt.getDevice().getName() + ".onDescriptorRead: " + descriptor.getUuid() + " status: " + status;
            delegate.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            String tag = gatt.getDevice().getName() + ".onDescriptorWrite: " + descriptor.getUuid() + " status: " + status;
            delegate.onDescriptorWrite(gatt, descriptor, status);
        }

        /**
         * The delegate is not called here; it is told about the MTU 1 second later from
         * MtuChangedRunnable, after the characteristic read below has been issued.
         */
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            String tag = gatt.getDevice().getName() + "onMtuChanged: connecting to CHIP device mtu: " + mtu;
            super.onMtuChanged(gatt, mtu, status);
            // The read happens only when both the service and the characteristic exist; otherwise
            // the delayed step still runs.
            BluetoothGattService bluetoothGattService = gatt.getService(UUID.fromString(BluetoothHelper.CHIP_UUID));
            if (bluetoothGattService != null) {
                BluetoothGattCharacteristic c3 = bluetoothGattService.getCharacteristic(UUID.fromString(BluetoothHelper.C3_UUID));
                if (c3 != null) {
                    boolean readResp = gatt.readCharacteristic(c3);
                    L.i("thing_matter BluetoothManager", "read Characteristic 3 Result " + readResp);
                }
            }
            Handler handler = new Handler(Looper.getMainLooper());
            // The 1-second delay on the main looper gives the characteristic read time to be sent
            // before the platform and the connect callback are told the link is ready.
            handler.postDelayed(new MtuChangedRunnable(this, gatt, mtu, status), 1000);


        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            String tag = gatt.getDevice().getName() + ".onReadRemoteRssi: -> " + rssi + " status " + status;
            delegate.onReadRemoteRssi(gatt, rssi, status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            String tag = gatt.getDevice().getName() + ".onReadRemoteRssi: ->  status " + status;
            delegate.onReliableWriteCompleted(gatt, status);
        }

        /**
         * Delayed last step of a connect: passes the MTU result to the platform's callback, then
         * resumes the connect callback with the GATT handle.
         */
        public static class MtuChangedRunnable implements  Runnable {
            public final GattCallbackWrapper wrapper;
            public final int mtu;
            public final int status;
            public final BluetoothGatt gatt;

            public MtuChangedRunnable(GattCallbackWrapper wrapper, BluetoothGatt gatt, int mtu, int status) {
                this.wrapper = wrapper;
                this.gatt = gatt;
                this.mtu = mtu;
                this.status = status;
            }

            @Override
            public void run() {
                L.i("$TAG|onConnectionStateChange", "DionMtuChanged..");
                // Always true at this point, because the MTU request that led here is only made on
                // API 21 and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    wrapper.delegate.onMtuChanged(gatt, mtu, status);
                }
                // Success is reported once the MTU change has been handled, whatever size was
                // negotiated.
                if (wrapper.connectCallback != null) {
                    wrapper.connectCallback.resume(gatt);
                }
            }
        }

        /**
         * Runs the whole connect sequence again for the same device and callback, on the main
         * looper where it was posted, so openGatt's thread check passes.
         */
        public static class RetryConnectRunnable implements Runnable {
            public final GattCallbackWrapper wrapper;
            public RetryConnectRunnable(GattCallbackWrapper wrapper){
                this.wrapper = wrapper;
            }
            @Override
            public void run() {
                // Counting before the reconnect caps the attempts: once retryCount reaches 3,
                // onConnectionStateChange schedules no more.
                wrapper.bluetoothHelper.retryCount++;
                wrapper.bluetoothHelper.connect(ThingSmartSdk.getApplication(), wrapper.device, wrapper.connectCallback);
            }
        }
    }// GattCallbackWrapper
}
