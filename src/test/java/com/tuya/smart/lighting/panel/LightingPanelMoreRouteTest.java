/*
 * Starts the framework and a local cloud, signs in with a home, files one lamp under that home and
 * loads the home detail, then uses the panel_more route twice through the router. The first call
 * carries a device id; the started screen is then built and its presenter and removal section are
 * checked. The second call carries only a group id, and only the activity its intent targets is
 * checked. setUp clears the identity cache, so the device screen runs with no permission codes.
 */
package com.tuya.smart.lighting.panel;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest;
import com.tuya.smart.lighting.api.AbsLightingService;
import com.tuya.smart.lighting.panel.panelmore.activity.LightingDevPanelActivity;
import com.tuya.smart.lighting.panel.panelmore.activity.LightingGroupPanelActivity;
import com.tuya.smart.lighting.panel.panelmore.presenter.impl.LightingDevPanelPresenter;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.panel.base.PanelRouter;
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
 * Once the lighting home service is up, route panel_more opens the lighting "more" screens: the
 * device one on the lighting presenter, with its removal section hidden without DEVICE_DEL.
 */
@RunWith(RobolectricTestRunner.class)
public class LightingPanelMoreRouteTest {
    private CloudServer cloud;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cloud = CloudSupport.startFrameworkAndCloud();
        // as the app starts: no permission codes held until the home page loads the account's
        IdentityCacheManager.getInstance().onDestroy();
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void panelMoreOpensTheLightingScreens() {
        // The returned id is the home the lamp is filed under and whose detail is loaded below.
        long homeId = SceneAndTimerTest.loginWithHome();
        JSONObject lamp = new JSONObject();
        lamp.put("devId", "lamp1");
        lamp.put("name", "Hall lamp");
        lamp.put("homeId", homeId);
        // The cloud keys devices by devId, so the same id is what the route later passes as
        // EXTRA_PANEL_DEV_ID.
        cloud.devices.put("lamp1", lamp);
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        // The route is used only after this call has reported back, so the home's devices have
        // been fetched first.
        await(detail);
        // the home tab's service, as LightTabGetter finds it
        assertNotNull(MicroContext.findServiceByInterface(AbsLightingService.class.getName()));

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, PanelRouter.ACTIVITY_PANEL_MORE)
                .putString(PanelRouter.EXTRA_PANEL_DEV_ID, "lamp1")
                .putString(PanelRouter.EXTRA_PANEL_NAME, "Hall lamp")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LightingDevPanelActivity.class.getName(), started.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views and presenter
        // exist for the checks below.
        ActivityController<LightingDevPanelActivity> controller = Robolectric.buildActivity(LightingDevPanelActivity.class, started).setup();
        LightingDevPanelActivity screen = controller.get();
        assertTrue(screen.getPresenter(screen, screen) instanceof LightingDevPanelPresenter);
        // With the cache emptied in setUp no codes are held, so the removal section stays GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_dev).getVisibility());

        Bundle group = new Bundle();
        group.putLong(PanelRouter.EXTRA_PANEL_GROUP_ID, 7);
        // This is the same route, but the bundle has a group id (7) and no device id. That screen
        // is never built; only its intent is read.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, PanelRouter.ACTIVITY_PANEL_MORE, group)));
        assertEquals(LightingGroupPanelActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        screen.finish();
        // The device screen is taken to destroyed so it does not linger into later tests.
        controller.pause().stop().destroy();
    }
}
