/*
 * Checks that the registered mesh service carries reports and commands for a mesh device. setUp
 * registers an account on the local cloud, logs in twice for two sessions and makes the first one
 * current. It then creates a home and places a mesh node in the cloud's device table. One test
 * publishes from the second session and expects the status manager's listener to receive the
 * change; the other sends a command through the manager and expects success.
 */
package com.tuya.smart.bluemesh;

import static com.tuya.smart.home.sdk.CloudSupport.call;
import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.commonbiz.manager.OperateAndStatusMeshDevManager;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest;
import com.tuya.smart.mesh.BlueMeshService;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The registered mesh service carries a mesh device's reports to its status manager. */
@RunWith(RobolectricTestRunner.class)
public class BlueMeshServiceTest {
    private CloudServer cloud;
    private String otherPhone;
    private long homeId;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startFrameworkAndCloud();
        call(cloud, "tuya.m.user.username.register", null, "username", "mesh@example.com", "password", "Secret123", "countryCode", "1");
        User user = login();
        // A second login to the same account yields a separate session. Data points published with
        // it arrive at the first session as reports from elsewhere.
        otherPhone = login().getSid();
        TuyaHomeSdk.getUserInstance().saveUser(user);
        homeId = call(cloud, "tuya.m.location.add", user.getSid(), "name", "Office").getJSONObject("result").getLongValue("homeId");
        JSONObject node = new JSONObject();
        node.put("devId", "node1");
        node.put("homeId", homeId);
        node.put("meshId", "mesh1");
        node.put("nodeId", "0001");
        // The node is written straight into the cloud's device table; its mesh id and node id are
        // what make it a mesh device.
        cloud.devices.put("node1", node);
    }

    @After
    public void tearDown() {
        // Clears the current user so the next test starts logged out.
        TuyaHomeSdk.getUserInstance().saveUser(null);
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void meshDeviceReportReachesTheStatusManagerThroughTheService() {
        assertTrue(MicroContext.getServiceManager().findServiceByInterface(BlueMeshService.class.getName()) instanceof BlueMeshServiceImpl);
        final AtomicReference<Object> update = new AtomicReference<>();
        DeviceBean device = new DeviceBean();
        device.setDevId("node1");
        // The listener joins device id and data-point JSON with a space. The test splits on that
        // space, which works because this payload contains none.
        OperateAndStatusMeshDevManager manager = new OperateAndStatusMeshDevManager(device, new OnDeviceStatusListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                update.set(devId + " " + dpStr);
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
            }
        });
        call(cloud, "tuya.m.device.dp.publish", otherPhone, "devId", "node1", "dps", "{\"1\":true}");
        String[] got = ((String) await(update)).split(" ");
        assertEquals("node1", got[0]);
        assertEquals(true, JSON.parseObject(got[1]).getBoolean("1"));
        manager.onDestroy();
    }

    @Test
    public void switchingAMeshDeviceAnswersTheCaller() {
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);
        // No status listener is needed here, since only the publish callback is checked.
        OperateAndStatusMeshDevManager manager = new OperateAndStatusMeshDevManager(TuyaHomeSdk.getDataInstance().getDeviceBean("node1"), null);
        final AtomicReference<Object> answer = new AtomicReference<>();
        manager.publishDps("{\"1\":true}", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                answer.set(code);
            }

            @Override
            public void onSuccess() {
                answer.set("sent");
            }
        });
        assertEquals("sent", await(answer));
        manager.onDestroy();
    }

    /**
     * Logs in with the account registered in setUp and parses the "result" object into a User.
     */
    private User login() {
        return call(cloud, "tuya.m.user.username.password.login", null, "username", "mesh@example.com", "password", "Secret123", "countryCode", "1")
                .getObject("result", User.class);
    }
}
