package com.tuya.smart.bluemesh;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.bluemesh.manager.MeshClientManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest.HomeResult;
import com.tuya.smart.lighting.sdk.LightingDeviceTest.Done;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The home tab's start-up step ties the mesh to the current home: once the home's detail is in,
 * its mesh's node reports reach the device listeners of MeshClientManager; a home switch ends that.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshGlobalManagerTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startFrameworkAndCloud();
    }

    @After
    public void tearDown() {
        MeshGlobalManager.getInstance().unRegisterFamilyShiftObserver();
        MeshGlobalManager.getInstance().unregisterActivityLifecycle();
        MeshClientManager.getInstance().onDestroy();
        TuyaHomeSdk.getUserInstance().saveUser(null);
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void meshFollowsTheCurrentHome() {
        long homeId = SceneAndTimerTest.loginWithHome();
        AtomicReference<Object> created = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).createBlueMesh("Hall", new SceneAndTimerTest.Result<BlueMeshBean>(created));
        String meshId = ((BlueMeshBean) await(created)).getMeshId();
        JSONObject node = new JSONObject();
        node.put("devId", "hallLamp");
        node.put("homeId", homeId);
        node.put("meshId", meshId);
        node.put("nodeId", "0007");
        cloud.devices.put("hallLamp", node);
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new HomeResult(detail));
        assertEquals(1, ((HomeBean) await(detail)).getMeshList().size());

        holdBluetoothPermissions();
        new MeshTabLauncherPipeLine().run();
        shadowOf(Looper.getMainLooper()).idle();
        AbsFamilyService family = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        family.shiftCurrentFamily(homeId, "Office");
        AtomicReference<Object> report = new AtomicReference<>();
        MeshClientManager.getInstance().registerMeshDevListener("hallLamp", new Reports(report));

        TuyaHomeSdk.newBlueMeshDeviceInstance(meshId).publishDps("0007", "", "{\"1\":true}", new Done(new AtomicReference<>()));
        assertEquals("hallLamp {\"1\":true}", await(report));

        report.set(null);
        family.shiftCurrentFamily(0, "");
        AtomicReference<Object> published = new AtomicReference<>();
        TuyaHomeSdk.newBlueMeshDeviceInstance(meshId).publishDps("0007", "", "{\"1\":false}", new Done(published));
        await(published);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(report.get());
    }

    /** As a phone up to Android 11 grants the manifest's Bluetooth permissions at install. */
    private static void holdBluetoothPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        List<String> names = new ArrayList<>(Arrays.asList(info.requestedPermissions));
        names.add(Manifest.permission.BLUETOOTH);
        names.add(Manifest.permission.BLUETOOTH_ADMIN);
        int[] flags = info.requestedPermissionsFlags == null ? new int[names.size()]
                : Arrays.copyOf(info.requestedPermissionsFlags, names.size());
        flags[names.size() - 2] = PackageInfo.REQUESTED_PERMISSION_GRANTED;
        flags[names.size() - 1] = PackageInfo.REQUESTED_PERMISSION_GRANTED;
        info.requestedPermissions = names.toArray(new String[0]);
        info.requestedPermissionsFlags = flags;
    }

    private static final class Reports implements IDevListener {
        private final AtomicReference<Object> report;

        Reports(AtomicReference<Object> report) {
            this.report = report;
        }

        @Override
        public void onDpUpdate(String devId, String dpStr) {
            report.set(devId + " " + dpStr);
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
    }
}
