/*
 * Checks the lighting energy monitor and the power business against the local cloud. Helpers
 * create areas through the area manager, place device records in the cloud and add kWh readings
 * with a timestamp. Tests then ask for ranks, hourly charts, breakdowns by purpose, device reports
 * and rated power. Each asynchronous answer is captured in an AtomicReference, with data on
 * success and the error on failure, and then read with await.
 */
package com.tuya.sdk.monitor_usecase;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.SceneAndTimerTest.Result;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.monitor.api.IMonitorUseCaseFactory;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.BLAreaDetailEnergy;
import com.tuya.smart.lighting.sdk.bean.BLAreaEnergy;
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionType;
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean;
import com.tuya.smart.lighting.sdk.bean.EnergyPurposeBean;
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean;
import com.tuya.smart.lighting.sdk.bean.EnergyReportDeviceBean;
import com.tuya.smart.lighting.sdk.bean.EnergySubentryBean;
import com.tuya.smart.lighting.sdk.bean.DevDpInfo;
import com.tuya.smart.lighting.sdk.bean.DpInfo;
import com.tuya.smart.interior.device.bean.DpPower;
import com.tuya.smart.lighting.sdk.LightingDeviceTest.Done;
import com.tuya.smart.lighting.sdk.api.ILightingPower;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class LightingEnergyTest {
    /**
     * One day in milliseconds, used to place readings and ranges whole days before now.
     */
    private static final long DAY = 86_400_000L;
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void theMonitorRanksAreasByTheEnergyOfTheirDevicesInTheDay() {
        long projectId = SceneAndTimerTest.loginWithHome();
        long hall = area(projectId, "Hall");
        long office = area(projectId, "Office");
        long now = System.currentTimeMillis();
        device("energyLamp1", projectId, hall);
        device("energyLamp2", projectId, office);
        reading("energyLamp1", now, 3.0);
        reading("energyLamp2", now, 1.0);
        // This reading is 400 days old, so it falls outside the day being ranked but inside the
        // 500-day detail range below.
        reading("energyLamp1", now - 400 * DAY, 5.0);
        IMonitorUseCaseFactory monitor = new LightingMonitorUsecaseApi().getMonitorUsecase();

        AtomicReference<Object> ranks = new AtomicReference<>();
        monitor.requestEnergyAreaRank(projectId, 0, 1, now,
                list -> { ranks.set(list); return Unit.INSTANCE; }, error -> { ranks.set(error); return Unit.INSTANCE; });
        List<EnergyRankBean> list = (List<EnergyRankBean>) await(ranks);
        assertEquals("Hall", list.get(0).getRankName());
        // Hall has 3.0 and Office 1.0 for the day, so Hall ranks first.
        assertEquals(3.0, list.get(0).getRankValue(), 0.001);
        // Office's share is 1.0 of 4.0 in total, which gives 25 percent.
        assertEquals(25.0, list.get(1).getPercent(), 0.001);

        AtomicReference<Object> detail = new AtomicReference<>();
        monitor.requestEnergyAreaDetail(projectId, 1, now - 500 * DAY, now + 1, hall,
                bean -> { detail.set(bean); return Unit.INSTANCE; }, error -> { detail.set(error); return Unit.INSTANCE; });
        // The detail range runs from 500 days back to just after now, so it takes in both Hall
        // readings: 3.0 + 5.0 = 8.0.
        assertEquals(8.0, ((EnergyAreaDetailBean) await(detail)).getTotalEnergy(), 0.001);
    }

    @Test
    public void thePowerChartSplitsAnAreasEnergyOfTheDayByHour() {
        long projectId = SceneAndTimerTest.loginWithHome();
        long hall = area(projectId, "Hall");
        device("chartLamp", projectId, hall);
        long now = System.currentTimeMillis();
        reading("chartLamp", now, 2.5);
        AtomicReference<Object> result = new AtomicReference<>();
        TuyaLightingKitSDK.getInstance().newPowerBusinessInstance()
                .requestPowerDissipationData(projectId, EnergyConsumptionType.DAY, now, new Result<>(result));
        BLAreaEnergy energy = ((List<BLAreaEnergy>) await(result)).get(0);
        assertEquals("Hall", energy.getAreaName());
        // The expected hour uses the default local calendar, the same one the chart uses to label
        // its buckets.
        String hour = String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        double sum = 0;
        String at = null;
        for (BLAreaDetailEnergy bucket : energy.getDetailEnergyList()) {
            double value = Double.parseDouble(bucket.getConsumedEnergy());
            sum += value;
            // Keeps the label of the last bucket with a positive value. With a single reading,
            // that is the hour of that reading.
            at = value > 0 ? bucket.getDisplayTime() : at;
        }
        assertEquals(2.5, sum, 0.001);
        assertEquals(hour, at);
    }

    @Test
    public void energyIsSplitByTheUseOfTheDevicesThatReadIt() {
        long projectId = SceneAndTimerTest.loginWithHome();
        long hall = area(projectId, "Hall");
        long now = System.currentTimeMillis();
        // device returns the record already stored in the cloud's map, so the purpose code added
        // here is part of what the cloud reads.
        device("useLamp", projectId, hall).put("purposeCode", 2);
        device("useCooler", projectId, hall).put("purposeCode", 3);
        // This device has no purpose code and sits in Office, outside the Hall ranking.
        device("useOther", projectId, area(projectId, "Office"));
        reading("useLamp", now, 1.0);
        reading("useCooler", now, 3.0);
        reading("useOther", now, 4.0);
        IMonitorUseCaseFactory monitor = new LightingMonitorUsecaseApi().getMonitorUsecase();

        AtomicReference<Object> ranks = new AtomicReference<>();
        monitor.requestEnergySubentryRank(projectId, hall, 1, now,
                list -> { ranks.set(list); return Unit.INSTANCE; }, error -> { ranks.set(error); return Unit.INSTANCE; });
        List<EnergyRankBean> list = (List<EnergyRankBean>) await(ranks);
        assertEquals(2, list.size());
        assertEquals("Air conditioning", list.get(0).getRankName());
        // Hall holds 1.0 for the lamp and 3.0 for the cooler, so the cooler's share is 3 of 4, or
        // 75 percent.
        assertEquals(75.0, list.get(0).getPercent(), 0.001);

        AtomicReference<Object> detail = new AtomicReference<>();
        monitor.requestEnergySubentryDetail(projectId, 1, now, 0,
                bean -> { detail.set(bean); return Unit.INSTANCE; }, error -> { detail.set(error); return Unit.INSTANCE; });
        EnergySubentryBean subentry = (EnergySubentryBean) await(detail);
        assertEquals(1.0, subentry.getLightingEnergy().getTotalEnergy(), 0.001);
        // The undefined total is 4.0, the reading of the device without a purpose code.
        assertEquals(4.0, subentry.getUndefinedEnergy().getTotalEnergy(), 0.001);

        AtomicReference<Object> purposes = new AtomicReference<>();
        monitor.requestEnergyReportPurposes(projectId, String.valueOf(hall),
                found -> { purposes.set(found); return Unit.INSTANCE; }, error -> { purposes.set(error); return Unit.INSTANCE; });
        assertEquals(3, ((List<EnergyPurposeBean>) await(purposes)).get(1).getDictCode());

        AtomicReference<Object> report = new AtomicReference<>();
        // The filter names purpose codes 2 and -1; two of the three devices match, and the cooler
        // with code 3 is not among them.
        monitor.requestEnergyReportDevices(projectId, now - DAY, now + 1, "", "2,-1", 1, 10,
                page -> { report.set(page); return Unit.INSTANCE; }, error -> { report.set(error); return Unit.INSTANCE; });
        assertEquals(2, ((EnergyReportDeviceBean) await(report)).getList().size());
    }

    @Test
    public void ratedPowerIsSavedForOneOrSeveralDevicesAndForEachSwitch() {
        long projectId = SceneAndTimerTest.loginWithHome();
        long hall = area(projectId, "Hall");
        device("powerLamp1", projectId, hall).put("schema",
                "[{\"id\":\"1\",\"code\":\"switch_1\",\"property\":{\"type\":\"bool\"}},{\"id\":\"2\",\"code\":\"bright\",\"property\":{\"type\":\"value\"}}]");
        device("powerLamp2", projectId, hall);
        ILightingPower power = TuyaLightingKitSDK.getInstance().newPowerBusinessInstance();

        AtomicReference<Object> one = new AtomicReference<>();
        // Done stores "ok" on success and the error code on failure, which lets the empty list
        // below be checked as "1001".
        power.requestSetDevicePower(projectId, Collections.singletonList("powerLamp1"), "12", new Done(one));
        assertEquals("ok", await(one));
        AtomicReference<Object> several = new AtomicReference<>();
        power.requestSetDevicePower(projectId, Arrays.asList("powerLamp1", "powerLamp2"), "40", new Done(several));
        assertEquals("ok", await(several));
        // The second call's value overwrote the record of powerLamp2, which the first call did not
        // include.
        assertEquals("40", cloud.devices.get("powerLamp2").getString("power"));
        AtomicReference<Object> none = new AtomicReference<>();
        power.requestSetDevicePower(projectId, Collections.emptyList(), "40", new Done(none));
        // Saving for an empty device list fails with code 1001.
        assertEquals("1001", await(none));

        DpPower dpPower = new DpPower();
        dpPower.setDpCode("switch_1");
        dpPower.setPower("7.5");
        DevDpInfo info = new DevDpInfo();
        info.setDevId("powerLamp1");
        info.setDpPowers(Collections.singletonList(dpPower));
        AtomicReference<Object> saved = new AtomicReference<>();
        power.devDpPowerSave(projectId, Collections.singletonList(info), new Done(saved));
        assertEquals("ok", await(saved));
        AtomicReference<Object> dps = new AtomicReference<>();
        power.queryDpPowerList("powerLamp1", new Result<>(dps));
        List<DpInfo> switches = (List<DpInfo>) await(dps);
        // The lamp's schema has two points, but only one entry comes back, and that entry carries
        // the 7.5 saved for switch_1.
        assertEquals(1, switches.size());
        assertEquals("7.5", switches.get(0).getPower());
    }

    /**
     * Creates the area through the lighting area manager and returns the id that the cloud
     * assigned to it.
     */
    private long area(long projectId, String name) {
        AtomicReference<Object> created = new AtomicReference<>();
        TuyaLightingKitSDK.getInstance().getLightingAreaManager().createArea(projectId, 0, name, 1, new Result<>(created));
        return ((SimpleAreaBean) await(created)).getAreaId();
    }

    /**
     * Stores a minimal device record keyed by devId and returns that same object, so callers can
     * add fields afterwards.
     */
    private JSONObject device(String devId, long projectId, long areaId) {
        JSONObject device = new JSONObject();
        device.put("devId", devId);
        device.put("homeId", projectId);
        device.put("areaId", areaId);
        cloud.devices.put(devId, device);
        return device;
    }

    /**
     * Each reading is a single kWh amount at one timestamp, which the energy queries then place in
     * days, hours and ranges.
     */
    private void reading(String devId, long time, double kwh) {
        JSONObject reading = new JSONObject();
        reading.put("devId", devId);
        reading.put("time", time);
        reading.put("kwh", kwh);
        cloud.energyReadings.add(reading);
    }
}
