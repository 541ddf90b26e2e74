/*
 * Robolectric test of the device base info screen against an in-process cloud. It seeds a lamp
 * with a product icon, opens the screen through the dev_base_info route and waits for its menu. It
 * then passes a bitmap to the presenter and waits for the cloud record's icon to change. It finds
 * the uploaded file by comparing file names before and after, and checks that the record and a
 * menu row both show that file's URL.
 */
package com.tuya.smart.panel.base.activity;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest;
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
 * Route dev_base_info opens a device's base info screen; a new icon is uploaded to the cloud's
 * storage (sign, put, check) and set as the device's icon, which the icon row then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class DevBaseInfoRouteTest {
    /**
     * In-process cloud whose files and devices maps show the upload and the icon change.
     */
    private CloudServer cloud;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Starts the framework with the cloud, so the router can resolve the panel route.
        cloud = CloudSupport.startFrameworkAndCloud();
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void newIconIsUploadedAndSetOnTheDevice() {
        long homeId = SceneAndTimerTest.loginWithHome();
        JSONObject lamp = new JSONObject();
        lamp.put("devId", "baseinfo1");
        lamp.put("name", "Hall lamp");
        lamp.put("homeId", homeId);
        // A known starting icon, so a change of iconUrl shows the new icon was set.
        lamp.put("iconUrl", "product.png");
        cloud.devices.put("baseinfo1", lamp);
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);

        // The route carries the device id and the panel name; execute returns true when the route
        // was handled.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, PanelRouter.ACTIVITY_DEV_BASE_INFO)
                .putString("intent_devid", "baseinfo1")
                .putString("extra_panel_name", "Hall lamp")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DevBaseInfoActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<DevBaseInfoActivity> controller = Robolectric.buildActivity(DevBaseInfoActivity.class, started).setup();
        DevBaseInfoActivity screen = controller.get();
        // The menu rows are added after loading, so the test waits until there is at least one.
        idleUntil(() -> screen.mMenuList.getChildCount() > 0);

        // Snapshot of the stored file names, so the upload can be found as the one new name.
        java.util.Set<String> kept = new java.util.HashSet<>(cloud.files.keySet());
        // Calls the presenter directly with a 4×4 bitmap, skipping any image picking on the
        // screen.
        screen.mPresenter.saveDevBitmapByBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        idleUntil(() -> !"product.png".equals(lamp.getString("iconUrl")));
        // Exactly one file was added by the upload.
        java.util.Set<String> put = cloud.files.keySet().stream().filter(name -> !kept.contains(name)).collect(java.util.stream.Collectors.toSet());
        assertEquals(1, put.size());
        String iconUrl = cloud.fileUrl(put.iterator().next());
        assertEquals(iconUrl, lamp.getString("iconUrl"));
        // The row showing the icon URL updates asynchronously; every menu row is read as a
        // TextView.
        idleUntil(() -> {
            for (int i = 0; i < screen.mMenuList.getChildCount(); i++) {
                if (((TextView) screen.mMenuList.getChildAt(i)).getText().toString().contains(iconUrl)) {
                    return true;
                }
            }
            return false;
        });
        screen.finish();
        controller.pause().stop().destroy();
    }
}
