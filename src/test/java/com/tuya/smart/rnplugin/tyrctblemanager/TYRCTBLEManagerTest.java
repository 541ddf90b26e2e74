/*
 * Exercises the Bluetooth panel module through the panel runtime, calling it by name the way JS
 * would. setUp starts the framework and cloud. The test pairs a test device, opens an activity
 * carrying its devId and starts the runtime on it. It then checks the online state, subscribes to
 * transparent reports and publishes bytes. Results come back through callbacks and runtime events,
 * which the test stores in atomic references and polls. tearDown takes the device out of reach,
 * unlinks the radio links and stops the cloud.
 */
package com.tuya.smart.rnplugin.tyrctblemanager;

import static com.tuya.smart.panel.newota.activity.BleFirmwareUpgradeTest.pairedDevice;
import static com.tuya.smart.panel.newota.activity.BleFirmwareUpgradeTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.sdk.ble.BleRadio;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.smart.android.ble.NoRadioBleOperator;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.panel.reactnative.nativehost.IntegratedPanelReactNativeHost;
import com.tuya.smart.panel.reactnative.nativehost.NativeHostBuilder;
import com.valrerix.ble.TuyaBleDeviceStandIn;
import com.valrerix.cloud.CloudServer;
import com.valrerix.rn.PanelRuntime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A Bluetooth panel's TYRCTBLEManager, called by name as the panel's JS would: it sends raw data
 * over the device's transparent channel, and what the device sends back reaches JS as an event.
 */
@RunWith(RobolectricTestRunner.class)
public class TYRCTBLEManagerTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startFrameworkAndCloud();
    }

    @After
    public void tearDown() {
        NoRadioBleOperator.putInReach(null);
        BleRadio.unlinkAll();
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void thePanelTalksToItsDeviceOverTheTransparentChannel() throws Exception {
        TuyaBleDeviceStandIn device = new TuyaBleDeviceStandIn("DC:23:4D:00:40:02", "tuya0a1b2c3d4e70",
                "0123456789abcdef0123456789abcdef", ByteUtil.hexStringToBytes("00112233445566778899aabbccddeeff"));
        // pairedDevice registers the device with the cloud and returns the paired device, whose
        // devId addresses every call below.
        String devId = pairedDevice(cloud, device).getDevId();
        // The activity is launched with the devId extra before the runtime is started on it.
        Activity activity = Robolectric.buildActivity(Activity.class, new Intent().putExtra("devId", devId)).setup().get();
        PanelRuntime runtime = PanelRuntime.start(activity, new IntegratedPanelReactNativeHost(
                activity.getApplication(), NativeHostBuilder.build()));

        AtomicReference<Object> online = new AtomicReference<>();
        // The assertion follows the call at once, so the callback has already run by then; its
        // first argument is a map whose isOnline flag must be true.
        runtime.call(TYRCTBLEManager.NAME, "getBLEOnlineState", devId, (Callback) args -> online.set(args[0]));
        assertTrue(((ReadableMap) online.get()).getBoolean("isOnline"));

        // Subscribing first lets the device's reply to the publish arrive as a
        // bleTransparentDataReport event.
        runtime.call(TYRCTBLEManager.NAME, "subscribeBleTransparentDataReport", devId);
        AtomicReference<Object> sent = new AtomicReference<>();
        // The data is a hex string. Success stores TRUE and failure stores its first argument, so
        // the one reference shows which callback ran.
        runtime.call(TYRCTBLEManager.NAME, "publishBleTransparentData", devId, "0a1b2c",
                (Callback) args -> sent.set(Boolean.TRUE), (Callback) args -> sent.set(args[0]));
        // Both the send result and the report arrive asynchronously, so the test runs until both
        // exist.
        runUntil(() -> sent.get() != null && report(runtime) != null);
        assertEquals(Boolean.TRUE, sent.get());
        assertEquals("0a1b2c", report(runtime).getString("data"));
        runtime.destroy();
    }

    /**
     * Returns the data of the first bleTransparentDataReport event, or null while none has
     * arrived; runUntil polls it.
     */
    private static ReadableMap report(PanelRuntime runtime) {
        for (PanelRuntime.Event event : runtime.getEvents()) {
            if ("bleTransparentDataReport".equals(event.name)) {
                return (ReadableMap) event.data;
            }
        }
        return null;
    }
}
