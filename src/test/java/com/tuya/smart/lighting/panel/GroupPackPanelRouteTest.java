package com.tuya.smart.lighting.panel;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.SceneAndTimerTest.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.homepage.AreaCombinationRouteTest;
import com.tuya.smart.lighting.homepage.LightingHomeTabTest;
import com.tuya.smart.lighting.panel.panelmore.activity.LightingGroupPackPanelActivity;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Route group_pack_panel opens a group pack's "more" screen; dismissing an empty pack there, once
 * confirmed, deletes it in the cloud and closes the screen. Its header shows the pack's name, the
 * new one after a rename there.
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
        IdentityCacheManager.getInstance().setCache(new HashSet<>());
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
        await(permissions);
        Bundle bundle = new Bundle();
        bundle.putString("groupPackId", packId);

        screen = Robolectric.buildActivity(LightingGroupPackPanelActivity.class,
                AreaCombinationRouteTest.route("group_pack_panel", bundle)).setup();
        ViewGroup menu = (ViewGroup) ((ViewGroup) screen.get().findViewById(R.id.ll_group).getParent()).getChildAt(0);
        LightingHomeTabTest.waitFor(() -> menu.getChildCount() > 0
                && ((TextView) menu.getChildAt(0)).getText().toString().contains("Row 1"));
        assertTrue(((TextView) menu.getChildAt(0)).getText().toString().contains("Row 1"));
        menu.getChildAt(0).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(com.tuya.smart.uispecs.R.id.et_content)).setText("Row 2");
        rename.findViewById(com.tuya.smart.uispecs.R.id.tv_confirm).performClick();
        LightingHomeTabTest.waitFor(() -> ((TextView) menu.getChildAt(0)).getText().toString().contains("Row 2"));
        assertTrue(((TextView) menu.getChildAt(0)).getText().toString().contains("Row 2"));
        assertEquals("Row 2", CloudSupport.call(cloud, "tuya.m.cl.group.package.get", sid, "groupPackageId", packId)
                .getJSONObject("result").getString("name"));
    }
}
