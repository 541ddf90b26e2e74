package com.tuya.smart.lighting.user.model;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.TuyaSdk;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LightingUserModelTest {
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
        TuyaHomeSdk.getUserInstance().saveUser(null);
        System.clearProperty(TuyaSmartNetWork.CLOUD_URL_PROPERTY);
        cloud.stop();
    }

    @Test
    public void accountRemovedWithItsPasswordKeyCanNoLongerLogIn() {
        call("tuya.m.user.username.register", "username", "gone@example.com", "password", "Secret123", "countryCode", "1");
        TuyaHomeSdk.getUserInstance().saveUser(login().getObject("result", User.class));
        LightingUserModel model = new LightingUserModel();

        AtomicReference<Object> wrong = new AtomicReference<>();
        model.getKeyFromPassword("Secret124", new Answer<String>(wrong));
        assertEquals("USER_PASSWD_WRONG", await(wrong));

        AtomicReference<Object> key = new AtomicReference<>();
        model.getKeyFromPassword("Secret123", new Answer<String>(key));
        AtomicReference<Object> removed = new AtomicReference<>();
        model.withdrawAccount((String) await(key), new Answer<Boolean>(removed));
        assertEquals(true, await(removed));
        assertFalse(login().getBooleanValue("success"));
    }

    private JSONObject login() {
        return call("tuya.m.user.username.password.login", "username", "gone@example.com", "password", "Secret123", "countryCode", "1");
    }

    private JSONObject call(String api, String... pairs) {
        JSONObject body = new JSONObject();
        body.put("a", api);
        JSONObject postData = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            postData.put(pairs[i], pairs[i + 1]);
        }
        body.put("postData", postData);
        return cloud.dispatch(body);
    }

    /** Keeps the result, or the error code. */
    private static class Answer<T> implements ITuyaResultCallback<T> {
        private final AtomicReference<Object> mRef;

        Answer(AtomicReference<Object> ref) {
            mRef = ref;
        }

        @Override
        public void onSuccess(T result) {
            mRef.set(result);
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            mRef.set(errorCode);
        }
    }
}
