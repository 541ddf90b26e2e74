/*
 * Checks the group pack's "more" screen, built from route intents, against a local cloud that each
 * test starts and stops. The first test dismisses an empty pack through its confirm dialog; the
 * second renames it through the header's dialog. The third creates a pack with one lamp through
 * the SDK and reaches the panel through the area's Groups tab and dimming dialog. It then edits
 * the pack's devices in the device list editor, checking the cloud and the row's count. Tests two
 * and three fetch the account's permissions before opening the panel; tearDown closes the panel
 * held in screen and resets the identity cache and current project.
 */
package com.tuya.smart.lighting.panel;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.SceneAndTimerTest.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.homepage.AreaCombinationRouteTest;
import com.tuya.smart.lighting.homepage.LightingHomeTabTest;
import com.tuya.smart.lighting.homepage.ui.activity.AreaCombinationListActivity;
import com.tuya.smart.lighting.homepage.ui.fragment.GroupListFragment;
import com.tuya.smart.lighting.panel.panelmore.activity.LightingGroupPackPanelActivity;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.panel.group.activity.GroupDeviceListActivity;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Route group_pack_panel opens a group pack's "more" screen; dismissing an empty pack there, once
 * confirmed, deletes it in the cloud and closes the screen. Its header shows the pack's name, the
 * new one after a rename there. Opened from the area's Groups tab, its "Edit devices" row counts the
 * pack's devices and lists the area's lamps of the pack's category, the pack's own ticked; another
 * ticked and confirmed joins the pack in the cloud and the row's count.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupPackPanelRouteTest {
    /**
     * Started in setUp and stopped last in tearDown, after the screen and singletons are reset.
     */
    private CloudServer cloud;
    /**
     * The panel under test; tearDown finishes and destroys it when a test built one.
     */
    private ActivityController<LightingGroupPackPanelActivity> screen;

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
        IdentityCacheManager.getInstance().onDestroy();
        ProjectManager.getInstance().shiftCurrentProject(0, "");
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void anEmptyPackIsDismissedFromItsPanel() {
        long projectId = SceneAndTimerTest.loginWithHome();
        ProjectManager.getInstance().shiftCurrentProject(projectId, "Office");
        String sid = TuyaHomeSdk.getUserInstance().getUser().getSid();
        // The pack is made by a raw cloud call with no devices, so it is empty when the panel
        // opens.
        String packId = CloudSupport.call(cloud, "tuya.m.cl.group.package.add", sid, "areaId", String.valueOf(projectId),
                "name", "Row 1").getJSONObject("result").getString("groupPackageId");
        Bundle bundle = new Bundle();
        // The panel finds its pack through this bundle key.
        bundle.putString("groupPackId", packId);

        Intent started = AreaCombinationRouteTest.route("group_pack_panel", bundle);
        screen = Robolectric.buildActivity(LightingGroupPackPanelActivity.class, started).setup();
        // The dismiss row is placed in this container once the pack's info arrives.
        ViewGroup remove = screen.get().findViewById(R.id.ll_group);
        // the dismiss row offers its dialog once the pack's info has come
        LightingHomeTabTest.waitFor(() -> {
            // The click happens inside the wait because the row may not exist yet; each pass
            // clicks again until a dialog has been shown.
            if (remove.getChildCount() > 0) {
                remove.getChildAt(0).performClick();
            }
            return ShadowDialog.getLatestDialog() != null;
        });
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming is what sends the delete; the screen then finishes.
        confirm.findViewById(R.id.tv_confirm).performClick();
        LightingHomeTabTest.waitFor(screen.get()::isFinishing);
        assertTrue(screen.get().isFinishing());
        // Once the pack is deleted, the cloud's get call answers with success false.
        assertFalse(CloudSupport.call(cloud, "tuya.m.cl.group.package.get", sid, "groupPackageId", packId)
                .getBooleanValue("success"));
    }

    @Test
    public void thePanelShowsThePacksNameAndTheNewOneAfterARename() {
        long projectId = SceneAndTimerTest.loginWithHome();
        ProjectManager.getInstance().shiftCurrentProject(projectId, "Office");
        String sid = TuyaHomeSdk.getUserInstance().getUser().getSid();
        String packId = CloudSupport.call(cloud, "tuya.m.cl.group.package.add", sid, "areaId", String.valueOf(projectId),
                "name", "Row 1").getJSONObject("result").getString("groupPackageId");
        // the account's permissions, as the home fetches them after login
        AtomicReference<Object> permissions = new AtomicReference<>();
        TuyaLightingKitSDK.getInstance().getLightingUserManager().fetchUserPermissions(new Result<>(permissions));
        // await returns only after the permissions callback has stored its value, so the panel
        // opens with them loaded.
        await(permissions);
        Bundle bundle = new Bundle();
        bundle.putString("groupPackId", packId);

        screen = Robolectric.buildActivity(LightingGroupPackPanelActivity.class,
                AreaCombinationRouteTest.route("group_pack_panel", bundle)).setup();
        // The first child of the dismiss container's parent is the menu; its child 0 is the header
        // showing the pack's name.
        ViewGroup menu = (ViewGroup) ((ViewGroup) screen.get().findViewById(R.id.ll_group).getParent()).getChildAt(0);
        LightingHomeTabTest.waitFor(() -> menu.getChildCount() > 0
                && ((TextView) menu.getChildAt(0)).getText().toString().contains("Row 1"));
        assertTrue(((TextView) menu.getChildAt(0)).getText().toString().contains("Row 1"));
        menu.getChildAt(0).performClick();
        // Tapping the header opens the rename dialog, taken as the latest dialog shown.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(com.tuya.smart.uispecs.R.id.et_content)).setText("Row 2");
        rename.findViewById(com.tuya.smart.uispecs.R.id.tv_confirm).performClick();
        // The header changes once the rename has been applied, so the test waits before checking
        // the cloud.
        LightingHomeTabTest.waitFor(() -> ((TextView) menu.getChildAt(0)).getText().toString().contains("Row 2"));
        assertTrue(((TextView) menu.getChildAt(0)).getText().toString().contains("Row 2"));
        assertEquals("Row 2", CloudSupport.call(cloud, "tuya.m.cl.group.package.get", sid, "groupPackageId", packId)
                .getJSONObject("result").getString("name"));
    }

    @Test
    public void editDevicesListsTheAreasLampsOfThePacksCategoryAndTheRowCountsThePacksDevices() {
        long projectId = SceneAndTimerTest.loginWithHome();
        ProjectManager.getInstance().shiftCurrentProject(projectId, "Office");
        // Both lamps sit in one area, so the editor has exactly two to offer.
        long areaId = AreaCombinationRouteTest.areaWithLamps(cloud, projectId, "kelpLamp1", "kelpLamp2");
        AtomicReference<Object> permissions = new AtomicReference<>();
        TuyaLightingKitSDK.getInstance().getLightingUserManager().fetchUserPermissions(new Result<>(permissions));
        await(permissions);
        // Only the device id is set; it is the one device the pack starts with.
        ComplexDeviceBean first = new ComplexDeviceBean();
        first.setDevId("kelpLamp1");
        AtomicReference<Object> made = new AtomicReference<>();
        // The listener stores either the summary or the error code, so await returns on success or
        // failure alike.
        TuyaLightingKitSDK.getInstance().getGroupPackManager().createPackedGroup(projectId, areaId, "Kelp Pack",
                Collections.singletonList(first), "dj", "kelpLamp1", new DefaultDeviceTransferListener() {
                    @Override
                    public void handleResult(TransferResultSummary resultSummary) {
                        made.set(resultSummary);
                    }

                    @Override
                    public void onError(String errorMessage, String errorCode) {
                        made.set(errorCode);
                    }
                });
        // A TransferResultSummary rather than an error code means the pack was made.
        assertTrue(await(made) instanceof TransferResultSummary);
        String sid = TuyaHomeSdk.getUserInstance().getUser().getSid();
        // The area's first listed pack is the one just made, since no other pack exists in it.
        String packId = CloudSupport.call(cloud, "tuya.m.cl.group.package.list", sid, "areaId", String.valueOf(areaId))
                .getJSONObject("result").getJSONArray("list").getJSONObject(0).getString("groupPackageId");

        // the area's Groups tab: the pack opens the area dimming dialog, whose name opens the pack's panel
        ActivityController<AreaCombinationListActivity> area = Robolectric.buildActivity(AreaCombinationListActivity.class,
                AreaCombinationRouteTest.route("page_project_device_list", AreaCombinationRouteTest.area(areaId))).setup();
        // findFirst().get() throws if the Groups fragment is not among the activity's fragments.
        GroupListFragment groups = (GroupListFragment) area.get().getSupportFragmentManager().getFragments().stream()
                .filter(GroupListFragment.class::isInstance).findFirst().get();
        RecyclerView packs = groups.getView().findViewById(com.tuya.smart.lighting.R.id.rv_recycler_view);
        // One row is the pack just created.
        LightingHomeTabTest.waitFor(() -> packs.getChildCount() == 1);
        packs.getChildAt(0).performClick();
        // Waits until the latest dialog has the area-name view, since it is clicked next.
        LightingHomeTabTest.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.tuya.smart.lighting.R.id.tv_area_name) != null);
        ShadowDialog.getLatestDialog().findViewById(com.tuya.smart.lighting.R.id.tv_area_name).performClick();
        // Clicking the name records an intent on the area activity, which the test builds into the
        // panel.
        screen = Robolectric.buildActivity(LightingGroupPackPanelActivity.class, shadowOf(area.get()).getNextStartedActivity()).setup();

        // its "Edit devices" row counts the pack's device, as a group's row does
        String editDevices = screen.get().getString(R.string.group_edit_devices);
        ViewGroup menu = (ViewGroup) ((ViewGroup) screen.get().findViewById(R.id.ll_group).getParent()).getChildAt(0);
        // Child 1 of the menu is the "Edit devices" row; its text is the label, two spaces and the
        // count, here 1 for kelpLamp1.
        LightingHomeTabTest.waitFor(() -> menu.getChildCount() > 1
                && (editDevices + "  1").equals(((TextView) menu.getChildAt(1)).getText().toString()));
        assertEquals(editDevices + "  1", ((TextView) menu.getChildAt(1)).getText().toString());

        // the editor lists both lamps of the area, the pack's own ticked; ticking the other and confirming adds it
        menu.getChildAt(1).performClick();
        // The panel is paused while the editor is in front, and resumed later so its count can be
        // refreshed.
        screen.pause();
        GroupDeviceListActivity editor = Robolectric.buildActivity(GroupDeviceListActivity.class,
                shadowOf(screen.get()).getNextStartedActivity()).setup().visible().get();
        RecyclerView offered = editor.findViewById(com.tuya.smart.panel.R.id.rv_list);
        LightingHomeTabTest.waitFor(() -> offered.getChildCount() == 2);
        assertEquals(2, offered.getChildCount());
        // Each row's tick image is compared by the resource it was created from: chosen for
        // kelpLamp1, the pack's own lamp, and unchosen for the other, which is clicked to tick it.
        for (int i = 0; i < 2; i++) {
            View row = offered.getChildAt(i);
            boolean own = "kelpLamp1".equals(((TextView) row.findViewById(com.tuya.smart.panel.R.id.tv_device_name)).getText().toString());
            assertEquals(own ? com.tuya.smart.panel.R.drawable.dev_choose_area : com.tuya.smart.panel.R.drawable.dev_unchoose_area,
                    shadowOf(((ImageView) row.findViewById(com.tuya.smart.panel.R.id.iv_choose)).getDrawable()).getCreatedFromResId());
            if (!own) {
                row.performClick();
            }
        }
        // The editor finishes after confirming, and only then is the cloud's device list read.
        editor.findViewById(com.tuya.smart.panel.R.id.tv_confirm).performClick();
        LightingHomeTabTest.waitFor(editor::isFinishing);
        JSONArray inPack = CloudSupport.call(cloud, "tuya.m.cl.group.package.device.list", sid, "groupPackageId", packId)
                .getJSONObject("result").getJSONArray("devices");
        // The pack now holds kelpLamp1 followed by kelpLamp2.
        assertEquals(Arrays.asList("kelpLamp1", "kelpLamp2"), Arrays.asList(inPack.getJSONObject(0).getString("devId"),
                inPack.getJSONObject(1).getString("devId")));

        // back on the panel, the row counts both
        screen.resume();
        // After the resume the row's count rises from 1 to 2.
        LightingHomeTabTest.waitFor(() -> (editDevices + "  2").equals(((TextView) menu.getChildAt(1)).getText().toString()));
        assertEquals(editDevices + "  2", ((TextView) menu.getChildAt(1)).getText().toString());
        // the area's groups tab, refreshed by the change, gets its list while it is open
        CloudSupport.letAnswersIn();
        // The area activity is a local, so it is finished and destroyed here rather than in
        // tearDown.
        area.get().finish();
        area.destroy();
    }
}
