/*
 * Drives the old motion detection route from start to finish under Robolectric. A camera with one
 * boolean data point is put into the cloud server and the route is executed. The started intent is
 * then built into a live activity. Tapping the first switch found in its list must flip that data
 * point in the cloud's copy of the device. The cloud is started before each test and stopped after
 * it, so each test sees a fresh server.
 */
package com.tuya.smart.ipc.old.panelmore.activity;

import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingRouteTest;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Route camera_old_motion_monitor (where the settings send code 1212) opens the old motion
 * detection screen: its rows come through the old list's adapter delegates, and the motion switch
 * row publishes the camera's data point.
 */
@RunWith(RobolectricTestRunner.class)
public class OldMotionMonitorTest {
    /**
     * Cloud server for one test. It is created in setUp and stopped in tearDown, so devices put
     * into it do not carry over between tests.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startFrameworkAndCloud();
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

    /**
     * Depth-first search that returns the first SwitchButton in child order, checking the view
     * itself first. It returns null when the tree holds none, and the test turns that into an
     * assertion failure.
     */
    private static SwitchButton findSwitch(View view) {
        if (view instanceof SwitchButton) {
            return (SwitchButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SwitchButton found = findSwitch(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void oldMotionScreenSwitchesMotionDetection() {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject camera = CameraSettingRouteTest.camera(cloud, "camOld",
                new Object[]{"134", "motion_switch", "bool", false});

        // execute returns whether the route was handled. Robolectric only records the activity as
        // started, so the test reads the intent back and builds the activity itself.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, UrlRouterUtils.ROUTE_OLD_MOTION)
                .putString(UrlRouterUtils.EXTRA_CAMERA_UUID, "camOld")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MotionMonitorActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MotionMonitorActivity> controller = Robolectric.buildActivity(MotionMonitorActivity.class, started).setup().visible();
        MotionMonitorActivity screen = controller.get();
        // Measuring and laying out the recycler view at a fixed 1080x1920 size makes it create its
        // row views, so findSwitch has children to search.
        screen.rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.rv.layout(0, 0, 1080, 1920);

        SwitchButton motion = findSwitch(screen.rv);
        assertNotNull(motion);
        motion.performClick();
        // The click reaches the cloud asynchronously. The test waits until the cloud's stored
        // value for data point 134 turns true, from the false it was given above.
        idleUntil(() -> Boolean.TRUE.equals(camera.getJSONObject("dps").get("134")));
        screen.finish();
        // Runs the rest of the lifecycle after finish, so the screen is destroyed before tearDown
        // stops the cloud.
        controller.pause().stop().destroy();
    }
}
