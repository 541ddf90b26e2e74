package com.tuya.smart.panel.usecase.panelmore;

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
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.usecase.panelmore.data.OfflineStatusRepositoryImpl;
import com.tuya.smart.panel.usecase.panelmore.interactor.OffLineInteractor;
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;
import com.tuya.smart.panel.usecase.panelmore.interactor.impl.OffLineInteractorImpl;
import com.tuya.smart.sdk.TuyaSdk;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The offline-reminder switch of a device's "more" screen: turning it on stores it in the cloud
 * and reading it back finds it on.
 */
@RunWith(RobolectricTestRunner.class)
public class OffLineInteractorTest {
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

    @Test
    public void offlineReminderSwitchedOnIsReadBackOn() {
        login();
        JSONObject plug = new JSONObject();
        plug.put("devId", "plug1");
        cloud.devices.put("plug1", plug);
        OffLineInteractorImpl interactor = new OffLineInteractorImpl(new OfflineStatusRepositoryImpl());

        AtomicReference<Object> updated = new AtomicReference<>();
        interactor.updateOfflineStatus("plug1", true, new OffLineInteractor.UpdateOfflineStatusListener() {
            @Override
            public void onUpdateSuccess(UpdateOffLineBean updateOffLineBean) {
                updated.set(updateOffLineBean);
            }

            @Override
            public void onUpdateFailure(boolean previousStatus) {
                updated.set("failure");
            }
        });
        UpdateOffLineBean bean = (UpdateOffLineBean) await(updated);
        assertTrue(bean.isStatus());
        assertNotNull(bean.getWarnText());

        AtomicReference<Object> status = new AtomicReference<>();
        interactor.getOffLineStatus("plug1", new OffLineInteractor.OffLineStatusCallback() {
            @Override
            public void offLineStatus(boolean isOpen) {
                status.set(isOpen);
            }
        });
        assertEquals(Boolean.TRUE, await(status));
    }

    private void login() {
        TuyaUserRegisterReqBean register = new TuyaUserRegisterReqBean();
        register.setCountryCode("1");
        register.setUsername("panel@example.com");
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
        login.setUsername("panel@example.com");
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
