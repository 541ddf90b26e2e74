/*
 * Tests batch provisioning of nodes that start in the default network with the factory keys, where
 * only one node is on the radio and another is its neighbour. A list of search results goes to the
 * activator built through the home SDK's blue mesh config. Listener results are kept in a map
 * keyed by MAC, holding a DeviceBean on success or the error code string on error, and onFinish
 * ends the wait. The assertions check that each node left the default network, uses the SDK's node
 * id as its address, and is stored both in the cloud and in the SDK cache. The second test adds a
 * third node only after the first round's wait, and expects it provisioned as well.
 */
package com.tuya.sdk.sigmesh.fast;

import static com.tuya.sdk.sigmesh.SigMeshLocalTest.await;
import static com.tuya.sdk.sigmesh.SigMeshLocalTest.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.ble.BleRadio;
import com.tuya.sdk.sigmesh.util.UuidInfo;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.TuyaSigMeshActivatorBuilder;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;
import com.valrerix.ble.SigMeshNodeStandIn;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/** Fast batch provisioning, as the pairing's mesh add starts it through the SDK's mesh config. */
@RunWith(RobolectricTestRunner.class)
public class SigMeshFastActivatorTest {
    /**
     * Started per test; read after provisioning to check the device records it received.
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

    /**
     * The product id is passed as bytes, and the test later expects the cloud record to hold it as
     * the string "meshlamp".
     */
    private static SigMeshSearchDeviceBean found(String mac) {
        SigMeshSearchDeviceBean bean = new SigMeshSearchDeviceBean();
        bean.setMacAdress(mac);
        bean.setProductId("meshlamp".getBytes());
        return bean;
    }

    @Test
    public void devicesOfTheDefaultNetworkAreMovedIntoTheMeshAndRegistered() {
        long homeId = SceneAndTimerTest.loginWithHome();
        AtomicReference<Object> created = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).createSigMesh(into(created));
        SigMeshBean mesh = (SigMeshBean) await(created);
        // Both nodes start with FACTORY_NET_KEY and FACTORY_APP_KEY and a last argument of true,
        // unlike the mesh keys and false in SigMeshLocalTest. The assertions below expect them out
        // of the default network at the end.
        SigMeshNodeStandIn linked = new SigMeshNodeStandIn("DC:23:4D:00:60:01", SigMeshFastActivator.FACTORY_NET_KEY, SigMeshFastActivator.FACTORY_APP_KEY, 0x0101, true);
        SigMeshNodeStandIn farther = new SigMeshNodeStandIn("DC:23:4D:00:60:02", SigMeshFastActivator.FACTORY_NET_KEY, SigMeshFastActivator.FACTORY_APP_KEY, 0x0102, true);
        linked.addNeighbour(farther);
        BleRadio.place(linked);

        List<SearchDeviceBean> devices = new ArrayList<>();
        devices.add(found("DC:23:4D:00:60:01"));
        devices.add(found("DC:23:4D:00:60:02"));
        // No placed node has this MAC, so it never answers the search.
        devices.add(found("DC:23:4D:00:60:09"));
        final Map<String, Object> results = new ConcurrentHashMap<>();
        final AtomicReference<Object> finished = new AtomicReference<>();
        TuyaHomeSdk.getTuyaBlueMeshConfig().newSigActivator(new TuyaSigMeshActivatorBuilder()
                .setSearchDeviceBeans(devices).setSigMeshBean(mesh).setTimeOut(60)
                .setTuyaBlueMeshActivatorListener(new ITuyaBlueMeshActivatorListener() {
                    @Override
                    public void onSuccess(String mac, DeviceBean deviceBean) {
                        results.put(mac, deviceBean);
                    }

                    @Override
                    public void onError(String mac, String errorCode, String errorMsg) {
                        results.put(mac, errorCode);
                    }

                    @Override
                    public void onFinish() {
                        finished.set(true);
                    }
                })).startActivator();
        // Results are read only after onFinish, so every MAC must already have its entry.
        await(finished);

