package com.tuya.smart.lighting.panel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.homepage.AreaCombinationRouteTest;
import com.tuya.smart.lighting.homepage.LightingHomeTabTest;
import com.tuya.smart.lighting.panel.panelmore.activity.LightingGroupPackPanelActivity;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Route group_pack_panel opens a group pack's "more" screen; dismissing an empty pack there, once
 * confirmed, deletes it in the cloud and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupPackPanelRouteTest {
    private CloudServer cloud;
    private ActivityController<LightingGroupPackPanelActivity> screen;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.destroy();
        }
        ProjectManager.getInstance().shiftCurrentProject(0, "");
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void anEmptyPackIsDismissedFromItsPanel() {
        long projectId = SceneAndTimerTest.loginWithHome();
        ProjectManager.getInstance().shiftCurrentProject(projectId, "Office");
        String sid = TuyaHomeSdk.getUserInstance().getUser().getSid();
        String packId = CloudSupport.call(cloud, "tuya.m.cl.group.package.add", sid, "areaId", String.valueOf(projectId),
                "name", "Row 1").getJSONObject("result").getString("groupPackageId");
        Bundle bundle = new Bundle();
        bundle.putString("groupPackId", packId);

        Intent started = AreaCombinationRouteTest.route("group_pack_panel", bundle);
        screen = Robolectric.buildActivity(LightingGroupPackPanelActivity.class, started).setup();
        ViewGroup remove = screen.get().findViewById(R.id.ll_group);
        // the dismiss row offers its dialog once the pack's info has come
        LightingHomeTabTest.waitFor(() -> {
            if (remove.getChildCount() > 0) {
                remove.getChildAt(0).performClick();
            }
            return ShadowDialog.getLatestDialog() != null;
        });
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        LightingHomeTabTest.waitFor(screen.get()::isFinishing);
        assertTrue(screen.get().isFinishing());
        assertFalse(CloudSupport.call(cloud, "tuya.m.cl.group.package.get", sid, "groupPackageId", packId)
                .getBooleanValue("success"));
    }
}
