package com.tuya.smart.activator.core.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder;
import com.tuya.smart.activator.core.api.listener.ITyMeshDeviceActiveListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.TuyaMerchantBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithPwdReqBean;
import com.tuya.smart.android.user.bean.TuyaUserRegisterReqBean;
import com.tuya.smart.android.user.bean.TuyaUserSimpleBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.user.callback.ITuyaUserLoginCallback;
import com.tuya.smart.android.user.callback.ITuyaUserResultCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SigMeshSubDeviceActiveUseCaseTest {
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
        System.clearProperty(TuyaSmartNetWork.CLOUD_URL_PROPERTY);
        cloud.stop();
    }

    /** The home's SIG mesh is made in the cloud; the device then fails for want of a radio. */
    @Test
    public void activationCreatesTheHomesSigMeshThenReportsTheDeviceFailed() {
        long homeId = loginWithHome();
        SigMeshSearchDeviceBean found = new SigMeshSearchDeviceBean();
        found.setMacAdress("DC:23:4D:00:11:22");
        List<SearchDeviceBean> searched = new ArrayList<>();
        searched.add(found);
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

        new SigMeshSubDeviceActiveUseCase().start(builder);

        assertEquals(Boolean.TRUE, await(finished));
        TyDeviceActiveErrorBean failure = (TyDeviceActiveErrorBean) error.get();
        assertEquals("DC:23:4D:00:11:22", failure.getId());
        assertEquals("NO_BLUETOOTH_RADIO", failure.getErrCode());
        JSONArray meshes = cloud.homes.get(homeId).getJSONArray("sigMeshList");
        assertEquals(1, meshes.size());
        String meshId = ((JSONObject) meshes.get(0)).getString("meshId");
        assertEquals(32, ((JSONObject) meshes.get(0)).getString("netWorkkey").length());
        assertNotNull(TuyaHomeSdk.getSigMeshInstance().getSigMeshBean(meshId));
    }

    private long loginWithHome() {
        TuyaUserRegisterReqBean register = new TuyaUserRegisterReqBean();
        register.setCountryCode("1");
        register.setUsername("pair@example.com");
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
        login.setUsername("pair@example.com");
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