        for (SigMeshNodeStandIn node : new SigMeshNodeStandIn[]{linked, farther}) {
            DeviceBean device = (DeviceBean) results.get(node.getMac());
            assertFalse(node.isInDefaultNetwork());
            // The node id is a hex string: "0101" parses to 0x0101, which must equal the address
            // the node now holds.
            assertEquals(Integer.parseInt(device.getNodeId(), 16), node.getAddress());
            JSONObject inCloud = cloud.devices.get(device.getDevId());
            assertEquals(mesh.getMeshId(), inCloud.getString("meshId"));
            assertEquals("meshlamp", inCloud.getString("productId"));
            assertEquals(device, TuyaHomeSdk.getDataInstance().getDeviceBean(device.getDevId()));
        }
        // the device that never answered the search is reported failed
        assertEquals(String.class, results.get("DC:23:4D:00:60:09").getClass());
    }

    @Test
    public void aDeviceThatAnswersTheSearchAfterTheWaitIsProvisionedInTheNextRound() throws Exception {
        long homeId = SceneAndTimerTest.loginWithHome();
        AtomicReference<Object> created = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).createSigMesh(into(created));
        SigMeshBean mesh = (SigMeshBean) await(created);
        SigMeshNodeStandIn linked = new SigMeshNodeStandIn("DC:23:4D:00:61:01", SigMeshFastActivator.FACTORY_NET_KEY, SigMeshFastActivator.FACTORY_APP_KEY, 0x0201, true);
        SigMeshNodeStandIn farther = new SigMeshNodeStandIn("DC:23:4D:00:61:02", SigMeshFastActivator.FACTORY_NET_KEY, SigMeshFastActivator.FACTORY_APP_KEY, 0x0202, true);
        // Not yet a neighbour of the linked node, so it cannot hear the first search.
        SigMeshNodeStandIn late = new SigMeshNodeStandIn("DC:23:4D:00:61:03", SigMeshFastActivator.FACTORY_NET_KEY, SigMeshFastActivator.FACTORY_APP_KEY, 0x0203, true);
        linked.addNeighbour(farther);
        BleRadio.place(linked);

        List<SearchDeviceBean> devices = new ArrayList<>();
        for (SigMeshNodeStandIn node : new SigMeshNodeStandIn[]{linked, farther, late}) {
            devices.add(found(node.getMac()));
        }
        final Map<String, Object> results = new ConcurrentHashMap<>();
        final AtomicReference<Object> finished = new AtomicReference<>();
        TuyaHomeSdk.getTuyaBlueMeshConfig().newSigActivator(new TuyaSigMeshActivatorBuilder()
                .setSearchDeviceBeans(devices).setSigMeshBean(mesh).setTimeOut(60)
                .setTuyaBlueMeshActivatorListener(new ITuyaBlueMeshActivatorListener() {
                    @Override
                    public void onSuccess(String mac, DeviceBean deviceBean) {
                        results.put(mac, deviceBean);
                    }

                    @Override
                    public void onError(String mac, String errorCode, String errorMsg) {
                        results.put(mac, errorCode);
                    }

                    @Override
                    public void onFinish() {
                        finished.set(true);
                    }
                })).startActivator();
        // the wait for answers runs out and the batch found so far is provisioned
        for (int i = 0; i < 400 && !results.containsKey(farther.getMac()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // only now does the third device hear the search, and answers it
        linked.addNeighbour(late);
        // Replays into the linked node the first write it received on the provisioning data-in
        // characteristic, so the search is heard again now that the late node is reachable.
        linked.onWrite(UuidInfo.MESH_PROVISION_UUID, UuidInfo.MESH_PROVISION_DATA_IN, linked.getWritten().get(0));
        await(finished);

        for (SigMeshNodeStandIn node : new SigMeshNodeStandIn[]{linked, farther, late}) {
            // All three must end as DeviceBean, so the late node succeeded and was not reported as
            // an error.
            assertEquals(DeviceBean.class, results.get(node.getMac()).getClass());
            assertFalse(node.isInDefaultNetwork());
        }
    }
}
