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
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class LightingEnergyTest {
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
        reading("energyLamp1", now - 400 * DAY, 5.0);
        IMonitorUseCaseFactory monitor = new LightingMonitorUsecaseApi().getMonitorUsecase();

        AtomicReference<Object> ranks = new AtomicReference<>();
        monitor.requestEnergyAreaRank(projectId, 0, 1, now,
                list -> { ranks.set(list); return Unit.INSTANCE; }, error -> { ranks.set(error); return Unit.INSTANCE; });
        List<EnergyRankBean> list = (List<EnergyRankBean>) await(ranks);
        assertEquals("Hall", list.get(0).getRankName());
        assertEquals(3.0, list.get(0).getRankValue(), 0.001);
        assertEquals(25.0, list.get(1).getPercent(), 0.001);

        AtomicReference<Object> detail = new AtomicReference<>();
        monitor.requestEnergyAreaDetail(projectId, 1, now - 500 * DAY, now + 1, hall,
                bean -> { detail.set(bean); return Unit.INSTANCE; }, error -> { detail.set(error); return Unit.INSTANCE; });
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
        String hour = String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        double sum = 0;
        String at = null;
        for (BLAreaDetailEnergy bucket : energy.getDetailEnergyList()) {
            double value = Double.parseDouble(bucket.getConsumedEnergy());
            sum += value;
            at = value > 0 ? bucket.getDisplayTime() : at;
        }
        assertEquals(2.5, sum, 0.001);
        assertEquals(hour, at);
    }

    private long area(long projectId, String name) {
        AtomicReference<Object> created = new AtomicReference<>();
        TuyaLightingKitSDK.getInstance().getLightingAreaManager().createArea(projectId, 0, name, 1, new Result<>(created));
        return ((SimpleAreaBean) await(created)).getAreaId();
    }

    private void device(String devId, long projectId, long areaId) {
        JSONObject device = new JSONObject();
        device.put("devId", devId);
        device.put("homeId", projectId);
        device.put("areaId", areaId);
        cloud.devices.put(devId, device);
    }

    private void reading(String devId, long time, double kwh) {
        JSONObject reading = new JSONObject();
        reading.put("devId", devId);
        reading.put("time", time);
        reading.put("kwh", kwh);
        cloud.energyReadings.add(reading);
    }
}
