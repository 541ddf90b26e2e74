/*
 * Drives the lighting SDK's repair manager against a CloudServer seeded in each test: a fault type
 * and a device go into the server's collections, a ticket is opened with the first fault type
 * returned, listed as open, and then finished. Each SDK call reports to a Result that fills an
 * AtomicReference, and await reads that reference, so every step has its answer before the next
 * one starts.
 */
package com.tuya.smart.lighting.sdk.repair;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.SceneAndTimerTest.Result;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.repair.bean.RepairFaultTypeBean;
import com.tuya.smart.lighting.sdk.repair.bean.RepairListBean;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LightingRepairTest {
    /**
     * A new server for each test, started in setUp and stopped in tearDown, so the seeded
     * collections never carry over into another test.
     */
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
    public void aTicketForADeviceIsOpenedListedAndFinished() {
        // The home id returned by loginWithHome is used as the project id in every repair call.
        long projectId = SceneAndTimerTest.loginWithHome();
        // The value text here is what the listed ticket must later show as its type description.
        cloud.repairFaultTypes.add(JSON.parseObject("{\"code\":\"off\",\"value\":\"Light stays off\"}"));
        JSONObject lamp = new JSONObject();
        lamp.put("devId", "repairLamp");
        lamp.put("name", "Desk lamp");
        lamp.put("homeId", projectId);
        // Keyed by devId, so that a ticket for "repairLamp" can show this device's name.
        cloud.devices.put("repairLamp", lamp);
        ILightingRepairManager repairs = TuyaLightingKitSDK.getInstance().getRepairManager();

        AtomicReference<Object> types = new AtomicReference<>();
        repairs.getRepairFaultTypeList(projectId, new Result<>(types));
        // Index 0 is the only fault type seeded above.
        RepairFaultTypeBean type = ((List<RepairFaultTypeBean>) await(types)).get(0);
        AtomicReference<Object> created = new AtomicReference<>();
        repairs.createRepairOrder(projectId, "repairLamp", "Flickers, then off", "", type.getCode(), new Result<>(created));
        // The ticket number from this callback is needed later to build the per-ticket instance.
        String ticketNo = (String) await(created);

        // Status 1 lists open tickets. Once the ticket is finished, status 1 is empty and status 2
        // holds it with state "finished".
        RepairListBean.ResultBean open = list(repairs, projectId, 1).get(0);
        assertEquals("Desk lamp", open.getDeviceName());
        assertEquals("Light stays off", open.getTicketTypeDesc());
        AtomicReference<Object> finished = new AtomicReference<>();
        // Finishing goes through an instance built from the project id and ticket number, not
        // through the manager.
        TuyaLightingKitSDK.getInstance().newRepairInstance(projectId, ticketNo)
                .finishRepairOrder("repairLamp", "Replaced the driver", "", new Result<>(finished));
        await(finished);
        assertTrue(list(repairs, projectId, 1).isEmpty());
        assertEquals("finished", list(repairs, projectId, 2).get(0).getState());
    }

    /**
     * Reads page 1, holding up to 20 tickets of the given status, and returns its result list.
     */
    private static List<RepairListBean.ResultBean> list(ILightingRepairManager repairs, long projectId, int status) {
        AtomicReference<Object> page = new AtomicReference<>();
        repairs.getRepairList(projectId, 1, 20, status, new Result<>(page));
        return ((RepairListBean) await(page)).getResult();
    }
}
