/*
 * Stand-in for a Bluetooth LE device in reach of the phone (this host has no radio and no device).
 * It offers one GATT service with a write characteristic and a notify characteristic (with its
 * client configuration descriptor), keeps what the phone writes, and sends notifications back
 * through the link that the radio (Robolectric's Bluetooth shadows, joined by the tests) gives it.
 * Subclasses answer the frames of a protocol in answer().
 */
package com.valrerix.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BleDeviceStandIn {
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** How the device sends a notification to the phone. */
    public interface Link {
        void notify(UUID service, UUID character, byte[] value);
    }

    private final String mac;
    private final List<BluetoothGattService> services = new ArrayList<>();
    private final List<byte[]> written = new ArrayList<>();
    private Link link;

    public BleDeviceStandIn(String mac) {
        this.mac = mac;
    }

    /** Adds a service with a write characteristic and, if notifyCharacter is not null, a notify one. */
    public BleDeviceStandIn addService(UUID service, UUID writeCharacter, UUID notifyCharacter) {
        BluetoothGattService gattService = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        if (writeCharacter != null) {
            gattService.addCharacteristic(new BluetoothGattCharacteristic(writeCharacter,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE));
        }
        if (notifyCharacter != null) {
            BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(notifyCharacter,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CHARACTERISTIC_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            gattService.addCharacteristic(notify);
        }
        services.add(gattService);
        return this;
    }

    public String getMac() {
        return mac;
    }

    public List<BluetoothGattService> getServices() {
        return Collections.unmodifiableList(services);
    }

    /** The radio joins the device to a phone's link when the phone connects. */
    public void attach(Link link) {
        this.link = link;
    }

    /** The phone wrote value to a characteristic of this device. */
    public final void onWrite(UUID service, UUID character, byte[] value) {
        written.add(value);
        answer(service, character, value);
    }

    /** What the phone has written, packet by packet. */
    public List<byte[]> getWritten() {
        return written;
    }

    /** Sends value as a notification of the first notify characteristic. */
    public void push(byte[] value) {
        for (BluetoothGattService service : services) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    push(service.getUuid(), characteristic.getUuid(), value);
                    return;
                }
            }
        }
    }

    public void push(UUID service, UUID character, byte[] value) {
        if (link != null) {
            link.notify(service, character, value);
        }
    }

    /** A plain device answers nothing. */
    protected void answer(UUID service, UUID character, byte[] value) {
    }
}
