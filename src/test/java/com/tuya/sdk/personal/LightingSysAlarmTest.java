package com.tuya.sdk.personal;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.SceneAndTimerTest.Result;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.SysAlarmCountsBean;
import com.tuya.smart.lighting.sdk.bean.SysAlarmListBean;
import com.tuya.smart.sdk.api.ILightingSysAlarm;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LightingSysAlarmTest {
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
    public void alarmsAreListedNewestFirstCountedAndDismissed() {
        long projectId = SceneAndTimerTest.loginWithHome();
        alarm("a1", projectId, 1, "Smoke", 1000);
        alarm("a2", projectId, 1, "Water leak", 2000);
        alarm("e1", projectId, 2, "Offline", 1500);
        ILightingSysAlarm alarms = TuyaLightingKitSDK.getInstance().getSysAlarmInstance();

        AtomicReference<Object> list = new AtomicReference<>();
        alarms.getSysAlarmList(projectId, 1, 20, 1, new Result<>(list));
        assertEquals("Water leak", ((SysAlarmListBean) await(list)).getList().get(0).getAlarmEvent());
        AtomicReference<Object> dismissed = new AtomicReference<>();
        alarms.dismissAlarm(projectId, "a2", new Result<>(dismissed));
        assertEquals(Boolean.TRUE, await(dismissed));
        AtomicReference<Object> counts = new AtomicReference<>();
        alarms.getUnhandledAlarmCounts(projectId, new Result<>(counts));
        SysAlarmCountsBean unhandled = (SysAlarmCountsBean) await(counts);
        assertEquals(1, unhandled.getAlarm());
        assertEquals(1, unhandled.getException());
    }

    private void alarm(String relationId, long projectId, int type, String event, long time) {
        JSONObject alarm = new JSONObject();
        alarm.put("relationId", relationId);
        alarm.put("homeId", projectId);
        alarm.put("alarmType", type);
        alarm.put("alarmEvent", event);
        alarm.put("alarmTime", time);
        cloud.sysAlarms.add(alarm);
    }
}
