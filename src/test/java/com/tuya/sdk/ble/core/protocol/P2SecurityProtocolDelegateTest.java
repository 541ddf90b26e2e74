/*
 * Runs the version 2 secure protocol delegate against a lamp object placed on the radio, with no
 * cloud involved. The delegate's calls must follow the order connect, fetch device info, and then
 * pair. After that it can publish data points or unbind. Every callback goes through record into
 * the shared results list, and next advances the main looper and takes the oldest entry. The last
 * test calls DpsSender directly to show which points survive schema checks.
 */
package com.tuya.sdk.ble.core.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.sdk.ble.BleRadio;
import com.tuya.sdk.ble.core.connect.DpsSender;
import com.tuya.sdk.ble.core.protocol.api.OnBleDpsReceiveListener;
import com.tuya.sdk.ble.core.protocol.entity.BleDps;
import com.tuya.sdk.ble.core.protocol.entity.DeviceInfoRsp;
import com.tuya.sdk.ble.core.protocol.entity.InputParam;
import com.tuya.sdk.ble.core.protocol.entity.PairParam;
import com.tuya.sdk.ble.core.protocol.entity.PairRsp;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.service.api.ActionResponse;
import com.valrerix.ble.TuyaBleDeviceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class P2SecurityProtocolDelegateTest {
    private static final String UUID = "tuya0a1b2c3d4e5f";
    private static final String AUTH_KEY = "0123456789abcdef0123456789abcdef";
    private static final String CLOUD_AUTH_KEY = "00112233445566778899aabbccddeeff";
    /**
     * Three points: dp 1 bool, dp 2 value, and dp 3 an enum whose range is white, colour and
     * scene.
     */
    private static final String SCHEMA = "[{\"id\":\"1\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"2\",\"property\":{\"type\":\"value\"}},"
            + "{\"id\":\"3\",\"property\":{\"type\":\"enum\",\"range\":[\"white\",\"colour\",\"scene\"]}}]";

    private final List<Object> results = new ArrayList<>();

    /**
     * Success data is stored as-is and errors as text like "error 205205
     * FETCH_DEVICE_INFO_TIMEOUT", so a test can compare either one with assertEquals.
     */
    private <T> ActionResponse<T> record() {
        return new ActionResponse<T>() {
            @Override
            public void onSuccess(T data) {
                results.add(data);
            }

            @Override
            public void onError(int code, String msg) {
                results.add("error " + code + " " + msg);
            }
        };
    }

    /**
     * Advances 2 s of virtual time and then removes the first result. If nothing has arrived,
     * remove(0) throws, and the test fails there.
     */
    private Object next() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return results.remove(0);
    }

    private TuyaBleDeviceStandIn device(String mac) {
        TuyaBleDeviceStandIn device = new TuyaBleDeviceStandIn(mac, UUID, AUTH_KEY, ByteUtil.hexStringToBytes(CLOUD_AUTH_KEY));
        BleRadio.place(device);
        return device;
    }

    /**
     * The reconnect flag is false for the first link and true for later links.
     */
    private static InputParam info(boolean reconnect) {
        InputParam param = new InputParam();
        param.uuid = UUID;
        param.reconnect = reconnect;
        return param;
    }

    /**
     * The login key and devId given here are what the device is expected to store when pairing
     * succeeds.
     */
    private static PairParam pair(boolean reconnect) {
        PairParam param = new PairParam();
        param.reconnect = reconnect;
        param.uuid = UUID;
        param.loginKey = "lk1234";
        param.devId = "vdevo1234";
        return param;
    }

    @Test
    public void firstPairingThenDataPointsThenReconnectWithTheLoginKey() {
        TuyaBleDeviceStandIn device = device("DC:23:4D:00:10:01");
        final List<BleDps> reports = new ArrayList<>();
        P2SecurityProtocolDelegate delegate = new P2SecurityProtocolDelegate(device.getMac());
        delegate.registerDpsReceiveListener(new OnBleDpsReceiveListener() {
            @Override
            public void onDpsUpload(BleDps bleDps) {
                reports.add(bleDps);
            }
        });
        // The first link uses the cloud auth key and the random value, with no login key yet.
        delegate.setSecurityRawKey(null, CLOUD_AUTH_KEY, "a1b2c3d4");

        delegate.startConnectAction(this.<String>record());
        assertEquals(device.getMac(), next());
        delegate.fetchDeviceInfoRet(info(false), this.<DeviceInfoRsp>record());
        DeviceInfoRsp info = (DeviceInfoRsp) next();
        assertFalse(info.isBind);
        assertEquals("2.2", info.protocolVersion);
        assertEquals(AUTH_KEY, info.authKey);
        delegate.pairDevice(pair(false), this.<PairRsp>record());
        assertTrue(((PairRsp) next()).bindStatus);
        assertTrue(device.isBound());
        assertEquals("lk1234", device.getLoginKey());
        assertEquals("vdevo1234", device.getDevId());

        delegate.publishDps(DpsSender.combineSendDps(SCHEMA, "{\"1\":true,\"2\":50,\"3\":\"scene\"}"), this.<Boolean>record());
        assertEquals(Boolean.TRUE, next());
        assertEquals(1, reports.size());
        // The enum "scene" comes back as 2, its index in the range list, and the report from the
        // device arrives before the publish callback is checked.
        assertEquals("{1=true, 2=50, 3=2}", reports.get(0).getDpResponseBean().getDps().toString());

        // a new link: the login key alone, with the device's new srand
        delegate.disconnectBleConnectAction();
        // A later link has only the login key, with the cloud auth key and random value set to
        // null; the device supplies a fresh srand during the exchange.
        delegate.setSecurityRawKey("lk1234", null, null);
        delegate.startConnectAction(this.<String>record());
        assertEquals(device.getMac(), next());
        delegate.fetchDeviceInfoRet(info(true), this.<DeviceInfoRsp>record());
        assertTrue(((DeviceInfoRsp) next()).isBind);
        delegate.pairDevice(pair(true), this.<PairRsp>record());
        assertTrue(((PairRsp) next()).bindStatus);

        delegate.unbindDevice(this.<Boolean>record());
        assertEquals(Boolean.TRUE, next());
        // Advances one more second after the unbind callback, so the device has processed the
        // unbind before its state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(device.isBound());
    }

    @Test
    public void deviceThatDoesNotShareTheCloudKeyNeverAnswersAndInfoTimesOut() {
        // This device holds a different cloud auth key, so it cannot read the delegate's info
        // request and never replies.
        TuyaBleDeviceStandIn device = new TuyaBleDeviceStandIn("DC:23:4D:00:10:02", UUID, AUTH_KEY,
                ByteUtil.hexStringToBytes("ffeeddccbbaa99887766554433221100"));
        BleRadio.place(device);
        P2SecurityProtocolDelegate delegate = new P2SecurityProtocolDelegate(device.getMac());
        delegate.setSecurityRawKey(null, CLOUD_AUTH_KEY, "a1b2c3d4");
        delegate.startConnectAction(this.<String>record());
        assertEquals(device.getMac(), next());

        delegate.fetchDeviceInfoRet(info(false), this.<DeviceInfoRsp>record());
        // Ten seconds of virtual time are enough to reach the info timeout, which then produces
        // error 205205.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("error 205205 FETCH_DEVICE_INFO_TIMEOUT", next());
    }

    @Test
    public void dataPointsTheSchemaDoesNotNameOrThatDoNotFitAreLeftOut() {
        // "yes" is not a bool, "party" is outside dp 3's range, and dp 9 is absent from the
        // schema, so only dp 2 = 7 remains in both lists.
        DpsSender.Combine combine = DpsSender.combineSendDps(SCHEMA, "{\"1\":\"yes\",\"2\":7,\"3\":\"party\",\"9\":1}");
        assertEquals("[2]", combine.dpIdList.toString());
        assertEquals("[2]", combine.dpTypeList.toString());
    }
}
