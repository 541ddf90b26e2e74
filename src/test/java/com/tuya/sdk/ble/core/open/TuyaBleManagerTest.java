/*
 * Pairs a Bluetooth lamp into a home through the SDK's manager, against a local cloud server and a
 * device object placed on the test radio. Each test logs in with a home, registers the lamp with
 * made, scans so the SDK has seen the uuid, and then calls startBleConfig with that uuid. Results
 * arrive on callbacks, so await pumps the main looper until an AtomicReference is filled. tearDown
 * clears the static radio and scan state so that devices from one test never appear in the next.
 */
package com.tuya.sdk.ble.core.open;

import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.ble.BleRadio;
import com.tuya.smart.android.ble.NoRadioBleOperator;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.TyBleScanResponse;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.sdk.sigmesh.SigMeshLocalTest;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.valrerix.ble.TuyaBleDeviceStandIn;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** Bluetooth pairing through the SDK's manager: scan, then startBleConfig by the found uuid. */
@RunWith(RobolectricTestRunner.class)
public class TuyaBleManagerTest {
    /**
     * The same keys go into the cloud's record and into the device, so both sides derive matching
     * secrets.
     */
    private static final String AUTH_KEY = "0123456789abcdef0123456789abcdef";
    private static final String CLOUD_AUTH_KEY = "00112233445566778899aabbccddeeff";
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        // The operator and the radio hold static state, which must be reset or a lamp from an
        // earlier test would still answer.
        NoRadioBleOperator.putInReach(null);
        BleRadio.unlinkAll();
        CloudSupport.stopCloud(cloud);
    }

    /**
     * Makes one lamp known to three places at once: the cloud's Bluetooth registry (keyed by
     * uuid), the radio that carries the link, and the scan operator that reports the advert.
     * Pairing needs all three.
     */
    private TuyaBleDeviceStandIn made(String mac, String uuid) {
        JSONObject made = new JSONObject();
        made.put("uuid", uuid);
        made.put("authKey", AUTH_KEY);
        made.put("cloudAuthKey", CLOUD_AUTH_KEY);
        made.put("random", "a1b2c3d4");
        made.put("productId", "blelamp1");
        made.put("name", "Desk lamp");
        // The schema declares dp 1 as bool and dp 3 as value; publishDps in the second test relies
        // on these types to encode its points.
        made.put("productBean", JSONObject.parseObject("{\"id\":\"blelamp1\",\"schemaInfo\":{\"schemaMap\":{"
                + "\"1\":{\"id\":\"1\",\"property\":\"{\\\"type\\\":\\\"bool\\\"}\"},"
                + "\"3\":{\"id\":\"3\",\"property\":\"{\\\"type\\\":\\\"value\\\"}\"}}}}"));
        cloud.bleDevices.put(uuid, made);
        TuyaBleDeviceStandIn device = new TuyaBleDeviceStandIn(mac, uuid, AUTH_KEY, ByteUtil.hexStringToBytes(CLOUD_AUTH_KEY));
        BleRadio.place(device);
        ScanDeviceBean advert = new ScanDeviceBean();
        advert.setMac(mac);
        advert.setUuid(uuid);
        advert.setProductId("blelamp1");
        NoRadioBleOperator.putInReach(advert);
        return device;
    }

    /**
     * Polls up to 300 times, each round advancing the main looper by 100 ms of virtual time and
     * sleeping 10 ms of real time so that work on other threads, such as HTTP to the cloud, can
     * finish. That allows about 30 s of virtual time before the assertion fails.
     */
    private static Object await(AtomicReference<Object> ref) {
        for (int i = 0; i < 300 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("no answer in time", ref.get());
        return ref.get();
    }

    /**
     * onSuccess stores the DeviceBean and onFail stores only the error code, so the caller tells
     * the two apart by type: DeviceBean on success, String on failure.
     */
    private static ITuyaBleConfigListener into(final AtomicReference<Object> ref) {
        return new ITuyaBleConfigListener() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                ref.set(deviceBean);
            }

            @Override
            public void onFail(String code, String msg, Object handle) {
                ref.set(code);
            }
        };
    }

    /**
     * Scans with a 3000 ms timeout and returns once the first device is reported. This marks the
     * uuid as seen, which startBleConfig needs later.
     */
    private static void scan() {
        final AtomicReference<Object> found = new AtomicReference<>();
        TuyaHomeSdk.getBleOperator().startLeScan(new LeScanSetting.Builder().setTimeout(3000).build(), new TyBleScanResponse() {
            @Override
            public void onResult(ScanDeviceBean device) {
                found.set(device);
            }
        });
        await(found);
    }

    @Test
    public void scannedDeviceIsPairedIntoTheHomeAndBoundWithTheLocalKey() {
        long homeId = SceneAndTimerTest.loginWithHome();
        TuyaBleDeviceStandIn device = made("DC:23:4D:00:30:01", "tuya0a1b2c3d4e60");
        scan();

        AtomicReference<Object> paired = new AtomicReference<>();
        // A null third argument is accepted here; the uuid alone selects the lamp found by the
        // scan.
        TuyaHomeSdk.getBleManager().startBleConfig(homeId, "tuya0a1b2c3d4e60", null, into(paired));
        DeviceBean bean = (DeviceBean) await(paired);

        JSONObject inCloud = cloud.devices.get(bean.getDevId());
        assertEquals(homeId, inCloud.getLongValue("homeId"));
        assertTrue(device.isBound());
        assertEquals(bean.getDevId(), device.getDevId());
        // The login key given to the lamp is the first six characters of the localKey that the
        // cloud issued for the new device.
        assertEquals(inCloud.getString("localKey").substring(0, 6), device.getLoginKey());
        assertTrue(TuyaHomeSdk.getBleManager().isBleLocalOnline(bean.getDevId()));
        assertTrue(bean.getIsLocalOnline());
    }

    /** The paired lamp takes its points over its link; what it reports itself reaches the cloud. */
    @Test
    public void pointsGoOverTheLinkAndTheLampsReportsReachTheCloud() {
        long homeId = SceneAndTimerTest.loginWithHome();
        TuyaBleDeviceStandIn device = made("DC:23:4D:00:30:03", "tuya0a1b2c3d4e63");
        scan();
        AtomicReference<Object> paired = new AtomicReference<>();
        TuyaHomeSdk.getBleManager().startBleConfig(homeId, "tuya0a1b2c3d4e63", null, into(paired));
        String devId = ((DeviceBean) await(paired)).getDevId();

        AtomicReference<Object> sent = new AtomicReference<>();
        // Sends dp 1 as true and dp 3 as 730; the helper stores "ok" on success.
        TuyaHomeSdk.newDeviceInstance(devId).publishDps("{\"1\":true,\"3\":730}", SigMeshLocalTest.result(sent));
        assertEquals("ok", await(sent));
        assertArrayEquals(new byte[]{1}, device.getDp(1));
        // A value point travels as four big-endian bytes: 730 = 0x02DA, so the bytes are 0, 0, 2,
        // 0xDA.
        assertArrayEquals(new byte[]{0, 0, 2, (byte) 0xda}, device.getDp(3));

        // The lamp itself reports dp 1 with the single byte 0. The wait below passes only once the
        // cloud's dps record holds false for "1", which proves the report travelled from the link
        // up to the cloud.
        device.changeDp(1, 1, new byte[]{0});
        idleUntil(() -> Boolean.FALSE.equals(cloud.devices.get(devId).getJSONObject("dps").get("1")));
    }

    @Test
    public void deviceThatNoScanFoundOrTheCloudDoesNotKnowIsNotPaired() {
        long homeId = SceneAndTimerTest.loginWithHome();
        AtomicReference<Object> unseen = new AtomicReference<>();
        // No lamp was made and no scan ran, so the manager fails with its own not-found code
        // without contacting the device.
        TuyaHomeSdk.getBleManager().startBleConfig(homeId, "tuya0a1b2c3d4e61", null, into(unseen));
        assertEquals(TuyaBleManager.DEVICE_NOT_FOUND, await(unseen));

        TuyaBleDeviceStandIn device = made("DC:23:4D:00:30:02", "tuya0a1b2c3d4e62");
        // Clearing the registry after made leaves the lamp in reach and scannable but unknown to
        // the cloud. Pairing then fails with the cloud's code "110", and the device stays unbound.
        cloud.bleDevices.clear();
        scan();
        AtomicReference<Object> unknown = new AtomicReference<>();
        TuyaHomeSdk.getBleManager().startBleConfig(homeId, "tuya0a1b2c3d4e62", null, into(unknown));
        assertEquals("110", await(unknown));
        assertFalse(device.isBound());
    }
}
