package com.tuya.smart.home.sdk;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.commonbiz.api.OnGroupStatusListener;
import com.tuya.smart.commonbiz.manager.OperateAndStatusGroupManager;
import com.tuya.smart.group.usecase.model.wifi.GroupStandardWifiDeviceListModel;
import com.tuya.smart.group.usecase.model.zigbee.ZigbeeControllerGroupModel;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // Only the cloud is started; the tests here need no framework services or routes.
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void wifiGroupCreatedSwitchesItsLights() {
        long homeId = SceneAndTimerTest.loginWithHome();
        // The returned objects are the cloud's own records, so after publishing they show what the
        // cloud wrote to each device.
        JSONObject hall1 = light("hall1", homeId, "p1");
        JSONObject hall2 = light("hall2", homeId, "p1");
        light("fan", homeId, "p2");
        GroupStandardWifiDeviceListModel model = new GroupStandardWifiDeviceListModel(RuntimeEnvironment.getApplication(), null);

        AtomicReference<Object> offered = new AtomicReference<>();
        // Only hall1 and hall2 have product p1, so the fan is not offered; offered devices start
        // unchecked.
        model.queryWifiGroupDeviceList(homeId, "p1", -1L, new SceneAndTimerTest.Result<List<GroupDeviceBean>>(offered));
        List<?> devices = (List<?>) await(offered);
        assertEquals(2, devices.size());
        assertFalse(((GroupDeviceBean) devices.get(0)).isChecked());

        AtomicReference<Object> created = new AtomicReference<>();
        model.createWifiGroup(homeId, "Hall", "p1", Arrays.asList("hall1", "hall2"), new SceneAndTimerTest.Result<Long>(created));
        long groupId = (Long) await(created);

        AtomicReference<Object> heard = new AtomicReference<>();
        // The manager is built from the group bean the SDK cached when the group was created; the
        // listener keeps the last dp string it hears.
        OperateAndStatusGroupManager manager = new OperateAndStatusGroupManager(
                TuyaHomeSdk.getDataInstance().getGroupBean(groupId), new OnGroupStatusListener() {
            @Override
            public void onDpUpdate(long id, String dpStr) {
                heard.set(dpStr);
            }

            @Override
            public void onGroupInfoUpdate(long id) {
            }
        });
        AtomicReference<Object> sent = new AtomicReference<>();
        manager.publishDps("{\"1\":true}", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                sent.set(code);
            }

            @Override
            public void onSuccess() {
                sent.set(Boolean.TRUE);
            }
        });
        // Sending must succeed before the dp report is awaited; the dp then appears on both lights
        // and on the cached group bean.
        assertEquals(Boolean.TRUE, await(sent));
        assertTrue(((String) await(heard)).contains("\"1\":true"));
        assertEquals(true, hall1.getJSONObject("dps").get("1"));
        assertEquals(true, hall2.getJSONObject("dps").get("1"));
        assertEquals(true, TuyaHomeSdk.getDataInstance().getGroupBean(groupId).getDps().get("1"));
        // Releases the manager once the checks are done.
        manager.onDestroy();
    }

    @Test
    public void gatewayZigbeeGroupTakesItsSubDevicesOnly() {
        long homeId = SceneAndTimerTest.loginWithHome();
        light("gw", homeId, "gateway");
        // sub1 hangs under the gateway through parentId; lonely has no parent.
        light("sub1", homeId, "p1").put("parentId", "gw");
        light("lonely", homeId, "p1");
        AtomicReference<Object> answer = new AtomicReference<>();
        ZigbeeControllerGroupModel model = new ZigbeeControllerGroupModel(RuntimeEnvironment.getApplication(),
                new SafeHandler(Looper.getMainLooper(), msg -> {
                    answer.set(msg.what == ZigbeeControllerGroupModel.WHAT_ADD_ZIGBEE_DEVICE_GROUP_SUCCESS ? ((Result) msg.obj).getObj() : msg.what);
                    return true;
                }));
        model.addGateWayZigbeeGroup("gw", "8001", Arrays.asList("sub1", "lonely"));
        ZigbeeGroupCreateResultBean result = (ZigbeeGroupCreateResultBean) await(answer);
        assertEquals(Arrays.asList("sub1"), result.getSuccess());
        // Only the gateway's sub-device joins; the device without that parent is reported as
        // failed.
        assertEquals(Arrays.asList("lonely"), result.getFailure());
    }

    /**
     * Adds a device to the cloud under devId with the same name, the given home and product, and
     * dp 1 off. It returns the stored object itself, so callers can add fields such as parentId or
     * read its dps later.
     */
    private JSONObject light(String devId, long homeId, String productId) {
        JSONObject device = new JSONObject();
        device.put("devId", devId);
        device.put("name", devId);
        device.put("homeId", homeId);
        device.put("productId", productId);
        JSONObject dps = new JSONObject();
        dps.put("1", false);
        device.put("dps", dps);
        cloud.devices.put(devId, device);
        return device;
    }
}
