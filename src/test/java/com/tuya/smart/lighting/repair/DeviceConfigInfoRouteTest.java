/*
 * Starts the framework and cloud, signs in with a project, and puts into the cloud's device
 * records a gateway and a lamp whose parent is that gateway. Through the lighting kit SDK it
 * creates an area and, in that area, a packed group holding the lamp. It then opens the config
 * info route with the project and lamp ids. The checks read the built screen: one group pack
 * listed, the gateway's name shown and the scenes section hidden.
 */
package com.tuya.smart.lighting.repair;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.SceneAndTimerTest.Result;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.repair.ui.activity.DeviceConfigInfoActivity;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Route lighting_devices_config_info: the device's group packs and its gateway, as the cloud
 * knows them; sections it is in no part of stay hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceConfigInfoRouteTest {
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
    public void showsTheGroupsAndGatewayOfTheDevice() {
        long projectId = SceneAndTimerTest.loginWithHome();
        JSONObject gateway = new JSONObject();
        gateway.put("devId", "hallGateway");
        gateway.put("name", "Hall gateway");
        gateway.put("homeId", projectId);
        cloud.devices.put("hallGateway", gateway);
        JSONObject lamp = new JSONObject();
        lamp.put("devId", "repairLamp");
        lamp.put("homeId", projectId);
        // parentId ties the lamp to the gateway record above, whose name the screen is expected to
        // show.
        lamp.put("parentId", "hallGateway");
        cloud.devices.put("repairLamp", lamp);
        TuyaLightingKitSDK kit = TuyaLightingKitSDK.getInstance();
        AtomicReference<Object> areaResult = new AtomicReference<>();
        kit.getLightingAreaManager().createArea(projectId, 0, "Hall", 1, new Result<>(areaResult));
        // The group pack below is created inside this area.
        long areaId = ((SimpleAreaBean) await(areaResult)).getAreaId();
        // Only the device id is set on the bean that goes into the pack.
        ComplexDeviceBean device = new ComplexDeviceBean();
        device.setDevId("repairLamp");
        AtomicReference<Object> packed = new AtomicReference<>();
        kit.getGroupPackManager().createPackedGroup(projectId, areaId, "Front row", Collections.singletonList(device),
                "dj", "repairLamp", new DefaultDeviceTransferListener() {
                    @Override
                    public void handleResult(TransferResultSummary resultSummary) {
                        packed.set(resultSummary);
                    }

                    @Override
                    public void onError(String errorMessage, String errorCode) {
                        packed.set(errorCode);
                    }
                });
        await(packed);

        Bundle bundle = new Bundle();
        // The bundle carries the project and the lamp's id, not the gateway's.
        bundle.putLong("project_id", projectId);
        bundle.putString("device_id", "repairLamp");
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "lighting_devices_config_info", bundle)));
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<DeviceConfigInfoActivity> controller = Robolectric.buildActivity(DeviceConfigInfoActivity.class, started).setup();
        DeviceConfigInfoActivity screen = controller.get();
        // Polls until the group section shows, then reads the list, the gateway name and the
        // scenes section.
        idleUntil(() -> screen.findViewById(R.id.ll_group).getVisibility() == View.VISIBLE);
        // One row, for the single pack created above.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv_group)).getAdapter().getItemCount());
        assertEquals("Hall gateway", ((TextView) screen.findViewById(R.id.tv_gatewayName)).getText().toString());
        // No scene was made with the lamp, so the scenes section stays GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_scenes).getVisibility());
        screen.finish();
        controller.pause().stop().destroy();
    }
}
