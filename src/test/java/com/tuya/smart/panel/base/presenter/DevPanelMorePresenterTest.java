package com.tuya.smart.panel.base.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.sdk.TuyaSdk;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A device's "more" screen renames and removes the device through the device instance and the
 * cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class DevPanelMorePresenterTest {
    private CloudServer cloud;
    private final AtomicReference<Object> finished = new AtomicReference<>();
    private DevPanelMorePresenter presenter;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer();
        cloud.start(0);
        System.setProperty(TuyaSmartNetWork.CLOUD_URL_PROPERTY, cloud.apiUrl());
        TuyaSdk.init((Application) RuntimeEnvironment.getApplication(), "key", "secret", "1.0", "1.0", null);
        login();
        JSONObject light = new JSONObject();
        light.put("devId", "light1");
        light.put("name", "Desk light");
        cloud.devices.put("light1", light);
        Intent intent = new Intent()
                .putExtra(PanelMorePresenter.EXTRA_PANEL_DEV_ID, "light1")
                .putExtra(PanelMorePresenter.EXTRA_PANEL_NAME, "Desk light");
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        presenter = new DevPanelMorePresenter(activity, intent, new IPanelMoreView() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showToast(String message) {
            }

            @Override
            public void finishActivity() {
                finished.set(Boolean.TRUE);
            }
        });
    }

    @After
    public void tearDown() {
        presenter.onDestroy();
        System.clearProperty(TuyaSmartNetWork.CLOUD_URL_PROPERTY);
        cloud.stop();
    }

    @Test
    public void renameReachesTheCloudAndTheTitle() {
        presenter.renameTitle("Hall light");
        idleUntil(() -> "Hall light".equals(presenter.getPanelName()));
        assertEquals("Hall light", presenter.getPanelName());
        assertEquals("Hall light", cloud.devices.get("light1").getString("name"));
    }

    @Test
    public void removeDropsTheDeviceAndClosesTheScreen() {
        presenter.unBindDevice();
        idleUntil(() -> finished.get() != null);
        assertFalse(cloud.devices.containsKey("light1"));
    }

    private void login() {
        TuyaUserRegisterReqBean register = new TuyaUserRegisterReqBean();
        register.setCountryCode("1");
        register.setUsername("more@example.com");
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
        idleUntil(() -> done.get() != null);
        TuyaUserLoginWithPwdReqBean login = new TuyaUserLoginWithPwdReqBean();
        login.setCountryCode("1");
        login.setUsername("more@example.com");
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
        idleUntil(() -> loggedIn.get() != null);
        assertTrue(loggedIn.get() instanceof User);
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most.
     */
    private static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("no answer in time", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
