/*
 * Checks that data-point changes published by a second login of the same account reach the
 * listeners of the first. setUp starts only the cloud, registers a user, logs in twice, saves the
 * first login as the SDK's user and adds a home. One test publishes a device data point with the
 * second login's sid and waits for the status listener of an OperateAndStatusWifiDevManager; the
 * other adds a group in the home, publishes a group data point and waits for an area listener
 * registered with TuyaAreaModule. tearDown clears the saved user before stopping the cloud.
 */
package com.tuya.smart.commonbiz.manager;

import static com.tuya.smart.home.sdk.CloudSupport.call;
import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.sdk.area.TuyaAreaModule;
import com.tuya.smart.sdk.api.area.IAreaListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** A switch made by another phone of the account reaches the device's status listener. */
@RunWith(RobolectricTestRunner.class)
public class DpPushTest {
    private CloudServer cloud;
    private User user;
    /**
     * The second login's sid, standing for the account's other phone, is used only as the
     * publisher.
     */
    private String otherPhone;
    private long homeId;

    @Before
    public void setUp() throws Exception {
        // Only the cloud is started here, not the framework, so the current user has to be set by
        // hand below.
        cloud = CloudSupport.startCloud();
        call(cloud, "tuya.m.user.username.register", null, "username", "dp@example.com", "password", "Secret123", "countryCode", "1");
        user = login();
        otherPhone = login().getSid();
        // Saving the first login makes it the SDK's current user, whose account the pushes below
        // are delivered to.
        TuyaHomeSdk.getUserInstance().saveUser(user);
        homeId = call(cloud, "tuya.m.location.add", user.getSid(), "name", "Office").getJSONObject("result").getLongValue("homeId");
    }

    @After
    public void tearDown() {
        // Cleared so a later test does not start with this user still logged in.
        TuyaHomeSdk.getUserInstance().saveUser(null);
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void otherPhonesSwitchReachesTheStatusListener() {
        JSONObject lamp = new JSONObject();
        lamp.put("devId", "lamp1");
        lamp.put("homeId", homeId);
        cloud.devices.put("lamp1", lamp);

        final AtomicReference<Object> update = new AtomicReference<>();
        DeviceBean device = new DeviceBean();
        device.setDevId("lamp1");
        // The manager and its listener exist before the publish, so the push has somewhere to
        // land; onDestroy at the end releases it.
        OperateAndStatusWifiDevManager manager = new OperateAndStatusWifiDevManager(device, new OnDeviceStatusListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                // Joined with one space and split again later; this works because "lamp1" and the
                // dps text {"1":true} contain no spaces.
                update.set(devId + " " + dpStr);
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
            }
        });
        call(cloud, "tuya.m.device.dp.publish", otherPhone, "devId", "lamp1", "dps", "{\"1\":true}");

        String[] got = ((String) await(update)).split(" ");
        assertEquals("lamp1", got[0]);
        assertEquals(true, JSON.parseObject(got[1]).getBoolean("1"));
        manager.onDestroy();
    }

    @Test
    public void otherPhonesGroupSwitchReachesTheAreaListener() {
        JSONObject body = new JSONObject();
        body.put("a", "tuya.m.device.group.add");
        body.put("sid", user.getSid());
        body.put("gid", homeId);
        body.put("postData", JSON.parseObject("{\"name\":\"Hall\",\"productId\":\"p1\"}"));
        // The group is added with a hand-built body, gid being the home and postData a JSON
        // object; the result's id is the new group's id, which the area listener reports as its
        // area id.
        long groupId = cloud.dispatch(body).getJSONObject("result").getLongValue("id");

        final AtomicReference<Object> update = new AtomicReference<>();
        IAreaListener listener = new IAreaListener() {
            @Override
            public void onDpUpdate(long areaId, String dpData) {
                // areaId is a long, so its text has to match String.valueOf(groupId) for the first
                // assertion.
                update.set(areaId + " " + dpData);
            }
        };
        TuyaAreaModule.getInstance().registerAreaListener(listener);
        call(cloud, "tuya.m.device.group.dp.publish", otherPhone, "groupId", String.valueOf(groupId), "dps", "{\"1\":true}");

        String[] got = ((String) await(update)).split(" ");
        assertEquals(String.valueOf(groupId), got[0]);
        assertEquals(true, JSON.parseObject(got[1]).getBoolean("1"));
        // Unregistered so the listener does not outlive this test inside the TuyaAreaModule
        // singleton.
        TuyaAreaModule.getInstance().unRegisterAreaListener(listener);
    }

    /**
     * Called twice in setUp; both logins use the account registered there.
     */
    private User login() {
        return call(cloud, "tuya.m.user.username.password.login", null, "username", "dp@example.com", "password", "Secret123", "countryCode", "1")
                .getObject("result", User.class);
    }
}
