/*
 * Runs the LightingChart route against the cloud server and checks the day chart's data and how it
 * reacts to the date picker. The test builds a project with one area and one lamp, and gives the
 * lamp a single 2.5 kWh reading stamped now. It routes from a plain activity and builds the energy
 * screen from the intent that the route started. It then reads the line chart inside the day-chart
 * fragment once its data arrives. A tap on the left arrow moves the date back, so the chart's data
 * object must be replaced. setUp starts the framework and cloud before each test, and tearDown
 * stops the cloud after it.
 */
package com.tuya.smart.lighting.chart;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.SceneAndTimerTest.Result;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.chart.activity.EnergyConsumptionActivity;
import com.tuya.smart.lighting.chart.fragment.DayChartFragment;
import com.tuya.smart.lighting.chart.view.SmartLineChart;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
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
 * Route LightingChart: the day chart draws the project's energy by hour, as the cloud's meter
 * readings give it, and follows the date picker.
 */
@RunWith(RobolectricTestRunner.class)
public class EnergyChartRouteTest {
    /**
     * The server from setUp: the test writes straight into its device and reading tables, and
     * tearDown stops it.
     */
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

    @Test
    public void theDayChartShowsTheProjectsEnergyAndFollowsTheDate() {
        long projectId = SceneAndTimerTest.loginWithHome();
        AtomicReference<Object> area = new AtomicReference<>();
        // The lamp names its area through areaId, so the area has to exist first; its id is read
        // from the bean that creation returns.
        TuyaLightingKitSDK.getInstance().getLightingAreaManager().createArea(projectId, 0, "Hall", 1, new Result<>(area));
        long hall = ((SimpleAreaBean) await(area)).getAreaId();
        JSONObject lamp = new JSONObject();
        lamp.put("devId", "chartLamp");
        lamp.put("homeId", projectId);
        lamp.put("areaId", hall);
        cloud.devices.put("chartLamp", lamp);
        JSONObject reading = new JSONObject();
        reading.put("devId", "chartLamp");
        // Stamped with the current time so that the reading falls on the day the chart opens with.
        reading.put("time", System.currentTimeMillis());
        reading.put("kwh", 2.5);
        cloud.energyReadings.add(reading);

        Bundle bundle = new Bundle();
        bundle.putLong("projectId", projectId);
        // the home page opens it from its screen
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The router only records a started intent on the source activity; the test builds the
        // energy screen from that intent itself.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "LightingChart", bundle)));
        Intent started = shadowOf(home).getNextStartedActivity();
        ActivityController<EnergyConsumptionActivity> controller = Robolectric.buildActivity(EnergyConsumptionActivity.class, started).setup();
        EnergyConsumptionActivity screen = controller.get();
        Fragment day = null;
        // Keeps the last DayChartFragment among the screen's fragments.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            day = fragment instanceof DayChartFragment ? fragment : day;
        }
        assertTrue(day.isVisible());
        // SmartLineChart holds the real LineChart as its first child.
        LineChart chart = (LineChart) ((SmartLineChart) day.requireView().findViewById(R.id.lineChart)).getChildAt(0);
        // The data loads asynchronously, so the test polls until exactly one data set has been
        // drawn.
        idleUntil(() -> chart.getData() != null && chart.getData().getDataSetCount() == 1);
        ILineDataSet line = chart.getData().getDataSetByIndex(0);
        assertEquals("Office", line.getLabel());
        // One entry for each hour of the day. The single reading lands in one hour, so the 24
        // values add up to 2.5, and the left axis tops out at 2.5 as well.
        assertEquals(24, line.getEntryCount());
        float sum = 0f;
        for (int i = 0; i < line.getEntryCount(); i++) {
            sum += line.getEntryForIndex(i).getY();
        }
        assertEquals(2.5f, sum, 0.001f);
        assertEquals(2.5f, chart.getAxisLeft().getAxisMaximum(), 0.001f);

        // Held by reference so that the test can tell when the picker's change has swapped in new
        // data.
        LineData today = chart.getData();
        screen.findViewById(R.id.ivLeftArrow).performClick();
        idleUntil(() -> chart.getData() != today);
        // The previous day has no readings, so the new data carries no data set.
        assertEquals(0, chart.getData().getDataSetCount());
        screen.finish();
        controller.pause().stop().destroy();
    }
}
