/*
 * Seeds the test cloud with a panel device and a sub-device and loads both into the SDK through
 * queryDev. It then opens an activity whose intent names "pmLamp" and calls the panel module by
 * name through the runtime. Each call's result lands in an AtomicReference, checked directly or
 * after idleUntil waits for it. The checks cover device info, a data-point write that must reach
 * the cloud record, a sub-device read that must refresh the SDK's copy, and an apiRequest without
 * a name that must fail. A fresh cloud is started before each test and stopped after it.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager;

import static com.tuya.smart.panelcaller.PanelCallerServiceTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.reactnative.nativehost.IntegratedPanelReactNativeHost;
import com.tuya.smart.panel.reactnative.nativehost.NativeHostBuilder;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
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
 * The panel's TYRCTPanelManager, called by name as the panel's JS would: it reads the panel's
 * device and publishes its data points to the device in the cloud, reads a sub-device's data points
 * by its id; an API call without a name fails.
 */
@RunWith(RobolectricTestRunner.class)
public class TYRCTPanelManagerTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void thePanelReadsItsDeviceAndPublishesDataPoints() {
        // Logs in first, because queryDev and the panel calls go to the cloud as the logged-in
        // user.
        SceneAndTimerTest.login();
        JSONObject lamp = new JSONObject();
        lamp.put("devId", "pmLamp");
        lamp.put("name", "Hall lamp");
        lamp.put("ui", "pmUi_1.0");
        lamp.put("isOnline", true);
        lamp.put("isShare", false);
        lamp.put("dps", new JSONObject());
        cloud.devices.put("pmLamp", lamp);
        JSONObject sub = new JSONObject();
        sub.put("devId", "pmSub");
        sub.put("name", "Hall switch");
        sub.put("dps", new JSONObject());
        cloud.devices.put("pmSub", sub);
        // Queries both devices so the SDK holds a bean for each before the panel reads them.
        for (String devId : new String[] {"pmLamp", "pmSub"}) {
            AtomicReference<Object> read = new AtomicReference<>();
            TuyaHomeSdk.getDataInstance().queryDev(devId, new ITuyaDataCallback<DeviceBean>() {
                @Override
                public void onSuccess(DeviceBean result) {
                    read.set(result);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    read.set(errorCode);
                }
            });
            // Waits until either the bean or an error code has been stored; it does not check
            // which.
            idleUntil(read::get);
        }

        // The devId extra tells the panel which device it belongs to.
        Activity activity = Robolectric.buildActivity(Activity.class, new Intent().putExtra("devId", "pmLamp")).setup().get();
        PanelRuntime runtime = PanelRuntime.start(activity, new IntegratedPanelReactNativeHost(
                activity.getApplication(), NativeHostBuilder.build()));

        AtomicReference<Object> info = new AtomicReference<>();
        // getDevInfo takes one callback, and its result is read right after the call without
        // idling.
        runtime.call(TYRCTPanelManager.NAME, "getDevInfo", new JavaOnlyMap(), (Callback) args -> info.set(args[0]));
        assertEquals("pmLamp", ((ReadableMap) info.get()).getString("devId"));
        // The cloud record says isOnline true, yet isLocalOnline comes back false.
        assertFalse(((ReadableMap) info.get()).getBoolean("isLocalOnline"));

        AtomicReference<Object> sent = new AtomicReference<>();
        // Here the first callback keeps an error argument and the second marks success with TRUE,
        // the reverse of the order used in the music test. The command sets data point "1" to
        // true.
        runtime.call(TYRCTPanelManager.NAME, "putDpData", JavaOnlyMap.of("command", JavaOnlyMap.of("1", true)),
                (Callback) args -> sent.set(args[0]), (Callback) args -> sent.set(Boolean.TRUE));
        assertEquals(Boolean.TRUE, idleUntil(sent::get));
        // The write reached the cloud's stored record, not only the SDK's cache.
        assertEquals(Boolean.TRUE, cloud.devices.get("pmLamp").getJSONObject("dps").getBoolean("1"));

        // Changed on the cloud side after the SDK cached the sub-device, so seeing 30 locally
        // proves that getDpsWithDevId fetched fresh data.
        sub.getJSONObject("dps").put("1", 30);
        AtomicReference<Object> subRead = new AtomicReference<>();
        runtime.call(TYRCTPanelManager.NAME, "getDpsWithDevId", "pmSub", JavaOnlyArray.of(1),
                (Callback) args -> subRead.set(args[0]), (Callback) args -> subRead.set(Boolean.TRUE));
        assertEquals(Boolean.TRUE, idleUntil(subRead::get));
        assertEquals(30, TuyaHomeSdk.getDataInstance().getDeviceBean("pmSub").getDps().get("1"));

        AtomicReference<Object> failed = new AtomicReference<>();
        // The params carry only "v", with no API name, and the failure callback is checked without
        // idling.
        runtime.call(TYRCTPanelManager.NAME, "apiRequest", JavaOnlyMap.of("v", "1.0"),
                (Callback) args -> failed.set(args[0]), (Callback) args -> failed.set(Boolean.TRUE));
        assertTrue(failed.get() instanceof ReadableMap);
        runtime.destroy();
    }
}
