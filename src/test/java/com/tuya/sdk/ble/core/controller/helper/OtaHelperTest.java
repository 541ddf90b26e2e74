/*
 * Runs OtaHelper's firmware upgrade over the BleRadio link to a device object, on Robolectric's
 * paused main looper. The resume test pairs a secured connection and writes a 300-byte file. It
 * then has the device stop at 128 bytes so the first upgrade fails, and starts a second helper
 * that must finish with the device holding the whole file. The listener appends each progress,
 * success or failure line to events, which runUntilDone polls. upgrade() builds a helper whose
 * handler calls back into the helper field, so that field must be set before start.
 */
package com.tuya.sdk.ble.core.controller.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tuya.sdk.ble.BleRadio;
import com.tuya.sdk.ble.core.protocol.P2SecurityProtocolDelegate;
import com.tuya.sdk.ble.core.protocol.entity.DeviceInfoRsp;
import com.tuya.sdk.ble.core.protocol.entity.InputParam;
import com.tuya.sdk.ble.core.protocol.entity.PairParam;
import com.tuya.sdk.ble.core.protocol.entity.PairRsp;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.service.api.ActionResponse;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.valrerix.ble.TuyaBleDeviceStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OtaHelperTest {
    /**
     * Gives each test a fresh directory for the firmware file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Cleared between the two runs of the resume test so the last entry always belongs to the
     * current run.
     */
    private final List<String> events = new ArrayList<>();
    private OtaHelper helper;

    /**
     * Advances the looper's clock by whole seconds, so timed steps of each exchange get to run.
     */
    private static void runFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The helper reads the file on a worker thread: run the main looper until the upgrade ends. */
    private void runUntilDone() throws InterruptedException {
        // At most 200 rounds of 500 ms looper time, 100 s simulated, with a short real sleep so
        // the worker thread reading the file can progress.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            String last = events.isEmpty() ? "" : events.get(events.size() - 1);
            // Stops at the first success or fail line; percent lines keep it waiting.
            if (last.startsWith("success") || last.startsWith("fail")) {
                return;
            }
            Thread.sleep(5);
        }
    }

    /**
     * A callback that drops results; the pairing is checked only through the upgrade that follows.
     */
    private static <T> ActionResponse<T> ignore() {
        return new ActionResponse<T>() {
            @Override
            public void onSuccess(T value) {
            }

            @Override
            public void onError(int code, String msg) {
            }
        };
    }

    private OtaHelper upgrade(P2SecurityProtocolDelegate delegate, String path) {
        // as the controller does: the helper reads the file, then its handler starts the upgrade
        Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The helper field is read when the message arrives, so it follows the helper made
                // by the latest upgrade call.
                helper.handlerCallback(msg.what);
                return true;
            }
        });
        return new OtaHelper.Builder().withHandler(handler).withTuyaProtocol(delegate)
                .withProductId("keyabcde").withType(0).withFirmwareVersion("1.2.3").withBinPackagePath(path)
                .withOnUpgradeListener(new OnBleUpgradeListener() {
                    @Override
                    public void onUpgrade(int percent) {
                        events.add("percent " + percent);
                    }

                    @Override
                    public void onSuccess() {
                        events.add("success");
                    }

                    @Override
                    public void onFail(String code, String error) {
                        events.add("fail " + code + " " + error);
                    }
                }).build();
    }

    @Test
    public void interruptedUpgradeResumesFromWhatTheDeviceHolds() throws Exception {
        TuyaBleDeviceStandIn device = new TuyaBleDeviceStandIn("DC:23:4D:00:20:01", "tuya0a1b2c3d4e5f",
                "0123456789abcdef0123456789abcdef", ByteUtil.hexStringToBytes("00112233445566778899aabbccddeeff"));
        BleRadio.place(device);
        P2SecurityProtocolDelegate delegate = new P2SecurityProtocolDelegate(device.getMac());
        // The same hex key the device was built with, so both sides share it.
        delegate.setSecurityRawKey(null, "00112233445566778899aabbccddeeff", "a1b2c3d4");
        // Connect, fetch device info and pair are each followed by one second of looper time, so
        // each exchange completes before the next starts.
        delegate.startConnectAction(OtaHelperTest.<String>ignore());
        runFor(1);
        InputParam info = new InputParam();
        info.uuid = "tuya0a1b2c3d4e5f";
        delegate.fetchDeviceInfoRet(info, OtaHelperTest.<DeviceInfoRsp>ignore());
        runFor(1);
        PairParam pair = new PairParam();
        pair.uuid = "tuya0a1b2c3d4e5f";
        pair.loginKey = "lk1234";
        pair.devId = "vdevo1234";
        delegate.pairDevice(pair, OtaHelperTest.<PairRsp>ignore());
        runFor(1);

        byte[] firmware = new byte[300];
        for (int i = 0; i < firmware.length; i++) {
            // Byte i is i * 7 cast to a byte, so the content varies and a misplaced chunk would
            // show in the final comparison.
            firmware[i] = (byte) (i * 7);
        }
        File file = folder.newFile("fw.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(firmware);
        }

        // The device stops taking data at 128 bytes, so the helper's per-step wait runs out and it
        // reports failure 304.
        device.stopOtaAt(128);
        helper = upgrade(delegate, file.getPath());
        helper.start();
        runUntilDone();
        assertEquals("fail 304 WHAT_OTA_PER_STEP_TIMEOUT", events.get(events.size() - 1));

        // The limit is lifted; the new helper starts with the same delegate and must finish the
        // upgrade.
        device.stopOtaAt(Integer.MAX_VALUE);
        events.clear();
        helper = upgrade(delegate, file.getPath());
        helper.start();
        runUntilDone();
        assertEquals("success", events.get(events.size() - 1));
        // The device ends with exactly the 300 written bytes and counts 300 received.
        assertArrayEquals(firmware, device.getFirmware());
        assertEquals(firmware.length, device.getOtaReceived());
    }

    @Test
    public void missingFirmwareFileFailsBeforeAnythingIsSent() throws Exception {
        // No connection is made; the file load fails first, so the only event is the failure line.
        helper = upgrade(new P2SecurityProtocolDelegate("DC:23:4D:00:20:02"), "/nonexistent/fw.bin");
        helper.start();
        runUntilDone();
        // The whole list is compared, which also proves no progress was reported before the
        // failure.
        assertEquals("[fail 304 BLE_OTA_FILE_LOAD_FAIL]", events.toString());
    }
}
