package com.tuya.smart.bluemesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.TuyaMerchantBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithPwdReqBean;
import com.tuya.smart.android.user.bean.TuyaUserRegisterReqBean;
import com.tuya.smart.android.user.bean.TuyaUserSimpleBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.user.callback.ITuyaUserLoginCallback;
import com.tuya.smart.android.user.callback.ITuyaUserResultCallback;
import com.tuya.smart.bluemesh.manager.MeshClientManager;
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.commonbiz.manager.OperateAndStatusMeshDevManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.TuyaSdk;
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
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MeshClientManagerTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer();
        cloud.start(0);
        System.setProperty(TuyaSmartNetWork.CLOUD_URL_PROPERTY, cloud.apiUrl());
        TuyaSdk.init((Application) RuntimeEnvironment.getApplication(), "key", "secret", "1.0", "1.0", null);
    }

    @After
    public void tearDown() {
        MeshClientManager.getInstance().onDestroy();
        System.clearProperty(TuyaSmartNetWork.CLOUD_URL_PROPERTY);
        cloud.stop();
    }

    @Test
    public void dataPointSentToAMeshNodeReachesItsDeviceListener() {
        long homeId = loginWithHome();
        AtomicReference<Object> created = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).createBlueMesh("tymesh1", new ITuyaResultCallback<BlueMeshBean>() {
            @Override
            public void onSuccess(BlueMeshBean result) {
                created.set(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                created.set(errorCode);
            }
        });
        String meshId = ((BlueMeshBean) await(created)).getMeshId();

        // a light paired into the mesh, as the pairing part stores it in the cloud
        JSONObject light = new JSONObject();
        light.put("devId", "meshLight");
        light.put("homeId", homeId);
        light.put("meshId", meshId);
        light.put("nodeId", "0a00");
        light.put("bleMesh", true);
        JSONObject dps = new JSONObject();
        dps.put("1", false);
        light.put("dps", dps);
        cloud.devices.put("meshLight", light);
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                detail.set(bean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                detail.set(errorCode);
            }
        });
        List<BlueMeshBean> meshes = ((HomeBean) await(detail)).getMeshList();
        assertEquals(meshId, meshes.get(0).getMeshId());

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

        assertEquals("meshLight {\"1\":true}", await(received));
        assertEquals(true, cloud.devices.get("meshLight").getJSONObject("dps").get("1"));
        assertEquals(true, TuyaHomeSdk.getDataInstance().getDp("meshLight", "1"));
    }

    private long loginWithHome() {
        TuyaUserRegisterReqBean register = new TuyaUserRegisterReqBean();
        register.setCountryCode("1");
        register.setUsername("mesh@example.com");
        register.setPassword("Secret123");
        AtomicReference<Object> done = new AtomicReference<>();
        TuyaHomeSdk.getUserInstance().register(register, new ITuyaUserResultCallback<TuyaUserSimpleBean>() {
            @Override
            public void onSuccess(TuyaUserSimpleBean result) {
                done.set(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                done.set(errorCode);
            }
        });
        await(done);
        TuyaUserLoginWithPwdReqBean login = new TuyaUserLoginWithPwdReqBean();
        login.setCountryCode("1");
        login.setUsername("mesh@example.com");
        login.setPassword("Secret123");
        AtomicReference<Object> loggedIn = new AtomicReference<>();
        TuyaHomeSdk.getUserInstance().loginWithPassword(login, new ITuyaUserLoginCallback<User>() {
            @Override
            public void onPreLogin(List<TuyaMerchantBean> merchantList) {
            }

            @Override
            public void onSuccess(User result) {
                loggedIn.set(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                loggedIn.set(errorCode);
            }
        });
        assertTrue(await(loggedIn) instanceof User);
        AtomicReference<Object> home = new AtomicReference<>();
        TuyaHomeSdk.getHomeManagerInstance().createHome("Office", "30.1", "", "120.2", 1, new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                home.set(bean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                home.set(errorCode);
            }
        });
        return ((HomeBean) await(home)).getHomeId();
    }

    private static Object await(AtomicReference<Object> ref) {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("no answer in time", ref.get());
        return ref.get();
    }
}
