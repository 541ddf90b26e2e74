/*
 * Checks the React Native panel host in two ways. The first test starts a PanelRuntime on an
 * IntegratedPanelReactNativeHost built for one UI path, then calls the public-manager module by
 * name and reads what comes back as emitted events and callback answers. The second test stores a
 * lamp in the fake cloud and loads it into the SDK's data instance. It then checks the devInfo
 * bundle that TYRCTSmartPanelPresenter builds from that device for JS. Each test gets its own
 * cloud, started before it and stopped after it.
 */
package com.tuya.smart.panel.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.shell.MainReactPackage;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.presenter.TYRCTSmartPanelPresenter;
import com.tuya.smart.panel.reactnative.nativehost.IntegratedPanelReactNativeHost;
import com.tuya.smart.panel.reactnative.nativehost.NativeHostBuilder;
import com.tuya.smart.rnplugin.tyrctpublicmanager.TYRCTPublicManagerPackage;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The RN panel's host: its bundle file, its packages (the registered panel packages after
 * React Native's own), the modules that they make on the runtime, and the launch options that a
 * device panel hands to JS.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelHostTest {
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
    public void hostRunsItsPackagesModulesOnTheRuntime() {
        // The devId and uiPath extras match the UI path given to the host builder, so the activity
        // and the host describe the same panel.
        Intent intent = new Intent().putExtra("devId", "rnLamp2").putExtra("uiPath", "abc_1.0_5.34");
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        IntegratedPanelReactNativeHost host = new IntegratedPanelReactNativeHost(app,
                NativeHostBuilder.build().setUIPath("abc_1.0_5.34"));

        // The runtime starts from the activity and host, and it records the packages, events and
        // answers that the assertions below read.
        PanelRuntime runtime = PanelRuntime.start(activity, host);
        // React Native's own package first; the registered ones follow in the host's set order
        assertTrue(runtime.getPackages().get(0) instanceof MainReactPackage);
        // Only the public-manager package's presence is checked here, not its position in the
        // list.
        assertTrue(runtime.getPackages().stream().anyMatch(p -> p instanceof TYRCTPublicManagerPackage));

        JavaOnlyMap member = new JavaOnlyMap();
        member.putString("memberId", "7");
        // A module method is reached by its JS module name and method name. The map argument comes
        // back unchanged as the payload of an event named after the method.
        runtime.call("TYRCTPublicManager", "addMember", member);
        assertEquals("addMember", runtime.getEvents().get(0).name);
        assertEquals("7", ((ReadableMap) runtime.getEvents().get(0).data).getString("memberId"));

        List<Object> answers = new ArrayList<>();
        Callback callback = args -> answers.add(args[0]);
        // The same Callback collects both answers in call order, so index 0 is the is24Hour answer
        // and index 1 is the battery answer.
        runtime.call("TYRCTPublicManager", "is24Hour", callback);
        runtime.call("TYRCTPublicManager", "battery", callback);
        // The test expects both callbacks to have run by the time the calls return, with battery
        // answering -1.
        assertEquals(-1, answers.get(1));
        runtime.destroy();
    }

    @Test
    public void devicePanelLaunchOptionsDescribeTheDevice() {
        SceneAndTimerTest.login();
        com.alibaba.fastjson.JSONObject lamp = new com.alibaba.fastjson.JSONObject();
        lamp.put("devId", "rnLamp2");
        lamp.put("name", "Desk lamp");
        lamp.put("isOnline", true);
        // The ui value "abc_1.0" is what the launch options reduce to the uiId "abc" asserted
        // below.
        lamp.put("ui", "abc_1.0");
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
        // The callback sets either the bean or an error code, and either one ends the wait. So an
        // error is not caught here; it would only show up in the assertions that follow.
        com.tuya.smart.panelcaller.PanelCallerServiceTest.idleUntil(read::get);

        Activity activity = Robolectric.buildActivity(Activity.class, new Intent().putExtra("devId", "rnLamp2")).setup().get();
        // The presenter is built for the device id only after the device is loaded into the SDK,
        // because its devInfo bundle is read from that loaded device.
        Bundle options = new TYRCTSmartPanelPresenter(activity, "rnLamp2").getLaunchOptions();
        Bundle devInfo = options.getBundle("devInfo");
        assertEquals("Desk lamp", devInfo.getString("name"));
        assertEquals("abc", devInfo.getString("uiId"));
        assertTrue(devInfo.getBoolean("isOnline"));
    }
}
