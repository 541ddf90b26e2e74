/*
 * Starts the cloud and the framework, logs in with a home and makes that home current. It then
 * seeds a light device and creates a manual scene with one data-point task. With the panel opened
 * on "light1", it lists scenes and calls createAuto, which starts the scene editor. The test
 * builds that editor from the started intent, simulates a save through
 * SceneActionBusiness.createAutoSuc, and waits for the panel's "createAuto" event. After the test
 * the current family is shifted back to 0 and the cloud is stopped.
 */
package com.tuya.smart.rnplugin.tyrctscenepanelmanager;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.panelcaller.PanelCallerServiceTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.panel.reactnative.nativehost.IntegratedPanelReactNativeHost;
import com.tuya.smart.panel.reactnative.nativehost.NativeHostBuilder;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.business.SceneActionBusiness;
import com.tuya.smart.scene.edit.activity.SmartAddActivity;
import com.valrerix.cloud.CloudServer;
import com.valrerix.rn.PanelRuntime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The panel's TYRCTScenePanelManager, called by name as the panel's JS would: it lists the home's
 * scenes from the cloud, opens the scene editor for a new automation on the panel's data point
 * (route createAuto), and hears back when the automation is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class TYRCTScenePanelManagerTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
        // The framework provides the service manager through which the family service is found,
        // both in the test and in tearDown.
        CloudSupport.startFramework();
    }

    @After
    public void tearDown() {
        ((AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName()))
                .shiftCurrentFamily(0, "");
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void thePanelListsScenesAndCreatesAnAutomationOnItsDataPoint() {
        // The id of the home created at login; the family service is pointed at it so that the
        // scene manager's lists cover this home.
        long homeId = SceneAndTimerTest.loginWithHome();
        ((AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName()))
                .shiftCurrentFamily(homeId, "Office");
        JSONObject light = new JSONObject();
        light.put("devId", "light1");
        light.put("name", "Desk light");
        light.put("homeId", homeId);
        light.put("dps", new JSONObject());
        cloud.devices.put("light1", light);
        // A task that sets data point "1" of light1 to true.
        SceneTask task = TuyaHomeSdk.getSceneManagerInstance().createDpTask("light1", Collections.<String, Object>singletonMap("1", true));
        AtomicReference<Object> created = new AtomicReference<>();
        TuyaHomeSdk.getSceneManagerInstance().createScene(homeId, 0, "Lights on", false, null, null,
                Collections.singletonList(task), null, 1, new SceneAndTimerTest.Result<SceneBean>(created));
        // Blocks until the creation callback fills created.
        SceneBean scene = (SceneBean) await(created);

        Activity panel = Robolectric.buildActivity(Activity.class, new Intent().putExtra("devId", "light1")).setup().get();
        PanelRuntime runtime = PanelRuntime.start(panel, new IntegratedPanelReactNativeHost(
                panel.getApplication(), NativeHostBuilder.build()));
        AtomicReference<Object> listed = new AtomicReference<>();
        // Both callbacks keep the first argument, and the result is cast to a map.
        runtime.call(TYRCTScenePanelManager.NAME, "getAllSceneAndAuto",
                (Callback) args -> listed.set(args[0]), (Callback) args -> listed.set(args[0]));
        ReadableMap all = (ReadableMap) idleUntil(listed::get);
        assertEquals("Lights on", all.getArray("scenes").getMap(0).getString("name"));
        // The scene made above is manual, so the automation list is empty.
        assertEquals(0, all.getArray("autos").size());

        // createAuto is given no callbacks; its effect is the activity it starts from the panel.
        runtime.call(TYRCTScenePanelManager.NAME, "createAuto", JavaOnlyMap.of("devId", "light1", "dpId", "1",
                "dpValue", "true", "actionDisplay", "Power:On"));
        Intent started = shadowOf(panel).getNextStartedActivity();
        assertEquals(SmartAddActivity.class.getName(), started.getComponent().getClassName());
        SmartAddActivity editor = Robolectric.buildActivity(SmartAddActivity.class, started).setup().get();
        // The editor is ready once its task list holds the single row built from the data-point
        // params.
        idleUntil(() -> ((LinearLayout) editor.findViewById(R.id.ll_scene_tasks)).getChildCount() == 1);

        // the editor reports the saved automation; the panel hears it as a createAuto event
        new SceneActionBusiness().createAutoSuc(editor, scene.getId());
        // Polls the runtime's events and returns the first "createAuto" one; returning null keeps
        // the wait going.
        PanelRuntime.Event event = idleUntil(() -> {
            for (PanelRuntime.Event sent : runtime.getEvents()) {
                if ("createAuto".equals(sent.name)) {
                    return sent;
                }
            }
            return null;
        });
        // The sceneId reported is the id handed to createAutoSuc.
        assertEquals(scene.getId(), ((ReadableMap) event.data).getString("sceneId"));
        runtime.destroy();
    }
}
