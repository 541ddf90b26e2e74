package com.tuya.smart.lighting.user.model;

import static com.tuya.smart.home.sdk.CloudSupport.call;
import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LightingUserModelTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        TuyaHomeSdk.getUserInstance().saveUser(null);
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void accountRemovedWithItsPasswordKeyCanNoLongerLogIn() {
        call(cloud, "tuya.m.user.username.register", null, "username", "gone@example.com", "password", "Secret123", "countryCode", "1");
        TuyaHomeSdk.getUserInstance().saveUser(login().getObject("result", User.class));
        LightingUserModel model = new LightingUserModel();

        AtomicReference<Object> wrong = new AtomicReference<>();
        model.getKeyFromPassword("Secret124", new SceneAndTimerTest.Result<String>(wrong));
        assertEquals("USER_PASSWD_WRONG", await(wrong));

        AtomicReference<Object> key = new AtomicReference<>();
        model.getKeyFromPassword("Secret123", new SceneAndTimerTest.Result<String>(key));
        AtomicReference<Object> removed = new AtomicReference<>();
        model.withdrawAccount((String) await(key), new SceneAndTimerTest.Result<Boolean>(removed));
        assertEquals(true, await(removed));
        assertFalse(login().getBooleanValue("success"));
    }

    private JSONObject login() {
        return call(cloud, "tuya.m.user.username.password.login", null, "username", "gone@example.com", "password", "Secret123", "countryCode", "1");
    }
}
