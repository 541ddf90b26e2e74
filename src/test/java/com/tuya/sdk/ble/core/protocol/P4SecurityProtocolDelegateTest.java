/*
 * Links a version 4 lamp through the delegate, where the certificate steps between lamp and cloud
 * run over HTTP before the device-info answer comes back. setUp starts the local cloud, logs in
 * and registers the lamp's keys by uuid. link connects and requests info. The lamp's trust anchor
 * is always the cloud's authority, and only the issuer of its own certificate varies between
 * tests, so the outcome shows whether the cloud accepts that issuer.
 */
package com.tuya.sdk.ble.core.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.ble.BleRadio;
import com.tuya.sdk.ble.core.protocol.entity.DeviceInfoRsp;
import com.tuya.sdk.ble.core.protocol.entity.InputParam;
import com.tuya.sdk.ble.core.protocol.entity.PairParam;
import com.tuya.sdk.ble.core.protocol.entity.PairRsp;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.service.api.ActionResponse;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.valrerix.ble.TuyaBleDeviceStandIn;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A V4 device links only after the four certificate steps between it and the cloud, carried by the delegate. */
@RunWith(RobolectricTestRunner.class)
public class P4SecurityProtocolDelegateTest {
    private static final String UUID = "tuya0a1b2c3d4e70";
    private static final String AUTH_KEY = "0123456789abcdef0123456789abcdef";
    private static final String CLOUD_AUTH_KEY = "00112233445566778899aabbccddeeff";

    private final List<Object> results = new ArrayList<>();
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
        // The certificate steps call the cloud as a logged-in user, so the login must happen
        // before any link.
        SceneAndTimerTest.loginWithHome();
        JSONObject made = new JSONObject();
        made.put("uuid", UUID);
        made.put("authKey", AUTH_KEY);
        made.put("cloudAuthKey", CLOUD_AUTH_KEY);
        made.put("random", "a1b2c3d4");
        cloud.bleDevices.put(UUID, made);
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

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

    /** The next answer, waiting for the cloud's replies as they come over HTTP. */
    private Object next() throws InterruptedException {
        // Up to 300 rounds of 100 ms virtual time plus a 10 ms real sleep, so that HTTP replies
        // from the cloud thread can land before the first result is taken.
        for (int i = 0; i < 300 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return results.remove(0);
    }

    /** Connects to the lamp and asks for its device info (the certificate steps run before it answers). */
    private P4SecurityProtocolDelegate link(TuyaBleDeviceStandIn device) throws InterruptedException {
        BleRadio.place(device);
        P4SecurityProtocolDelegate delegate = new P4SecurityProtocolDelegate(device.getMac());
        delegate.setSecurityRawKey(null, CLOUD_AUTH_KEY, "a1b2c3d4");
        delegate.startConnectAction(this.<String>record());
        // The connect callback reports the device's MAC; only after that is the info request sent.
        assertEquals(device.getMac(), next());
        InputParam param = new InputParam();
        param.uuid = UUID;
        delegate.fetchDeviceInfoRet(param, this.<DeviceInfoRsp>record());
        return delegate;
    }

    /** A V4 lamp that trusts the cloud's authority, its own key certified by issuer. */
    private TuyaBleDeviceStandIn lamp(String mac, KeyPair issuer) {
        // The last two arguments are the public key the lamp trusts (always the cloud's bleCa) and
        // the key pair that signs the lamp's own certificate.
        return new TuyaBleDeviceStandIn(mac, UUID, AUTH_KEY, ByteUtil.hexStringToBytes(CLOUD_AUTH_KEY), cloud.bleCa.getPublic(), issuer);
    }

    @Test
    public void lampCertifiedByTheCloudsAuthorityLinksAndPairs() throws Exception {
        TuyaBleDeviceStandIn device = lamp("DC:23:4D:00:40:01", cloud.bleCa);
        P4SecurityProtocolDelegate delegate = link(device);
        DeviceInfoRsp info = (DeviceInfoRsp) next();
        assertEquals("4.0", info.protocolVersion);
        assertFalse(info.isBind);

        PairParam pair = new PairParam();
        pair.uuid = UUID;
        pair.loginKey = "lk1234";
        pair.devId = "vdevo1234";
        delegate.pairDevice(pair, this.<PairRsp>record());
        assertTrue(((PairRsp) next()).bindStatus);
        assertTrue(device.isBound());
        assertEquals("lk1234", device.getLoginKey());
        assertEquals("vdevo1234", device.getDevId());
    }

    @Test
    public void lampCertifiedByAnotherAuthorityIsRefused() throws Exception {
        // A freshly generated EC key pair that the cloud has never seen, used as the issuer of the
        // lamp's certificate.
        KeyPair otherCa = KeyPairGenerator.getInstance("EC").generateKeyPair();
        TuyaBleDeviceStandIn device = lamp("DC:23:4D:00:40:02", otherCa);
        link(device);
        // The cloud rejects the certificate at step 3, so the info request fails with 205210 and
        // pairing is never reached.
        assertEquals("error 205210 AUTH_STEP3_SERVER_ERROR", next());
        assertFalse(device.isBound());
    }
}
