/*
 * Walks the doorbell's remote-unlock screens: the list of bound locks, the bind screen reached
 * from its add entry, and back again. Each step is checked against the boundLocks array on the
 * doorbell's cloud record. This file also provides items and ids, which read a screen's settings
 * list and are used by other screen tests.
 */
package com.tuya.smart.ipc.camera.doorbellpanel;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.camera.uiview.adapter.CameraSettingAdapter;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorbellRemoteUnlockActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorbellRemoteUnlockBindActivity;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingRouteTest;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Route camera_doorbell_remote_unlock: the doorbell's bound locks; "add" lists the home's locks
 * that are not bound yet, a tap binds one in the cloud, and a tap on a bound lock unbinds it.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorbellRemoteUnlockTest {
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

    /**
     * Returns the item list of the screen's rv_common_list. The list's adapter must be a
     * CameraSettingAdapter, or the cast fails.
     */
    public static List<IDisplayableItem> items(android.app.Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_common_list);
        return ((CameraSettingAdapter) list.getAdapter()).getItems();
    }

    /**
     * Maps each item to its id in list order, so indexOf on the result finds the matching entry in
     * items. Every item must be a NormaItem, or the cast fails.
     */
    public static List<String> ids(List<IDisplayableItem> items) {
        List<String> ids = new ArrayList<>();
        for (IDisplayableItem item : items) {
            ids.add(((NormaItem) item).getId());
        }
        return ids;
    }

    @Test
    public void bindsAndUnbindsTheHomesLock() {
        JSONObject doorbell = CameraSettingRouteTest.camera(cloud, "bell1");
        JSONObject lock = new JSONObject();
        lock.put("devId", "lock1");
        lock.put("name", "Front lock");
        lock.put("category", "ms");
        // The lock is placed in the doorbell's home, so the bind screen can offer it.
        lock.put("homeId", doorbell.getLongValue("homeId"));
        lock.put("productId", "lockProduct");
        lock.put("isOnline", true);
        cloud.devices.put("lock1", lock);
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(doorbell.getLongValue("homeId")).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        // Waits for the home detail, so the lock is part of the home loaded in the SDK before the
        // screens open.
        await(detail);

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, UrlRouterUtils.ROUTE_DOORBELL_REMOTE_UNLOCK)
                .putString(UrlRouterUtils.EXTRA_CAMERA_UUID, "bell1")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DoorbellRemoteUnlockActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<DoorbellRemoteUnlockActivity> controller = Robolectric.buildActivity(DoorbellRemoteUnlockActivity.class, started).setup();
        DoorbellRemoteUnlockActivity unlock = controller.get();
        idleUntil(() -> ids(items(unlock)).contains("doorbell_lock_add"));
        // With nothing bound yet, the add entry is the only row.
        assertEquals(1, items(unlock).size());

        unlock.onClick("doorbell_lock_add");
        // The add entry starts the bind screen from the unlock screen itself, so the intent is
        // read from that activity.
        Intent bindIntent = shadowOf(unlock).getNextStartedActivity();
        DoorbellRemoteUnlockBindActivity bind = Robolectric.buildActivity(DoorbellRemoteUnlockBindActivity.class, bindIntent).setup().get();
        idleUntil(() -> ids(items(bind)).contains("lock1"));
        // Tapping a lock must bind it in the cloud and close the bind screen.
        bind.onClick("lock1");
        idleUntil(bind::isFinishing);
        // The binding is stored in the boundLocks array on the doorbell's own cloud record.
        assertTrue(doorbell.getJSONArray("boundLocks").contains("lock1"));

        // Pausing and resuming the unlock screen is expected to reload the bound locks, so the new
        // binding shows up without reopening the screen.
        controller.pause().resume();
        idleUntil(() -> ids(items(unlock)).contains("lock1"));
        // Tapping a bound lock must unbind it, which empties the array again.
        unlock.onClick("lock1");
        idleUntil(() -> doorbell.getJSONArray("boundLocks").isEmpty());
        unlock.finish();
        controller.pause().stop().destroy();
    }
}
