/*
 * Checks that shifting the current home makes the global mesh manager link the phone to that
 * home's SIG mesh through a node in radio reach. The test creates the mesh and a lamp node in the
 * cloud and loads the home. It then places a node on the radio with the mesh's keys, advertises it
 * with the proxy UUID and switches the current family. The test pumps the main looper until the
 * mesh cache shows a connected mesh, and tearDown clears every piece of this static state.
 */
package com.tuya.smart.bluemesh;

import static com.tuya.sdk.sigmesh.SigMeshLocalTest.await;
import static com.tuya.sdk.sigmesh.SigMeshLocalTest.into;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.ble.BleRadio;
import com.tuya.sdk.bluemesh.mesh.TuyaBlueMeshCache;
import com.tuya.sdk.sigmesh.TuyaSigMeshConnect;
import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.sdk.sigmesh.util.UuidInfo;
import com.tuya.sdk.tuyamesh.blemesh.search.BlueMeshSearch;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest;
import com.tuya.smart.sdk.bean.SigMeshBean;
import com.valrerix.ble.SigMeshNodeStandIn;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** From the app's start, the mesh manager links the phone to the current home's SIG mesh in reach. */
@RunWith(RobolectricTestRunner.class)
public class MeshGlobalManagerTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startFrameworkAndCloud();
    }

    @After
    public void tearDown() {
        // The observer, connection and reach settings are static, so each one is reset here to
        // keep later tests from seeing this mesh.
        MeshGlobalManager.getInstance().unRegisterFamilyShiftObserver();
        TuyaSigMeshConnect.getInstance().stopConnect();
        BlueMeshSearch.putInReach(null, null);
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void currentHomesSigMeshIsLinkedThroughANodeInReach() {
        long homeId = SceneAndTimerTest.loginWithHome();
        AtomicReference<Object> created = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).createSigMesh(into(created));
        SigMeshBean mesh = (SigMeshBean) await(created);
        JSONObject lamp = new JSONObject();
        lamp.put("devId", "lamp7");
        lamp.put("homeId", homeId);
        lamp.put("meshId", mesh.getMeshId());
        lamp.put("nodeId", "0007");
        // The cloud stores the MAC in lower case without colons, while the radio and advert use
        // the colon form. The manager must match the two.
        lamp.put("mac", "dc234d007007");
        cloud.devices.put("lamp7", lamp);
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);
        // The radio node gets the mesh's network key and app key, so it belongs to the mesh
        // created above.
        BleRadio.place(new SigMeshNodeStandIn("DC:23:4D:00:70:07", mesh.getNetWorkkey(), mesh.getAppkey(), 7, false));
        SearchDeviceBean advert = new SearchDeviceBean();
        advert.setMacAdress("DC:23:4D:00:70:07");
        // The advert carries the proxy service UUID, which is what the search listens for.
        BlueMeshSearch.putInReach(advert, UuidInfo.MESH_PROXY_UUID);

        ((AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName()))
                .shiftCurrentFamily(homeId, "Office");
        TuyaSigMeshBean linked = null;
        // the manager's search gathers the MACs it hears for two seconds before it asks the cloud
        for (int i = 0; i < 600 && linked == null; i++) {
            // Each pass advances the main looper by 100 ms of virtual time and sleeps 10 ms of
            // real time for background threads. That allows up to 60 virtual seconds before the
            // loop gives up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            linked = TuyaBlueMeshCache.getInstance().getTuyaSigMesh(mesh.getMeshId());
        }
        // The linked mesh's provisioned node carries the MAC of the node placed in reach.
        assertEquals("DC:23:4D:00:70:07", linked.getProvisionedMeshNode().getNodeMac());
    }
}
