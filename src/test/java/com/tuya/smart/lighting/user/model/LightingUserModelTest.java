/*
 * Exercises LightingUserModel and the lighting user manager against a CloudServer started for each
 * test. Where only the server's state matters, the test calls server APIs directly through
 * CloudSupport.call. One test registers an account, saves its login as the current user, gets a
 * key from the password, and removes the account with that key; the server then refuses the login.
 * The other test walks through a QR login: it asks for a token, sees a waiting login get no user,
 * fetches the device info, has the signed-in account approve the code, and sees a second waiting
 * login return that account with a session.
 */
package com.tuya.smart.lighting.user.model;

import static com.tuya.smart.home.sdk.CloudSupport.call;
import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.api.IGetQRCodeTokenCallback;
import com.tuya.smart.android.user.api.IGetQRDeviceInfoCallBack;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.QRDeviceInfoBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.api.ILightingUser;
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
        // The saved user is cleared before the server stops, so the next test starts logged out.
        TuyaHomeSdk.getUserInstance().saveUser(null);
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void accountRemovedWithItsPasswordKeyCanNoLongerLogIn() {
        // Registers by the server's API name, with the same credentials and country code that
        // login() sends.
        call(cloud, "tuya.m.user.username.register", null, "username", "gone@example.com", "password", "Secret123", "countryCode", "1");
        // The model acts for the saved user, so the User from the login result is stored first.
        TuyaHomeSdk.getUserInstance().saveUser(login().getObject("result", User.class));
        LightingUserModel model = new LightingUserModel();

        AtomicReference<Object> wrong = new AtomicReference<>();
        // The password is one character off the registered one; the error code reaches the Result,
        // so await gives "USER_PASSWD_WRONG".
        model.getKeyFromPassword("Secret124", new SceneAndTimerTest.Result<String>(wrong));
        assertEquals("USER_PASSWD_WRONG", await(wrong));

        AtomicReference<Object> key = new AtomicReference<>();
        model.getKeyFromPassword("Secret123", new SceneAndTimerTest.Result<String>(key));
        AtomicReference<Object> removed = new AtomicReference<>();
        // withdrawAccount takes the key returned for the right password, and its callback gives
        // true once the account is removed.
        model.withdrawAccount((String) await(key), new SceneAndTimerTest.Result<Boolean>(removed));
        assertEquals(true, await(removed));
        // login() goes straight to the server, so success false shows the account is gone there.
        assertFalse(login().getBooleanValue("success"));
    }

    @Test
    public void aQrLoginCodeGivesTheWaitingAppTheSessionOnceAnAccountApprovesIt() {
        long projectId = SceneAndTimerTest.loginWithHome();
        String uid = TuyaHomeSdk.getUserInstance().getUser().getUid();
        ILightingUser user = TuyaLightingKitSDK.getInstance().getLightingUserManager();
        AtomicReference<Object> token = new AtomicReference<>();
        // Both branches write to token, so a failure code would be taken as the QR code and make
        // later assertions fail rather than leave await waiting.
        user.getQRCodeToken("1", new IGetQRCodeTokenCallback() {
            @Override
            public void onSuccess(String result) {
                token.set(result);
            }

            @Override
            public void onError(String code, String error) {
                token.set(code);
            }
        });
        String code = (String) await(token);

        // Before any approval, QRCodeLogin succeeds with a null user, which qrLogin maps to
        // "none".
        assertEquals("none", await(qrLogin(user, code)));
        AtomicReference<Object> info = new AtomicReference<>();
        user.getQRDeviceAppInfo("1", code, new IGetQRDeviceInfoCallBack() {
            @Override
            public void onSuccess(QRDeviceInfoBean bean) {
                info.set(bean);
            }

            @Override
            public void onError(String code, String error) {
                info.set(code);
            }
        });
        assertNotNull((QRDeviceInfoBean) await(info));
        // An unknown code is refused with QR_TOKEN_INVALID, while the real code is approved for
        // the signed-in account's project.
        assertEquals("QR_TOKEN_INVALID", await(qrAuth(user, projectId, "no-such-code")));
        assertEquals("ok", await(qrAuth(user, projectId, code)));
        // After approval, the waiting login gets the approving account's uid and a non-empty
        // session id.
        User waiting = (User) await(qrLogin(user, code));
        assertEquals(uid, waiting.getUid());
        assertFalse(waiting.getSid().isEmpty());
    }

    /**
     * Approves the code for projectId, passing "phone" as the first argument. The reference gets
     * "ok" on success, otherwise the error code.
     */
    private static AtomicReference<Object> qrAuth(ILightingUser user, long projectId, String code) {
        AtomicReference<Object> done = new AtomicReference<>();
        user.QRcodeAuth("phone", projectId, code, new IBooleanCallback() {
            @Override
            public void onSuccess() {
                done.set("ok");
            }

            @Override
            public void onError(String code, String error) {
                done.set(code);
            }
        });
        return done;
    }

    /**
     * Tries the QR login once for the code with country code "1". The reference gets the User,
     * "none" for a null user, or the error code.
     */
    private static AtomicReference<Object> qrLogin(ILightingUser user, String code) {
        AtomicReference<Object> done = new AtomicReference<>();
        user.QRCodeLogin("1", code, new ILoginCallback() {
            @Override
            public void onSuccess(User result) {
                done.set(result == null ? "none" : result);
            }

            @Override
            public void onError(String code, String error) {
                done.set(code);
            }
        });
        return done;
    }

    /**
     * Password login sent straight to the server for the account registered above. The JSON answer
     * carries "success" and "result".
     */
    private JSONObject login() {
        return call(cloud, "tuya.m.user.username.password.login", null, "username", "gone@example.com", "password", "Secret123", "countryCode", "1");
    }
}
