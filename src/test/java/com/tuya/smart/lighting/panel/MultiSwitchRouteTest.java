/*
 * Signs in with a project, files two switch panels in one area, gives each a schema of two boolean
 * switches and loads the project before using the multiSwitchDevList route. The first test ties
 * panelB's switch 1 to panelA's in a cloud multi-control group. It then walks from list row to
 * switch screen, to chosen switch, to the list's own result, passing each started intent on by
 * hand through Robolectric shadows. The second test checks the list with no group, and the third
 * checks only the route's intent when no switch name is given. tearDown resets the current
 * project.
 */
package com.tuya.smart.lighting.panel;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.control.activity.PanelSmartDeviceSwitchActivity;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest;
import com.tuya.smart.lighting.homepage.AreaCombinationRouteTest;
import com.tuya.smart.lighting.homepage.LightingHomeTabTest;
import com.tuya.smart.lighting.panel.control.activity.LightingMultiSwitchDevListActivity;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Route multiSwitchDevList lists the project's other switch panels; a panel's row opens its
 * switches, where the switch already in a multi-control group is taken and a free one is chosen
 * and handed back with the caller's switch name.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiSwitchRouteTest {
    /**
     * Two writable boolean data points with ids 1 and 2, so each panel offers two switches and the
     * switch screen is expected to show one text per point.
     */
    private static final String TWO_SWITCHES = "[{\"id\":\"1\",\"code\":\"switch_1\",\"name\":\"Switch 1\",\"type\":\"obj\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"2\",\"code\":\"switch_2\",\"name\":\"Switch 2\",\"type\":\"obj\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}}]";
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        // Id 0 and an empty name clear the project set in each test, so it does not carry into
        // later tests.
        ProjectManager.getInstance().shiftCurrentProject(0, "");
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void aPanelRowOffersItsFreeSwitch() {
        long projectId = SceneAndTimerTest.loginWithHome();
        ProjectManager.getInstance().shiftCurrentProject(projectId, "Office");
        // Both panels go into one area of that project; the loop then adds schema and icon to the
        // device records this call put in the cloud.
        AreaCombinationRouteTest.areaWithLamps(cloud, projectId, "panelA", "panelB");
        for (String devId : new String[]{"panelA", "panelB"}) {
            cloud.devices.get(devId).put("schema", TWO_SWITCHES);
            cloud.devices.get(devId).put("iconUrl", "file:///panel.png");
        }
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(projectId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);
        // panelB's first switch is already tied to panelA's
        CloudSupport.call(cloud, "tuya.m.linkage.multi.control.save", TuyaHomeSdk.getUserInstance().getUser().getSid(),
                "groupExpr", "{\"id\":0,\"groupName\":\"Stairs\",\"groupDetailBeans\":[{\"devId\":\"panelA\",\"dpId\":1,"
                        + "\"switchName\":\"A1\"},{\"devId\":\"panelB\",\"dpId\":1,\"switchName\":\"B1\"}]}");

        // devId is the caller's own panel, seletedDevIds holds the panels already chosen, and
        // sendSwitchName is the name to hand back. Here panelA is both the caller and already
        // chosen.
        Bundle bundle = new Bundle();
        bundle.putString("devId", "panelA");
        ArrayList<String> selected = new ArrayList<>();
        selected.add("panelA");
        bundle.putStringArrayList("seletedDevIds", selected);
        bundle.putString("sendSwitchName", "A2");
        // A real host activity is needed because the route is opened for a result with request
        // code 7, and the started intent is read from this activity's shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(from, "multiSwitchDevList", bundle, 7));
        Intent started = shadowOf(from).getNextStartedActivity();
        ActivityController<LightingMultiSwitchDevListActivity> listScreen = Robolectric.buildActivity(LightingMultiSwitchDevListActivity.class, started).setup();
        LightingMultiSwitchDevListActivity list = listScreen.get();
        RecyclerView rows = list.findViewById(R.id.rv_recycler);
        // One row is expected: of the two panels only panelB is listed, since panelA is the
        // caller.
        LightingHomeTabTest.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Without an exact measure and layout the RecyclerView creates no child views, and
        // getChildAt(0) below would be null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).findViewById(R.id.ll_itemRoot).performClick();

        // The row opens the switch screen for a result, with the tapped panel's device id in the
        // intent.
        Intent switches = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals("panelB", switches.getStringExtra("devId"));
        ActivityController<PanelSmartDeviceSwitchActivity> panelScreen = Robolectric.buildActivity(PanelSmartDeviceSwitchActivity.class, switches).setup();
        PanelSmartDeviceSwitchActivity panel = panelScreen.get();
        List<TextView> texts = new ArrayList<>();
        // Texts are gathered afresh on each poll because the screen fills in over time; two texts
        // means one per switch.
        LightingHomeTabTest.waitFor(() -> {
            texts.clear();
            collect(panel.findViewById(android.R.id.content), texts);
            return texts.size() == 2;
        });
        // The tied switch shows the group name and its switch name from the saved group, and it is
        // disabled so it cannot be chosen.
        assertEquals("Stairs: B1", texts.get(0).getText().toString());
        assertEquals(false, texts.get(0).isEnabled());
        // Tapping the free switch sets the screen's result, whose dpId is that switch's id, 2.
        texts.get(1).performClick();
        Intent chosen = shadowOf(panel).getResultIntent();
        assertEquals(2, chosen.getIntExtra("dpId", -1));

        // The switch result is delivered to the list by hand, as if the switch screen had closed.
        // The list then sets its own result, carrying the sendSwitchName it was given.
        shadowOf(list).receiveResult(switches, Activity.RESULT_OK, chosen);
        assertEquals("A2", shadowOf(list).getResultIntent().getStringExtra("sendSwitchName"));
        panel.finish();
        panelScreen.pause().stop().destroy();
        list.finish();
        listScreen.pause().stop().destroy();
    }

    /**
     * Uses the same setup without the saved group and with nothing selected; the list still shows
     * panelB as its one row.
     */
    @Test
    public void aPanelWithNoSwitchTiedYetStillListsTheOtherPanels() {
        long projectId = SceneAndTimerTest.loginWithHome();
        ProjectManager.getInstance().shiftCurrentProject(projectId, "Office");
        AreaCombinationRouteTest.areaWithLamps(cloud, projectId, "panelA", "panelB");
        for (String devId : new String[]{"panelA", "panelB"}) {
            cloud.devices.get(devId).put("schema", TWO_SWITCHES);
            cloud.devices.get(devId).put("iconUrl", "file:///panel.png");
        }
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(projectId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);

        Bundle bundle = new Bundle();
        bundle.putString("devId", "panelA");
        bundle.putStringArrayList("seletedDevIds", new ArrayList<>());
        bundle.putString("sendSwitchName", "A1");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(from, "multiSwitchDevList", bundle, 7));
        ActivityController<LightingMultiSwitchDevListActivity> listScreen = Robolectric.buildActivity(
                LightingMultiSwitchDevListActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        RecyclerView rows = listScreen.get().findViewById(R.id.rv_recycler);
        LightingHomeTabTest.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, rows.getAdapter().getItemCount());
        listScreen.get().finish();
        listScreen.pause().stop().destroy();
    }

    /**
     * Needs no login or devices: only the intent the router starts is checked, and the activity is
     * never built.
     */
    @Test
    public void aRouteWithoutASwitchNameStillOpensTheList() {
        Bundle bundle = new Bundle();
        bundle.putString("devId", "panelA");
        bundle.putStringArrayList("seletedDevIds", new ArrayList<>());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(from, "multiSwitchDevList", bundle, 7));
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(LightingMultiSwitchDevListActivity.class.getName(), started.getComponent().getClassName());
        assertNull(started.getStringExtra("sendSwitchName"));
    }

    /**
     * Walks the view tree depth first and collects every TextView in layout order, which the
     * index-based checks above rely on. Views that are neither TextViews nor groups are skipped.
     */
    private static void collect(View view, List<TextView> texts) {
        if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
