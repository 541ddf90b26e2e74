/*
 * Checks that a SIG mesh sub-device activation for a home makes the in-process cloud create one
 * SIG mesh for that home and register it with the local SDK, then reports the searched device as
 * failed with the connect error. A fresh cloud is started before each test and stopped after it.
 * The listener writes into atomic references, which the test thread reads only after waiting for
 * onFinish.
 */
package com.tuya.smart.activator.core.usecase;

import static com.tuya.sdk.sigmesh.SigMeshLocalTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.sigmesh.connect.ConnectSigMesh;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder;
import com.tuya.smart.activator.core.api.listener.ITyMeshDeviceActiveListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SigMeshSubDeviceActiveUseCaseTest {
    /**
     * In-process cloud that the SDK calls in this test; its recorded homes are inspected after
     * activation.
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

    /** The home's SIG mesh is made in the cloud; the device, out of the radio's reach, then fails. */
    @Test
    public void activationCreatesTheHomesSigMeshThenReportsTheDeviceFailed() {
        // Logs in and creates a home; the activation and the cloud's new mesh are both tied to
        // this id.
        long homeId = SceneAndTimerTest.loginWithHome();
        SigMeshSearchDeviceBean found = new SigMeshSearchDeviceBean();
        // The MAC set here comes back as the error bean's id.
        found.setMacAdress("DC:23:4D:00:11:22");
        List<SearchDeviceBean> searched = new ArrayList<>();
        searched.add(found);
        // Callbacks may arrive on another thread, so results go through atomic references rather
        // than plain locals.
        AtomicReference<Object> error = new AtomicReference<>();
        AtomicReference<Object> finished = new AtomicReference<>();
        TyDeviceActiveBuilder builder = new TyDeviceActiveBuilder()
                .setHomeId(homeId)
                .setMeshSearchBeans(searched)
                .setListener(new ITyMeshDeviceActiveListener() {
                    @Override
                    public void onFinish() {
                        finished.set(Boolean.TRUE);
                    }

                    @Override
                    public void onFind(String devId) {
                    }

                    @Override
                    public void onBind(String devId) {
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                    }

                    @Override
                    public void onActiveError(TyDeviceActiveErrorBean errorBean) {
                        error.set(errorBean);
                    }

                    @Override
                    public void onActiveLimited(TyDeviceActiveLimitBean limitBean) {
                    }
                });

        // Runs asynchronously; the test waits on the finish flag below rather than on this call.
        new SigMeshSubDeviceActiveUseCase().start(builder);

        // Waits until onFinish sets the flag, so the error must already be recorded when it is
        // read on the next line.
        assertEquals(Boolean.TRUE, await(finished));
        // If onActiveError was never called this is null and the next line throws, failing the
        // test.
        TyDeviceActiveErrorBean failure = (TyDeviceActiveErrorBean) error.get();
        assertEquals("DC:23:4D:00:11:22", failure.getId());
        assertEquals(ConnectSigMesh.ERROR_CONNECT, failure.getErrCode());
        // Homes are keyed by home id; the mesh list is what the cloud stored for this home during
        // activation.
        JSONArray meshes = cloud.homes.get(homeId).getJSONArray("sigMeshList");
        // Exactly one mesh, so activating one device does not create duplicates.
        assertEquals(1, meshes.size());
        String meshId = ((JSONObject) meshes.get(0)).getString("meshId");
        // Checks only the network key's length, not its content.
        assertEquals(32, ((JSONObject) meshes.get(0)).getString("netWorkkey").length());
        // The local SDK must know the mesh under the same id the cloud gave it.
        assertNotNull(TuyaHomeSdk.getSigMeshInstance().getSigMeshBean(meshId));
    }
}
