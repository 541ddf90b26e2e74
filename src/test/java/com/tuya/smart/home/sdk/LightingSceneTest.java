package com.tuya.smart.home.sdk;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.os.lighting.TuyaCommercialLightingScene;
import com.tuya.smart.home.sdk.api.ITuyaLightingSceneManager;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.sdk.api.IResultCallback;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LightingSceneTest {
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
    public void scheduleCreatedIsListedApartFromLinkagesAndRuns() {
        long homeId = SceneAndTimerTest.loginWithHome();
        JSONObject light = new JSONObject();
        light.put("devId", "light1");
        light.put("homeId", homeId);
        // The singleton map cannot be changed, so it is copied into a HashMap; that leaves dp 1
        // writable when the schedule runs.
        light.put("dps", new JSONObject(new HashMap<String, Object>(Collections.singletonMap("1", false))));
        cloud.devices.put("light1", light);

        // The one action sends dp 1 = true to light1.
        SceneTask task = new SceneTask();
        task.setEntityId("light1");
        task.setActionExecutor("dpIssue");
        task.setExecutorProperty(Collections.<String, Object>singletonMap("1", true));
        List<SceneTask> tasks = new ArrayList<>();
        tasks.add(task);
        SceneBean schedule = new SceneBean();
        schedule.setName("Morning");
        schedule.setActions(tasks);
        ITuyaLightingSceneManager manager = TuyaCommercialLightingScene.getSceneManager();
        AtomicReference<Object> created = new AtomicReference<>();
        manager.createSchedule(homeId, schedule, new SceneAndTimerTest.Result<SceneBean>(created));
        String scheduleId = ((SceneBean) await(created)).getId();

        AtomicReference<Object> schedules = new AtomicReference<>();
        manager.getScheduleList(homeId, new SceneAndTimerTest.Result<ArrayList<SceneBean>>(schedules));
        // The schedule is counted as a schedule only, so the linkage list of the same home stays
        // empty.
        assertEquals(1, ((List<?>) await(schedules)).size());
        AtomicReference<Object> linkages = new AtomicReference<>();
        manager.getLinkageList(homeId, new SceneAndTimerTest.Result<ArrayList<SceneBean>>(linkages));
        assertEquals(0, ((List<?>) await(linkages)).size());

        AtomicReference<Object> ran = new AtomicReference<>();
        TuyaCommercialLightingScene.newScene(scheduleId).executeScene(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ran.set(code);
            }

            @Override
            public void onSuccess() {
                ran.set(Boolean.TRUE);
            }
        });
        assertEquals(Boolean.TRUE, await(ran));
        // The light object is the cloud's own record, so this reads what running the schedule
        // wrote.
        assertEquals(true, light.getJSONObject("dps").get("1"));
    }
}
