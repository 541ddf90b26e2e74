/*
 * Runs the home activity, switches its tab bar to the second tab and checks that the monitor
 * fragment counts the project's devices and shows today's energy against yesterday. The first test
 * also follows the device-energy card; the next two follow "more" to the energy detail page, one
 * of them under a German locale. The last test checks the date picker on its own. Each test seeds
 * devices and energy readings straight into the local cloud, and the home screen then loads them
 * from there. tearDown resets the current family through the family service registered under its
 * interface name, and clears the identity cache.
 */
package com.tuya.smart.lighting.monitor;

import static com.tuya.smart.lighting.homepage.LightingHomeTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.BarChart;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.lighting.homepage.AreaCombinationRouteTest;
import com.tuya.smart.lighting.monitor.api.ext.EnergyExtKt;
import com.tuya.smart.lighting.monitor.ui.R;
import com.tuya.smart.lighting.monitor.ui.view.DeviceEnergyActivity;
import com.tuya.smart.lighting.monitor.ui.view.LightingMonitorFragment;
import com.tuya.smart.lighting.monitor.ui.view.page.EnergyDetailActivity;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.uispecs.component.datepicker.DatePickerDialog;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * The home screen's monitor tab, as tab_config.json names it: MonitorTabGetter finds the registered
 * monitor service, whose fragment counts the project's devices and shows the day's energy.
 */
