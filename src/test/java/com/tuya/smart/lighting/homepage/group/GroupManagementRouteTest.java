/*
 * Opens the group-pack management screen through the URL router and checks that a rename made
 * there reaches the cloud. The test creates a pack with a raw cloud call, fetches the packed list
 * through the SDK, wraps its first entry and adds it to LightingGroupDataModel.resultData, the
 * list the screen shows. The router only records the start, so the test takes the recorded intent
 * and builds the screen itself. The rename is made through the screen's own view model and
 * confirmed by reading the pack back from the cloud. tearDown clears the data model, because
 * resultData is static and would carry the seeded row into other tests.
 */
package com.tuya.smart.lighting.homepage.group;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.bean.GroupPackBeanWrapper;
import com.tuya.smart.lighting.homepage.LightingHomeTabTest;
import com.tuya.smart.lighting.homepage.group.management.LightingGroupDataModel;
import com.tuya.smart.lighting.homepage.group.management.view.GroupManagementActivity;
import com.tuya.smart.lighting.homepage.group.management.viewmodel.GroupManagementViewModel;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.GroupPackListBean;
import com.tuya.smart.home.sdk.SceneAndTimerTest.Result;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The route lighting_group_management opens the group-pack management screen on the area's packs
 * (as the area's group list leaves them); renaming one there renames it in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupManagementRouteTest {
    /**
     * Started and stopped around each test; nameInCloud reads from it.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        // Empties the static pack list so the next test's screen starts without this test's row.
        LightingGroupDataModel.INSTANCE.clear();
        ProjectManager.getInstance().shiftCurrentProject(0, "");
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void routeShowsTheAreasGroupPacksAndRenamesOne() {
        long projectId = SceneAndTimerTest.loginWithHome();
        ProjectManager.getInstance().shiftCurrentProject(projectId, "Office");
        String sid = TuyaHomeSdk.getUserInstance().getUser().getSid();
        // The pack is created with the project id as its area, matching the area id later passed
        // to the route.
        String packId = CloudSupport.call(cloud, "tuya.m.cl.group.package.add", sid, "areaId", String.valueOf(projectId),
                "name", "Row 1").getJSONObject("result").getString("groupPackageId");
        AtomicReference<Object> list = new AtomicReference<>();
        // The Result callback stores its value in the reference, and await returns it once it has
        // arrived.
        TuyaLightingKitSDK.getInstance().getGroupPackManager().getPackedGroupList(projectId, 20, "", new Result<>(list));
        // get(0) is the one pack just created, since the project had none before.
        GroupPackBeanWrapper row = new GroupPackBeanWrapper(((GroupPackListBean) await(list)).getList().get(0));
        LightingGroupDataModel.resultData.add(row);

        // A plain activity serves only as the context to route from; Robolectric records the
        // activity it asks to start instead of launching it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(from, "lighting_group_management").putExtras(area(projectId)));
        Intent started = shadowOf(from).getNextStartedActivity();
        ActivityController<GroupManagementActivity> controller = Robolectric.buildActivity(GroupManagementActivity.class, started).setup();
        GroupManagementActivity screen = controller.get();
        // One row means the seeded pack has been shown.
        LightingHomeTabTest.waitFor(() -> ((RecyclerView) screen.findViewById(R.id.rv_drag_view)).getAdapter().getItemCount() == 1);
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv_drag_view)).getAdapter().getItemCount());

        // A ViewModelProvider on the same activity returns the instance the screen already holds,
        // so the rename goes through the screen's own view model.
        GroupManagementViewModel viewModel = new ViewModelProvider(screen).get(GroupManagementViewModel.class);
        viewModel.renamePackageGroup("renamed", "Window row", packId);
        // The rename reaches the cloud asynchronously, so the test polls the stored name until it
        // matches.
        LightingHomeTabTest.waitFor(() -> "Window row".equals(nameInCloud(sid, packId)));
        assertEquals("Window row", nameInCloud(sid, packId));
        // This controller is a local, not a field, so the test tears it down itself; tearDown does
        // not know of it.
        screen.finish();
        controller.destroy();
    }

    /**
     * Reads the pack's stored name with a raw cloud call using the session id; it fails with an
     * exception if the reply has no result object.
     */
    private String nameInCloud(String sid, String packId) {
        return CloudSupport.call(cloud, "tuya.m.cl.group.package.get", sid, "groupPackageId", packId)
                .getJSONObject("result").getString("name");
    }

    /**
     * The route's bundle carries the area under the key "areaId".
     */
    private static Bundle area(long areaId) {
        Bundle bundle = new Bundle();
        bundle.putLong("areaId", areaId);
        return bundle;
    }
}
