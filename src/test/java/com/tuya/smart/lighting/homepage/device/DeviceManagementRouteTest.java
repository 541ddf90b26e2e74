/*
 * Drives the device management screen under Robolectric against a local cloud server that setUp
 * starts and tearDown stops for each test. The test logs in, makes the new project current, seeds
 * an area with three lamps and grants the sort permission. It then opens the screen through its
 * route, chooses the last row, moves it to the top and completes, and finally reads the moved
 * device's stored sort value from the cloud. tearDown closes the screen if one was built and
 * resets the identity cache and the current project, since both are singletons that outlive a
 * test.
 */
package com.tuya.smart.lighting.homepage.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.bean.DeviceListWrapperBean;
import com.tuya.smart.lighting.homepage.AreaCombinationRouteTest;
import com.tuya.smart.lighting.homepage.LightingHomeTabTest;
import com.tuya.smart.lighting.homepage.device.management.adapter.DragItemFewAdapter;
import com.tuya.smart.lighting.homepage.device.management.view.DeviceManagementActivity;
import com.tuya.smart.lighting.homepage.device.management.view.DeviceManagementFragment;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.uispecs.component.dragview.DragRecyclerView;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.HashSet;

/**
 * Route lighting_device_management lists the area's devices; a device chosen and moved to the top
 * is saved as the first of the project's devices in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagementRouteTest {
    /**
     * Fresh for each test; its devices map holds what the screen saved and is read for the final
     * assertion.
     */
    private CloudServer cloud;
    /**
     * Stays null unless a test built the screen, which is why tearDown checks it before finishing.
     */
    private ActivityController<DeviceManagementActivity> screen;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.get().finish();
            screen.destroy();
        }
        // Shared singletons are reset here so the sort permission and the project do not leak into
        // later tests; setting project 0 leaves no current project.
        IdentityCacheManager.getInstance().onDestroy();
        ProjectManager.getInstance().shiftCurrentProject(0, "");
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void aDeviceMovedToTheTopIsSavedFirst() {
        long projectId = SceneAndTimerTest.loginWithHome();
        ProjectManager.getInstance().shiftCurrentProject(projectId, "Office");
        // The three lamps give the list exactly three rows, the count the wait below depends on.
        long areaId = AreaCombinationRouteTest.areaWithLamps(cloud, projectId, "lampA", "lampB", "lampC");
        // the user's role may sort the project's devices
        IdentityCacheManager.getInstance().setCache(new HashSet<>(Collections.singletonList("DEVICE_LIST_SORT")));

        Intent started = AreaCombinationRouteTest.route("lighting_device_management", AreaCombinationRouteTest.area(areaId));
        screen = Robolectric.buildActivity(DeviceManagementActivity.class, started).setup();
        DeviceManagementActivity activity = screen.get();
        DragRecyclerView list = activity.findViewById(R.id.rlDragRecyclerView);
        // The adapter is attached and filled after setup returns, so the test waits for three rows
        // before casting and indexing it.
        LightingHomeTabTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        DragItemFewAdapter adapter = (DragItemFewAdapter) list.getAdapter();
        assertEquals(3, adapter.getItemCount());

        // Index 2 is the last of the three rows. Marking its bean as chosen directly gives the
        // move-to-top button a selection without tapping a checkbox.
        DeviceListWrapperBean last = adapter.getItemEntities().get(2);
        last.setChoose(true);
        activity.findViewById(R.id.tvMoveToTop).performClick();
        // The check is by identity, so it passes only once this same bean object has reached index
        // 0.
        LightingHomeTabTest.waitFor(() -> last == adapter.getItemEntities().get(0));
        assertEquals(last.getDevId(), adapter.getItemEntities().get(0).getDevId());
        ((DeviceManagementFragment) activity.getSupportFragmentManager().getFragments().get(0)).onCompleteClicked();
        // Completing finishes the activity; the test waits for that before reading the cloud so
        // the save has been sent.
        LightingHomeTabTest.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // A sort value of 0 is the first position among the project's devices.
        assertEquals(0, cloud.devices.get(last.getDevId()).getIntValue("sort"));
    }
}