@RunWith(RobolectricTestRunner.class)
public class LightingMonitorTabTest {
    /**
     * Holds the seeded devices and energyReadings the monitor pages read.
     */
    private CloudServer cloud;
    /**
     * Set by tests that open the home screen; tearDown finishes and destroys it when present.
     */
    private ActivityController<FamilyHomeActivity> homeScreen;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        if (homeScreen != null) {
            homeScreen.get().finish();
            homeScreen.destroy();
        }
        // The family service is looked up by interface name; setting family 0 leaves no current
        // family for the next test.
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        family.shiftCurrentFamily(0, "");
        IdentityCacheManager.getInstance().onDestroy();
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void monitorTabCountsTheProjectsDevicesAndShowsTheDaysEnergy() {
        long homeId = SceneAndTimerTest.loginWithHome();
        // Both devices share one area; marking the socket offline makes the counts 2 in all and 1
        // online.
        AreaCombinationRouteTest.areaWithLamps(cloud, homeId, "monitorLamp", "monitorSocket");
        cloud.devices.get("monitorSocket").put("isOnline", false);
        JSONObject reading = new JSONObject();
        reading.put("devId", "monitorLamp");
        // Today's reading is 2.5 kWh. Yesterday's copy, 86 400 000 ms (24 hours) earlier, is 1.5
        // kWh, so the comparison below shows 2.5 − 1.5 = "+ 1.00 kWh".
        reading.put("time", System.currentTimeMillis());
        reading.put("kwh", 2.5);
        cloud.energyReadings.add(reading);
        // clone keeps devId, so only time and kwh change for the second reading.
        JSONObject yesterday = reading.clone();
        yesterday.put("time", System.currentTimeMillis() - 86_400_000L);
        yesterday.put("kwh", 1.5);
        cloud.energyReadings.add(yesterday);

        // the home tab loads the project's areas; then the user taps the monitor tab
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        FamilyHomeActivity home = homeScreen.get();
        RecyclerView areas = home.findViewById(com.tuya.smart.lighting.R.id.rv_device_list);
        // Waiting for area rows means the home tab has loaded before the tab switch.
        waitFor(() -> areas.getChildCount() > 0);
        ((ViewGroup) home.findViewById(com.tuya.smart.appshell.R.id.appshell_tab_bar)).getChildAt(1).performClick();
        // the home tab is kept beside it
        waitFor(() -> home.getSupportFragmentManager().getFragments().size() == 2);
        // Index 0 is the kept home tab, so the monitor fragment is at index 1.
        Fragment tab = home.getSupportFragmentManager().getFragments().get(1);
        assertTrue(tab instanceof LightingMonitorFragment);
        TextView all = home.findViewById(R.id.tv_all_count);
        TextView online = home.findViewById(R.id.tv_online_count);
        TextView energy = home.findViewById(R.id.tv_energy_consumption);
        // Waits until both the device count and the energy text are filled; energy is shown with
        // two decimals, 2.5 as "2.50".
        waitFor(() -> "2".contentEquals(all.getText()) && "2.50".contentEquals(energy.getText()));
        assertEquals("2", all.getText().toString());
        assertEquals("1", online.getText().toString());
        assertEquals("2.50", energy.getText().toString());
        assertEquals("kWh", ((TextView) home.findViewById(R.id.tv_energyUnit)).getText().toString());
        // against the day before
        assertEquals("+ 1.00 kWh", ((TextView) home.findViewById(R.id.compare_bottom).findViewById(R.id.tv_numKWH)).getText().toString());

        // the device energy page lists the project's devices by their energy today, largest first
        home.findViewById(R.id.cd_deviceEnergy).performClick();
        // The card's click is recorded as a started intent, which the test then builds into the
        // page itself.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DeviceEnergyActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<DeviceEnergyActivity> pageScreen = Robolectric.buildActivity(DeviceEnergyActivity.class, next).setup();
        DeviceEnergyActivity page = pageScreen.get();
        RecyclerView list = page.findViewById(R.id.rv_device_energy);
        // The wait requires laid-out children as well as adapter items, so getChildAt(0) is not
        // null.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // The lamp comes first because its 2.5 kWh is more than the socket, which has no readings.
        assertEquals("monitorLamp", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2.50 kWh", ((TextView) list.getChildAt(0).findViewById(R.id.tv_energyCount)).getText().toString());
        page.finish();
        // The page controller is local, so it is taken through pause, stop and destroy here.
        pageScreen.pause().stop().destroy();
    }

    @Test
    public void energyDetailSharesTheReadingsByAreaAndByUse() {
        long homeId = SceneAndTimerTest.loginWithHome();
        AreaCombinationRouteTest.areaWithLamps(cloud, homeId, "detailLamp");
        AreaCombinationRouteTest.areaWithLamps(cloud, homeId, "detailSocket");
        // The lamp and the socket get different purpose codes, so each use has its own total.
        cloud.devices.get("detailLamp").put("purposeCode", 2);
        cloud.devices.get("detailSocket").put("purposeCode", 4);
        // The lamp is listed twice, so its total is 1.5 + 1.5 = 3.00 kWh against the socket's
        // 1.50; as each sits in its own area, both ranks read 3.00 then 1.50.
        for (String devId : new String[]{"detailLamp", "detailSocket", "detailLamp"}) {
            JSONObject reading = new JSONObject();
            reading.put("devId", devId);
            reading.put("time", System.currentTimeMillis());
            reading.put("kwh", 1.5);
            cloud.energyReadings.add(reading);
        }
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        FamilyHomeActivity home = homeScreen.get();
        RecyclerView areas = home.findViewById(com.tuya.smart.lighting.R.id.rv_device_list);
        waitFor(() -> areas.getChildCount() > 0);
        ((ViewGroup) home.findViewById(com.tuya.smart.appshell.R.id.appshell_tab_bar)).getChildAt(1).performClick();
        // The "more" link exists only after the monitor fragment's view is created.
        waitFor(() -> home.findViewById(R.id.tv_more) != null);
        home.findViewById(R.id.tv_more).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(EnergyDetailActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<EnergyDetailActivity> detailScreen = Robolectric.buildActivity(EnergyDetailActivity.class, next).setup();
        EnergyDetailActivity detail = detailScreen.get();

        // the project's two areas and its two uses, the larger first
        for (int view : new int[]{R.id.esv_areaRank, R.id.esv_subentryRank}) {
            RecyclerView ranks = detail.findViewById(view).findViewById(R.id.rv_subentryEnergy);
            waitFor(() -> ranks.getAdapter() != null && ranks.getAdapter().getItemCount() == 2);
            // A measure and a fixed 1000×1000 layout make the RecyclerView create its rows, so
            // getChildAt returns views to read.
            ranks.measure(0, 0);
            ranks.layout(0, 0, 1000, 1000);
            assertEquals("3.00 kWh", ((TextView) ranks.getChildAt(0).findViewById(R.id.tv_energyCount)).getText().toString());
            assertEquals("1.50 kWh", ((TextView) ranks.getChildAt(1).findViewById(R.id.tv_energyCount)).getText().toString());
        }
        // findViewById returns the first matching view, the top row, which is the lamp's use.
        assertEquals("Lighting", ((TextView) detail.findViewById(R.id.esv_subentryRank).findViewById(R.id.rv_subentryEnergy)
                .findViewById(R.id.tv_progressName)).getText().toString());
        detail.finish();
        detailScreen.pause().stop().destroy();
    }

    @Test
    public void energyDetailDrawsTheAreaBarsWhereTheDecimalMarkIsAComma() {
        // the shared energy-unit format is made in the usual locale, so no later test sees commas
        EnergyExtKt.toEnergyUnit(1.0);
        // The default locale is saved before switching to German, whose decimal mark is a comma,
        // and the finally block restores it even if an assertion fails.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            long homeId = SceneAndTimerTest.loginWithHome();
            AreaCombinationRouteTest.areaWithLamps(cloud, homeId, "detailLamp");
            cloud.devices.get("detailLamp").put("purposeCode", 2);
            JSONObject reading = new JSONObject();
            reading.put("devId", "detailLamp");
            reading.put("time", System.currentTimeMillis());
            reading.put("kwh", 1.5);
            cloud.energyReadings.add(reading);
            homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
            FamilyHomeActivity home = homeScreen.get();
            RecyclerView areas = home.findViewById(com.tuya.smart.lighting.R.id.rv_device_list);
            waitFor(() -> areas.getChildCount() > 0);
            ((ViewGroup) home.findViewById(com.tuya.smart.appshell.R.id.appshell_tab_bar)).getChildAt(1).performClick();
            waitFor(() -> home.findViewById(R.id.tv_more) != null);
            home.findViewById(R.id.tv_more).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            ActivityController<EnergyDetailActivity> detailScreen = Robolectric.buildActivity(EnergyDetailActivity.class, next).setup();
            EnergyDetailActivity detail = detailScreen.get();
            // The bar chart is the first child of the chart container in the overview view.
            BarChart bars = (BarChart) ((ViewGroup) detail.findViewById(R.id.view_overview).findViewById(R.id.chart_bar)).getChildAt(0);
            waitFor(() -> bars.getData() != null);
            // With one reading, the tallest bar must be 1.5 even though amounts are formatted with
            // commas under this locale.
            assertEquals(1.5f, bars.getData().getYMax(), 0.001f);
            detail.finish();
            detailScreen.pause().stop().destroy();
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void aDateRangeGivenBeforeThePickerShowsBoundsItsYears() {
        // GregorianCalendar months start at 0: the selected date is June 15, 2021 and the range
        // runs from January 1, 2021 to December 31, 2022, so the year picker must span 2021 to
        // 2022.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DatePickerDialog dialog = new DatePickerDialog(activity);
        dialog.setStartAndEndTime(new GregorianCalendar(2021, 5, 15).getTimeInMillis(),
                new GregorianCalendar(2021, 0, 1).getTimeInMillis(), new GregorianCalendar(2022, 11, 31).getTimeInMillis());
        dialog.show();
        // The year picker exists only after show(), which comes after the range was set.
        NumberPicker years = dialog.findViewById(com.tuya.smart.lighting.uispecs.commerciallighting.R.id.np_year);
        assertEquals(2021, years.getMinValue());
        assertEquals(2022, years.getMaxValue());
        dialog.dismiss();
    }
}
