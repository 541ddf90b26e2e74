package com.tuya.smart.lighting.area;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest.HomeResult;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.lighting.area.view.AreaAddActivity;
import com.tuya.smart.lighting.area.view.AreaManageActivity;
import com.tuya.smart.lighting.baselib.bean.AreaAddType;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Route add_area: a name typed on the add screen becomes a top area of the project at the
 * project type's first level, and the area management screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaRouteTest {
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
    public void anAreaNamedOnTheAddScreenIsCreatedAtTheFirstLevel() {
        SceneAndTimerTest.loginWithHome();
        AtomicReference<Object> created = new AtomicReference<>();
        TuyaLightingKitSDK.getInstance().getLightingProjectManager().createProject(0, "Depot", "Dock 1", "120.1", "30.2", "Europe/Berlin",
                new HomeResult(created));
        long projectId = ((HomeBean) await(created)).getHomeId();

        Bundle bundle = new Bundle();
        bundle.putLong("project_id", projectId);
        bundle.putInt("area_type", AreaAddType.ADD_NEW.getType());
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "add_area", bundle)));
        Intent started = shadowOf(app).getNextStartedActivity();
        AreaAddActivity screen = Robolectric.buildActivity(AreaAddActivity.class, started).setup().get();
        ((EditText) screen.findViewById(R.id.viv_area_name).findViewById(R.id.et_input_verify)).setText("Ground floor");
        idleUntil(() -> screen.findViewById(R.id.btn_area_next).isEnabled());
        screen.findViewById(R.id.btn_area_next).performClick();

        idleUntil(screen::isFinishing);
        JSONArray areas = cloud.homes.get(projectId).getJSONArray("areas");
        assertEquals("Ground floor", areas.getJSONObject(0).getString("name"));
        assertEquals(1, areas.getJSONObject(0).getIntValue("roomLevel"));
        assertEquals(AreaManageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
