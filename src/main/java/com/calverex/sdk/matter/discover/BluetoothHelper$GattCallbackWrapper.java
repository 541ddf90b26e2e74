package com.calverex.sdk.matter.discover;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.calverex.sdk.matter.api.MatterConnectCallback;
import com.calverex.smart.android.common.utils.L;

import java.util.UUID;

/**
 * Forwards every GATT event to the CHIP callback and drives the sequence connect → discover
 * services → request MTU 247 → read C3 → resume.
 */
public class BluetoothHelper$GattCallbackWrapper extends BluetoothGattCallback {
    public final BluetoothGattCallback delegate;
    public final BluetoothDevice device;
    public final MatterConnectCallback connectCallback;
    public final BluetoothHelper bluetoothHelper;

    public BluetoothHelper$GattCallbackWrapper(BluetoothHelper bluetoothHelper, BluetoothGattCallback callback, BluetoothDevice device, MatterConnectCallback connectCallback) {
        this.bluetoothHelper = bluetoothHelper;
        this.delegate = callback;
        this.device = device;
        this.connectCallback = connectCallback;
    }

    @Override
    public void onConnectionStateChange(final BluetoothGatt bluetoothGatt, int status, int newState) {
        // The delegate sees the state change before the services are discovered or the handle is
        // closed.
        super.onConnectionStateChange(bluetoothGatt, status, newState);
        L.i("thing_matter BluetoothManager", bluetoothGatt.getDevice().getName() + ".onConnectionStateChange status = " + status + ", newState= " + newState);
        delegate.onConnectionStateChange(bluetoothGatt, status, newState);
        // newState 2 is connected and status 0 is success. Every other combination, including an
        // ordinary disconnect, closes the link.
        if (newState == 2 && status == 0) {
            L.i("thing_matter BluetoothManager", "Discovering Services...");
            bluetoothGatt.discoverServices();
        } else {
            L.i("thing_matter BluetoothManager", "newState==BluetoothProfile.STATE_CONN");
            bluetoothHelper.closeGattSerice();
            // Only statuses 62 and 133 trigger a delayed reconnect, and at most
            // GATT_CONNECT_RETRY_MAX_COUNT times.
            if (status == 62 || status == 133) {
                if (bluetoothHelper.retryCount < BluetoothHelper.GATT_CONNECT_RETRY_MAX_COUNT) {
                    bluetoothHelper.mHandler.postDelayed(new BluetoothHelper$GattCallbackWrapper$RetryConnectRunnable(this), 5000);
                }
            }
        }

    }//onConnectionStateChange

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        delegate.onServicesDiscovered(gatt, status);
        // requestMtu needs API 21, so earlier versions stop after discovery and never resume.
        if (gatt != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            L.i("thing_matter BluetoothManager", "onServicesDiscovered Services Discovered");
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

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        String tag = gatt.getDevice().getName() + "onMtuChanged: connecting to CHIP device mtu: " + mtu;
        super.onMtuChanged(gatt, mtu, status);
        // When the service or C3 characteristic is missing, the read is skipped, but the delayed
        // resume is still posted.
        BluetoothGattService bluetoothGattService = gatt.getService(UUID.fromString(BluetoothHelper.CHIP_UUID));
        if (bluetoothGattService != null) {
            BluetoothGattCharacteristic c3 = bluetoothGattService.getCharacteristic(UUID.fromString(BluetoothHelper.C3_UUID));
            if (c3 != null) {
                boolean readResp = gatt.readCharacteristic(c3);
                L.i("thing_matter BluetoothManager", "read Characteristic 3 Result " + readResp);
            }
        }
        // The delegate's onMtuChanged is deferred to the runnable rather than called here.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new BluetoothHelper$GattCallbackWrapper$MtuChangedRunnable(this, gatt, mtu, status), 1000);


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
}// GattCallbackWrapper
