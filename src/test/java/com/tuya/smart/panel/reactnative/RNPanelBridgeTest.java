/*
 * Checks a device panel's bridge in both directions. The lamp is stored in the fake cloud and
 * loaded into the SDK first. A PanelRuntime is then started, and the presenter that
 * PanelManagerPresenterFactory picks for the device id is tied to that runtime's React context. A
 * command sent through the presenter must change the cloud device's dps, and a dp update fed to
 * the presenter must come out as the runtime's last JS event. Order matters: the device is loaded
 * before the presenter is made, the context is set before any update, and the presenter is
 * destroyed before the runtime.
 */
package com.tuya.smart.panel.reactnative;

import static com.tuya.smart.panelcaller.PanelCallerServiceTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.presenter.RNDevicePanelPresenter;
import com.tuya.smart.panel.base.presenter.RNPanelPresenter;
import com.tuya.smart.panel.reactnative.nativehost.IntegratedPanelReactNativeHost;
import com.tuya.smart.panel.reactnative.nativehost.NativeHostBuilder;
import com.tuya.smart.rnplugin.tyrctpanelmanager.PanelManagerPresenterFactory;
import com.tuya.smart.rnplugin.tyrctpanelmanager.config.PanelConfig;
import com.tuya.smart.sdk.api.IResultCallback;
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
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A device panel's bridge: the panel's commands reach the device in the cloud, and what the device
 * reports reaches the panel as a JS event.
 */
@RunWith(RobolectricTestRunner.class)
public class RNPanelBridgeTest {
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
    public void commandsReachTheDeviceAndReportsReachThePanel() {
        SceneAndTimerTest.login();
        JSONObject lamp = new JSONObject();
        lamp.put("devId", "rnLamp2");
        lamp.put("name", "Desk lamp");
        lamp.put("isOnline", true);
        lamp.put("isShare", false);
        // An empty dps object gives the cloud a place to write dp "1" when the command arrives.
        lamp.put("dps", new JSONObject());
        cloud.devices.put("rnLamp2", lamp);
        AtomicReference<Object> read = new AtomicReference<>();
        TuyaHomeSdk.getDataInstance().queryDev("rnLamp2", new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean result) {
                read.set(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                read.set(errorCode);
            }
        });
        // The wait ends on either the bean or an error code, so a failed load is only noticed
        // later.
        idleUntil(read::get);

        Activity activity = Robolectric.buildActivity(Activity.class, new Intent().putExtra("devId", "rnLamp2")).setup().get();
        PanelRuntime runtime = PanelRuntime.start(activity, new IntegratedPanelReactNativeHost(
                RuntimeEnvironment.getApplication(), NativeHostBuilder.build()));
        // A config that carries only a device id is expected to yield the device presenter, and
        // the instanceof check below confirms it.
        RNPanelPresenter presenter = PanelManagerPresenterFactory.getPanelPresenter(
                new PanelConfig.Builder().setDeviceID("rnLamp2").build(), activity);
        assertTrue(presenter instanceof RNDevicePanelPresenter);
        // Without the React context, the presenter has nowhere to emit the dpDataChange event.
        presenter.setReactContext(runtime.getContext());

        AtomicReference<Object> sent = new AtomicReference<>();
        // The command is a JSON map from dp id to value. Here it turns dp "1" on.
        presenter.send("{\"1\":true}", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                sent.set(code);
            }

            @Override
            public void onSuccess() {
                sent.set(Boolean.TRUE);
            }
        });
        // idleUntil returns TRUE on success or the error code on failure, so comparing with TRUE
        // covers both outcomes.
        assertEquals(Boolean.TRUE, idleUntil(sent::get));
        assertEquals(Boolean.TRUE, cloud.devices.get("rnLamp2").getJSONObject("dps").getBoolean("1"));

        ((RNDevicePanelPresenter) presenter).onDpUpdate("rnLamp2", "{\"1\":false}");
        // The last event is read rather than the first, because other events may be emitted before
        // the update.
        PanelRuntime.Event event = runtime.getEvents().get(runtime.getEvents().size() - 1);
        assertEquals("dpDataChange", event.name);
        assertEquals(false, ((ReadableMap) event.data).getBoolean("1"));
        presenter.onDestroy();
        runtime.destroy();
    }
}
