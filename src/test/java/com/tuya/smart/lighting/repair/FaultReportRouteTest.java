/*
 * Drives the repair feature through its screens against an in-process cloud, using Robolectric. A
 * fresh cloud is started before each test and stopped after it. The report screen is opened
 * through its route, given a detail text and a fault type, and submitted. The fault type comes
 * from a picker screen whose result is handed back to the report by hand. The list screen is then
 * opened through the second route and must show one open ticket. The cloud's stored ticket must
 * carry the picked type's description.
 */
package com.tuya.smart.lighting.repair;

import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.lighting.repair.ui.activity.FaultReportActivity;
import com.tuya.smart.lighting.repair.ui.activity.RepairListActivity;
import com.tuya.smart.lighting.repair.ui.activity.SelectFaultTypeActivity;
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
 * Route lighting_repair_fault_report: a fault typed and classified on the report screen opens a
 * ticket, which route lighting_repair then lists among the open ones.
 */
@RunWith(RobolectricTestRunner.class)
public class FaultReportRouteTest {
    private CloudServer cloud;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test gets its own cloud, which is stopped in tearDown, so fault types, devices and
        // tickets seeded by one test never reach the next.
        cloud = CloudSupport.startFrameworkAndCloud();
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void aReportedFaultBecomesAnOpenTicket() {
        long projectId = SceneAndTimerTest.loginWithHome();
        // Exactly one fault type is seeded, so the picker list later has one item and child 0 is
        // this type. Its value "Light stays off" is what the ticket's ticketTypeDesc is checked
        // against at the end.
        cloud.repairFaultTypes.add(JSON.parseObject("{\"code\":\"off\",\"value\":\"Light stays off\"}"));
        JSONObject lamp = new JSONObject();
        lamp.put("devId", "faultLamp");
        lamp.put("name", "Hall lamp");
        lamp.put("homeId", projectId);
        cloud.devices.put("faultLamp", lamp);
        Bundle bundle = new Bundle();
        // The same bundle, with project_id and device_id, is passed to both routes below.
        bundle.putLong("project_id", projectId);
        bundle.putString("device_id", "faultLamp");

        // execute only records the started intent; Robolectric does not launch the activity, so it
        // is built from getNextStartedActivity with that intent.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "lighting_repair_fault_report", bundle)));
        FaultReportActivity report = Robolectric.buildActivity(FaultReportActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) report.findViewById(R.id.et_faultDetail)).setText("Flickers, then off");
        report.findViewById(R.id.tv_faultType).performClick();
        // Clicking the type field starts the picker for a result. Its request intent is kept so
        // receiveResult can be matched to it later.
        Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
        SelectFaultTypeActivity types = Robolectric.buildActivity(SelectFaultTypeActivity.class, pick).setup().get();
        RecyclerView list = types.findViewById(R.id.rv_recycler);
        // The picker's list fills asynchronously, so the test waits until the adapter holds the
        // single seeded type.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // Without a measure and layout pass the RecyclerView creates no child views, and
        // getChildAt(0) would be null.
        layout(list);
        list.getChildAt(0).performClick();
        assertTrue(types.isFinishing());
        // Robolectric does not deliver the picker's result on its own, so the result intent the
        // picker set is passed back to the report here.
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        // Submit is only clicked once it has become enabled.
        idleUntil(() -> report.findViewById(R.id.tv_submit).isEnabled());
        report.findViewById(R.id.tv_submit).performClick();
        // The report finishing is the sign that the submit round trip has completed.
        idleUntil(report::isFinishing);

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "lighting_repair", bundle)));
        ActivityController<RepairListActivity> ticketsScreen = Robolectric.buildActivity(RepairListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        RepairListActivity tickets = ticketsScreen.get();
        RecyclerView open = tickets.findViewById(R.id.rv_repair_list);
        idleUntil(() -> open.getAdapter().getItemCount() == 1);
        // This reads the ticket straight from the cloud's home record, not from the list screen.
        assertEquals("Light stays off", cloud.homes.get(projectId).getJSONArray("tickets").getJSONObject(0).getString("ticketTypeDesc"));
        tickets.finish();
        // The list screen is driven through pause, stop and destroy so that it does not outlive
        // the test and its cloud.
        ticketsScreen.pause().stop().destroy();
    }

    /**
     * Gives the view an exact 1080 by 1920 size and lays it out at the origin, so its visible
     * children get created.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
