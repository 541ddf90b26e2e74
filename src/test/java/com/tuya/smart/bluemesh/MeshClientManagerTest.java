/*
 * Checks that a data point sent to a node of a classic mesh comes back to the listener registered
 * for that node. The test creates a mesh in a logged-in home and puts a light with that mesh's id
 * into the cloud. It loads the home detail so the mesh and device reach the SDK, then starts the
 * mesh client and registers the listener before publishing. The test then expects the change in
 * the listener, the cloud record and the SDK cache.
 */
package com.tuya.smart.bluemesh;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.bluemesh.manager.MeshClientManager;
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.commonbiz.manager.OperateAndStatusMeshDevManager;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest.HomeResult;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MeshClientManagerTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        // The mesh client is a singleton, so it is torn down after each test to keep mesh state
        // from carrying over.
        MeshClientManager.getInstance().onDestroy();
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void dataPointSentToAMeshNodeReachesItsDeviceListener() {
        long homeId = SceneAndTimerTest.loginWithHome();
        AtomicReference<Object> created = new AtomicReference<>();
        // The mesh is created through the home API so that the cloud assigns its id; the light
        // below must use the same id.
        TuyaHomeSdk.newHomeInstance(homeId).createBlueMesh("tymesh1", new SceneAndTimerTest.Result<BlueMeshBean>(created));
        String meshId = ((BlueMeshBean) await(created)).getMeshId();

        // a light paired into the mesh, as the pairing part stores it in the cloud
        JSONObject light = new JSONObject();
        light.put("devId", "meshLight");
        light.put("homeId", homeId);
        light.put("meshId", meshId);
        light.put("nodeId", "0a00");
        // The bleMesh flag marks the light as a classic mesh node; its starting value for data
        // point 1 is false.
        light.put("bleMesh", true);
        JSONObject dps = new JSONObject();
        dps.put("1", false);
        light.put("dps", dps);
        cloud.devices.put("meshLight", light);
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new HomeResult(detail));
        List<BlueMeshBean> meshes = ((HomeBean) await(detail)).getMeshList();
        assertEquals(meshId, meshes.get(0).getMeshId());

        // The client must be started on the mesh before listeners for its nodes are registered and
        // before anything is published to them.
        MeshClientManager.getInstance().initMesh(meshes.get(0));
        AtomicReference<Object> received = new AtomicReference<>();
        MeshClientManager.getInstance().registerMeshDevListener("meshLight", new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                received.set(devId + " " + dpStr);
            }

            @Override
            public void onRemoved(String devId) {
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
            }
        });
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean("meshLight");
        assertNotNull(device);
        // The publish goes through a separate device manager, yet the listener registered on the
        // mesh client receives it. A null callback is passed because the outcome is checked
        // through the listener, the cloud and the cache.
        new OperateAndStatusMeshDevManager(device, new OnDeviceStatusListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
            }
        }).publishDps("{\"1\":true}", null);

        // Data point 1 turns true in all three places: the listener's message, the cloud's stored
        // record, and the SDK's cached value.
        assertEquals("meshLight {\"1\":true}", await(received));
        assertEquals(true, cloud.devices.get("meshLight").getJSONObject("dps").get("1"));
        assertEquals(true, TuyaHomeSdk.getDataInstance().getDp("meshLight", "1"));
    }
}
