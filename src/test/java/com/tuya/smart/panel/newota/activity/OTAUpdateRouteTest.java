/*
 * Robolectric tests of the update_firmware route that opens OTAUpdateActivity for a device id. The
 * first test seeds an online device with one module from 1.0.0 to 1.1.0, presses the upgrade
 * button and watches the cloud move the module to the new version. The second seeds a mesh node
 * and checks that the page runs on MeshOTAPresenter.
 */
package com.tuya.smart.panel.newota.activity;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest;
import com.tuya.smart.panel.newota.OtaModuleRouter;
import com.tuya.smart.panel.newota.presenter.MeshOTAPresenter;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Route update_firmware shows a device's new firmware; its upgrade button has the cloud run the
 * upgrade, after which the module stands at the new version.
 */
@RunWith(RobolectricTestRunner.class)
public class OTAUpdateRouteTest {
    private CloudServer cloud;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cloud = CloudSupport.startFrameworkAndCloud();
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void upgradeButtonRunsTheNewFirmware() {
        long homeId = SceneAndTimerTest.loginWithHome();
        JSONObject module = new JSONObject();
        // One module from 1.0.0 to 1.1.0 with upgradeStatus 1. The polls below read this same
        // object, so they see the cloud's writes into the stored entry.
        module.put("type", 0);
        module.put("currentVersion", "1.0.0");
        module.put("version", "1.1.0");
        module.put("upgradeStatus", 1);
        JSONArray modules = new JSONArray();
        modules.add(module);
        JSONObject light = new JSONObject();
        light.put("devId", "otalight");
        light.put("upgradeInfos", modules);
        light.put("homeId", homeId);
        // Online both in the cloud and locally, with a product bean.
        light.put("cloudOnline", true);
        light.put("isOnline", true);
        JSONObject product = new JSONObject();
        product.put("id", "prod1");
        light.put("productId", "prod1");
        light.put("productBean", product);
        cloud.devices.put("otalight", light);
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        // The home detail must be cached before the route runs, because the page reads the device
        // from the SDK.
        await(detail);

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, OtaModuleRouter.ACTIVITY_UPDATE_OTA)
                .putString(OtaModuleRouter.DEVICE_ID, "otalight")));
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<OTAUpdateActivity> controller = Robolectric.buildActivity(OTAUpdateActivity.class, started).setup();
        OTAUpdateActivity screen = controller.get();
        // The page is ready when the upgrade button shows and the subtitle names 1.1.0.
        idleUntil(() -> screen.mOperation.getVisibility() == View.VISIBLE && screen.mSubTitle.getText().toString().contains("1.1.0"));
        // The bottom text must not contain "null", so every part it is built from was present.
        assertFalse(screen.mBottomText.getText().toString().contains("null"));

        screen.mOperation.performClick();
        // the device runs the firmware for a while before it stands at the new version
        idleUntil(() -> module.getIntValue("upgradeStatus") == 2);
        idleUntil(() -> "1.1.0".equals(module.getString("currentVersion")));
        // After the version moves to 1.1.0, the status is expected back at 0.
        assertEquals(0, module.getIntValue("upgradeStatus"));
        screen.finish();
        controller.pause().stop().destroy();
    }

    /** A Bluetooth mesh node's page runs on the mesh presenter, which asks the mesh SDK for the modules. */
    @Test
    public void meshNodeGetsTheMeshPresenter() {
        long homeId = SceneAndTimerTest.loginWithHome();
        JSONObject module = new JSONObject();
        module.put("type", 0);
        module.put("currentVersion", "2.0.0");
        module.put("version", "2.1.0");
        module.put("upgradeStatus", 1);
        JSONArray modules = new JSONArray();
        modules.add(module);
        // meshId together with blueMesh true marks the device as a mesh node.
        JSONObject node = new JSONObject();
        node.put("devId", "otamesh");
        node.put("meshId", "mesh1");
        node.put("blueMesh", true);
        node.put("upgradeInfos", modules);
        node.put("homeId", homeId);
        cloud.devices.put("otamesh", node);
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, OtaModuleRouter.ACTIVITY_UPDATE_OTA)
                .putString(OtaModuleRouter.DEVICE_ID, "otamesh")));
        ActivityController<OTAUpdateActivity> controller = Robolectric.buildActivity(OTAUpdateActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        OTAUpdateActivity screen = controller.get();
        // The presenter type is checked right after setup, before any polling, so it is chosen
        // when the page is created.
        assertTrue(screen.mPresenter instanceof MeshOTAPresenter);
        // The subtitle naming 2.1.0 shows the mesh presenter obtained the module list.
        idleUntil(() -> screen.mSubTitle.getText().toString().contains("2.1.0"));
        screen.finish();
        controller.pause().stop().destroy();
    }
}
