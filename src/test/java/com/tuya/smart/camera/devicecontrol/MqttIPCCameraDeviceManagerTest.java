/*
 * Checks a camera driven through its data points. The camera is set up in the cloud with a PIR
 * enum and a memory card status value, and the manager reads support, values and ranges from it.
 * Publishing a PIR mode updates the camera and comes back as a notification on the event bus
 * tagged with the owner. Publishing a point the camera lacks fails at once. The memory card
 * service reads the status point.
 */
package com.tuya.smart.camera.devicecontrol;

import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.ipc.panel.api.AbsCameraSDcardService;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingRouteTest;
import com.tuya.smart.sdk.TuyaSdk;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The camera through its data points: support and values from the loaded camera, a publish that
 * reaches the camera and comes back to its owner (callback and notification), one that the
 * camera does not have, and the memory card service over the status data point.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttIPCCameraDeviceManagerTest {
    private CloudServer cloud;
    /**
     * Filled by onEvent, which the event bus calls for each camera notification while this test is
     * registered.
     */
    private final List<CameraNotifyModel> notifications = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startFrameworkAndCloud();
        // Registering makes the bus deliver to onEvent; tearDown unregisters so later tests get no
        // stray calls.
        TuyaSdk.getEventBus().register(this);
    }

    @After
    public void tearDown() {
        TuyaSdk.getEventBus().unregister(this);
        CloudSupport.stopCloud(cloud);
    }

    public void onEvent(CameraNotifyModel model) {
        notifications.add(model);
    }

    @Test
    public void publishReachesTheCameraAndComesBackToItsOwner() {
        // Gives the camera data point 106 "pir_switch" as an enum with four values, currently "0",
        // and data point 110 "sd_status" as the value 1.
        JSONObject camera = CameraSettingRouteTest.camera(cloud, "cam2",
                new Object[]{"106", "pir_switch", "enum", "0", "{\"range\":[\"0\",\"1\",\"2\",\"3\"]}"},
                new Object[]{"110", "sd_status", "value", 1});
        Object owner = new Object();
        // The owner object tags the manager's notifications: each one carries the owner's identity
        // hash, so a screen can tell its own results apart.
        ITuyaMqttCameraDeviceManager manager = new MqttIPCCameraDeviceManager("cam2", owner);
        assertTrue(manager.isSupportPIR());
        assertFalse(manager.isSupportMotionMonitor());
        assertEquals("0", manager.getPIR());
        assertEquals(4, manager.getPIRModeRange().size());

        // HIGH is expected to send "3", which lands in the camera's stored point 106 and in the
        // manager's read value.
        manager.setPIR(PIRMode.HIGH);
        idleUntil(() -> !notifications.isEmpty());
        CameraNotifyModel result = notifications.get(0);
        assertEquals(CameraNotifyModel.ACTION.PIR, result.getAction());
        assertEquals(CameraNotifyModel.STATUS_SUCCESS, result.getStatus());
        assertEquals(System.identityHashCode(owner), result.getHashCode());
        assertEquals("3", camera.getJSONObject("dps").get("106"));
        assertEquals("3", manager.getPIR());

        AtomicReference<String> failure = new AtomicReference<>();
        // "motion_switch" is not in this camera's points, so the publish fails with a message
        // naming it. The assert right after the call expects the failure to be reported
        // synchronously.
        manager.publishDP("motion_switch", true, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                failure.set("success");
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                failure.set(errorMsg);
            }
        });
        assertEquals("motion_switch is not supported", failure.get());

        AbsCameraSDcardService service = (AbsCameraSDcardService) MicroContext.getServiceManager()
                .findServiceByInterface(AbsCameraSDcardService.class.getName());
        // The card status comes from data point 110, and a camera that does not exist is not
        // reported as having a usable card.
        assertEquals(1, service.getSDcardStatus("cam2"));
        assertTrue(service.isSDcardEfficient("cam2"));
        assertFalse(service.isSDcardEfficient("noSuchCamera"));
    }
}
