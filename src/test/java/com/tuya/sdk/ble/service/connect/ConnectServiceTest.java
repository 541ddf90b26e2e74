/*
 * Drives the Bluetooth connect service against devices placed on the test radio. builder describes
 * one link: address, MTU 247, a write and a notify characteristic in the same service, and a
 * delegate that collects notified frames. Both the connect outcome and the notified frames are
 * stored as text or bytes and checked after virtual time passes. The tests cover a successful link
 * with notify and disconnect, a device missing its write characteristic, and an address that never
 * answers.
 */
package com.tuya.sdk.ble.service.connect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.sdk.ble.BleRadio;
import com.tuya.sdk.ble.core.protocol.TuyaConnectService;
import com.tuya.sdk.ble.service.BleInstance;
import com.tuya.sdk.ble.service.api.ConnectResponse;
import com.tuya.sdk.ble.service.api.INotifyDelegate;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.valrerix.ble.BleDeviceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ConnectServiceTest {
    /**
     * The service and its two characteristics; the write and notify UUIDs must both exist on the
     * device, or the link is refused.
     */
    private static final UUID SERVICE = UUID.fromString("00001910-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("00002b11-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("00002b10-0000-1000-8000-00805f9b34fb");

    private final List<String> results = new ArrayList<>();
    private final List<byte[]> frames = new ArrayList<>();

    private ConnectBuilder builder(String mac) {
        return new ConnectBuilder.Builder()
                .setAddress(mac)
                .setMtu(247)
                .addCommunicationService(new ConnectOptions.TuyaUUID(SERVICE, WRITE))
                .addNotificationService(new ConnectOptions.TuyaUUID(SERVICE, NOTIFY))
                .setNotifyDelegate(new INotifyDelegate() {
                    @Override
                    public void onFrameReceived(UUID serviceUUID, UUID characterictUUID, byte[] notifyData) {
                        frames.add(notifyData);
                    }
                }).build();
    }

    /**
     * Each outcome becomes one string, so a test compares the whole list at once with its expected
     * text.
     */
    private final ConnectResponse response = new ConnectResponse() {
        @Override
        public void onConnectSuccess(String address, int mtu) {
            results.add("connected " + address + " mtu " + mtu);
        }

        @Override
        public void onConnectError(int code, String msg) {
            results.add("error " + code + " " + msg);
        }
    };

    private static void runFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void linkToADeviceInReachConnectsOpensNotifyAndAgreesTheMtu() {
        BleDeviceStandIn device = new BleDeviceStandIn("DC:23:4D:00:00:01").addService(SERVICE, WRITE, NOTIFY);
        BleRadio.place(device);
        // the lighting SDK starts the connector through its Bluetooth plugin
        CloudSupport.startFramework();
        TuyaLightingKitSDK.getInstance().InitTuyaBleConnector();
        assertNotNull(BleInstance.getInstance().getTool());

        ConnectService service = TuyaConnectService.getService();
        service.connectBleDevice(builder(device.getMac()), response);
        runFor(1);

        // The MTU reported on success is 247, the value the builder asked for.
        assertEquals("[connected DC:23:4D:00:00:01 mtu 247]", results.toString());
        // A status of 2 is what the service reports while this link is up; after disconnect it
        // must be anything else.
        assertEquals(2, service.getConnectStatus(device.getMac()));
        // A notification pushed by the device reaches the delegate unchanged as one frame.
        device.push(new byte[]{1, 2, 3});
        runFor(1);
        assertEquals(1, frames.size());
        assertArrayEquals(new byte[]{1, 2, 3}, frames.get(0));

        service.disconnectBleDevice(device.getMac());
        runFor(1);
        assertNotEquals(2, service.getConnectStatus(device.getMac()));
    }

    @Test
    public void deviceWithoutTheRequiredCharacteristicIsRefused() {
        // The write characteristic is null, so only notify exists, and the service check fails
        // with 205103.
        BleDeviceStandIn device = new BleDeviceStandIn("DC:23:4D:00:00:02").addService(SERVICE, null, NOTIFY);
        BleRadio.place(device);

        TuyaConnectService.getService().connectBleDevice(builder(device.getMac()), response);
        runFor(1);

        assertEquals("[error 205103 MSG_CONN_ERROR_SERVICE_NOT_MATCH]", results.toString());
    }

    @Test
    public void deviceOutOfReachTimesOutAfterTheLinksTimeout() {
        // The radio is on, but no device sits at this address, so the connect can only end by
        // timing out.
        BleRadio.switchOn();
        TuyaConnectService.getService().connectBleDevice(builder("DC:23:4D:00:00:03"), response);
        // After 29 s nothing has been reported, and after 31 s the timeout error has arrived, so
        // the connect timeout falls between those two points.
        runFor(29);
        assertEquals(0, results.size());
        runFor(2);
        assertEquals("[error 205105 MSG_CONN_ERROR_CONNECT_TIMEOUT]", results.toString());
    }
}
