/*
 * Robolectric tests of device activation against a test cloud from CloudSupport: each test logs in
 * with a home, fetches an activation token for it, then plays the device's side by calling the
 * cloud's device activation method with a uuid and eight characters of that token. The first test
 * runs an EZ-mode ITyActiveManager and waits for its listener to report the new DeviceBean; the
 * second queries getActiveResult before and after that call. Callbacks write into
 * AtomicReferences, and await runs the main looper until one is set, so asynchronous results come
 * back to the test thread.
 */
package com.tuya.smart.activator.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.activator.core.api.ITyActiveManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder;
import com.tuya.smart.activator.core.api.callback.IDataCallBack;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveStatus;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.framework.config.ModuleConfigLoader;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DevicePairingTest {
    /**
     * A fresh cloud for each test, started in setUp and stopped in tearDown.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
        ModuleConfigLoader.getInstance().load(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void wifiDeviceThatComesOnlineWithTheTokenIsPairedIntoTheHome() {
        long homeId = SceneAndTimerTest.loginWithHome();
        AtomicReference<Object> token = new AtomicReference<>();
        // onError stores the error code in the same reference, so await also returns when fetching
        // the token fails.
        TyDeviceActivator.INSTANCE.getDeviceActiveTokenViaHomeId(homeId, new IDataCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                token.set(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                token.set(errorCode);
            }
        });
        String activatorToken = (String) await(token);

        AtomicReference<Object> paired = new AtomicReference<>();
        List<String> found = new ArrayList<>();
        TyDeviceActiveBuilder builder = new TyDeviceActiveBuilder()
                .setContext(RuntimeEnvironment.getApplication())
                .setActiveModel(TyDeviceActiveModeEnum.EZ)
                .setHomeId(homeId)
                .setSsid("office")
                .setPassword("wifi-pass")
                .setToken(activatorToken)
                .setTimeOut(60)
                .setListener(new ITyDeviceActiveListener() {
                    // onFind records each found device id; exactly one must arrive.
                    @Override
                    public void onFind(String devId) {
                        found.add(devId);
                    }

                    @Override
                    public void onBind(String devId) {
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                        // A success stores the DeviceBean while both failure callbacks store a
                        // code, so one instanceof check separates success from failure and the
                        // assertion message prints the code.
                        paired.set(deviceBean);
                    }

                    @Override
                    public void onActiveError(TyDeviceActiveErrorBean errorBean) {
                        paired.set(errorBean.getErrCode());
                    }

                    @Override
                    public void onActiveLimited(TyDeviceActiveLimitBean limitBean) {
                        paired.set(limitBean.getErrorCode());
                    }
                });
        ITyActiveManager manager = TyDeviceActivator.INSTANCE.newTyActiveManager();
        // Activation starts before the device comes online, so the manager is already running when
        // the cloud records the device.
        manager.startActive(builder);

        // The lamp heard the network and the token over the air and comes online with them.
        String devId = CloudSupport.call(cloud, "tuya.device.active", null, "uuid", "lamp-uuid-1",
                "token", activatorToken.substring(2, 10), "name", "Desk lamp").getJSONObject("result").getString("devId");

        // Returns the first value any of the three result callbacks set.
        Object result = await(paired);
        // The manager is stopped once a result is in, before the assertions.
        manager.stopActive();
        assertTrue("pairing failed: " + result, result instanceof DeviceBean);
        assertEquals(devId, ((DeviceBean) result).getDevId());
        assertEquals("Desk lamp", ((DeviceBean) result).getName());
        assertEquals(1, found.size());
        // The device's cloud record must carry the home id, and the app's data cache must hold the
        // device.
        assertEquals(homeId, cloud.devices.get(devId).getLongValue("homeId"));
        assertNotNull(TuyaHomeSdk.getDataInstance().getDeviceBean(devId));
    }

    @Test
    public void activeResultOfAUuidIsProcessingUntilTheDeviceComesOnlineWithTheToken() {
        long homeId = SceneAndTimerTest.loginWithHome();
        AtomicReference<Object> token = new AtomicReference<>();
        TyDeviceActivator.INSTANCE.getDeviceActiveTokenViaHomeId(homeId, new IDataCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                token.set(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                token.set(errorCode);
            }
        });
        String activatorToken = (String) await(token);
        AtomicReference<Object> before = new AtomicReference<>();
        // Asked about uuid plug-uuid-3 before any device has used the token, the result is
        // PROCESSING.
        TyDeviceActivator.INSTANCE.getActiveResult(activatorToken, "plug-uuid-3", result -> before.set(result.getStatus()));
        assertEquals(TyDeviceActiveStatus.PROCESSING, await(before));

        // The device reports with the token's characters at indexes 2 to 9, as in the first test.
        CloudSupport.call(cloud, "tuya.device.active", null, "uuid", "plug-uuid-3",
                "token", activatorToken.substring(2, 10), "name", "Plug");
        AtomicReference<Object> after = new AtomicReference<>();
        TyDeviceActivator.INSTANCE.getActiveResult(activatorToken, "plug-uuid-3", result -> after.set(result.getStatus()));
        // The same token and uuid now give SUCCESS, since the device has come online.
        assertEquals(TyDeviceActiveStatus.SUCCESS, await(after));
    }

    /** Runs the main looper, letting its clock move on, until the reference is set. */
    private static Object await(AtomicReference<Object> ref) {
        // The deadline is 15 seconds of wall-clock time; each pass idles the looper for 500 ms and
        // sleeps 20 ms, so at most about 750 passes move the looper's clock up to about 375
        // seconds.
        long end = System.currentTimeMillis() + 15000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test as an AssertionError, so await needs no throws
                // clause.
                throw new AssertionError(e);
            }
        }
        // A reference still null at the deadline fails with "no answer in time"; otherwise the
        // stored token, code or DeviceBean is returned.
        assertNotNull("no answer in time", ref.get());
        return ref.get();
    }
}
