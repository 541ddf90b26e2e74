package com.tuya.sdk.ble;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.ble.core.protocol.TuyaConnectService;
import com.valrerix.ble.BleDeviceStandIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Test support: the radio between the phone and a device stand-in. Robolectric's Bluetooth shadows
 * play the phone's side; this puts a device in reach: its services are found, what the phone
 * writes reaches the device, and the device's notifications reach the phone.
 */
public final class BleRadio {
    private static final Set<String> PLACED = new LinkedHashSet<>();

    private BleRadio() {
    }

    /**
     * The phone lets go of its links to the devices placed, as when the user is done with them;
     * else a later test's device at the same address is taken for still linked.
     */
    public static void unlinkAll() {
        for (String mac : PLACED) {
            TuyaConnectService.getService().disconnectBleDevice(mac);
        }
        PLACED.clear();
    }

    /** The phone's Bluetooth permissions granted, as the user grants them. */
    public static void switchOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
    }

    public static void place(final BleDeviceStandIn device) {
        switchOn();
        PLACED.add(device.getMac());
        BluetoothDevice remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getMac());
        ShadowBluetoothDevice shadowDevice = shadowOf(remote);
        shadowDevice.setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(final BluetoothGatt gatt) {
                final ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
                for (BluetoothGattService service : device.getServices()) {
                    shadowGatt.addDiscoverableService(service);
                    for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                        shadowGatt.allowCharacteristicNotification(characteristic);
                    }
                }
                final BluetoothGattCallback phone = shadowGatt.getGattCallback();
                shadowGatt.setGattCallback(new Relay(phone, device));
                device.attach(new BleDeviceStandIn.Link() {
                    @Override
                    public void notify(UUID service, UUID character, byte[] value) {
                        BluetoothGattCharacteristic characteristic = gatt.getService(service).getCharacteristic(character);
                        characteristic.setValue(value);
                        phone.onCharacteristicChanged(gatt, characteristic);
                    }
                });
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        shadowGatt.notifyConnection(device.getMac());
                    }
                });
            }
        });
    }

    /** Hands the phone's GATT callbacks on, and each written value to the device. */
    private static final class Relay extends BluetoothGattCallback {
        private final BluetoothGattCallback phone;
        private final BleDeviceStandIn device;

        Relay(BluetoothGattCallback phone, BleDeviceStandIn device) {
            this.phone = phone;
            this.device = device;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            phone.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            phone.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            phone.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            phone.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue().clone();
            phone.onCharacteristicWrite(gatt, characteristic, status);
            device.onWrite(characteristic.getService().getUuid(), characteristic.getUuid(), value);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            phone.onReadRemoteRssi(gatt, rssi, status);
        }
    }
}
