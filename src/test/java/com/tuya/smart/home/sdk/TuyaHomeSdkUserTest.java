/*
 * Covers account registration, password login, reading the user back, refusal of a wrong password,
 * and avatar upload, each against a cloud started for the test. This file also holds await, the
 * polling helper the other tests use. Callbacks store their answer in an AtomicReference, and
 * await runs the Robolectric main looper until that reference is set.
 */
package com.tuya.smart.home.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.android.user.bean.TuyaMerchantBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithPwdReqBean;
import com.tuya.smart.android.user.bean.TuyaUserRegisterReqBean;
import com.tuya.smart.android.user.bean.TuyaUserSimpleBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.user.callback.ITuyaUserLoginCallback;
import com.tuya.smart.android.user.callback.ITuyaUserResultCallback;
import com.tuya.smart.lighting.sdk.LightingDeviceTest;
import com.tuya.smart.sdk.api.ITuyaUser;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class TuyaHomeSdkUserTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void registerLoginAndReadUserBack() {
        ITuyaUser userInstance = TuyaHomeSdk.getUserInstance();
        TuyaUserRegisterReqBean register = new TuyaUserRegisterReqBean();
        register.setCountryCode("1");
        register.setUsername("ann@example.com");
        register.setPassword("Secret123");
        // The company name is sent with the registration and is expected back later in the user's
        // extras.
        register.setCompanyName("Lights Inc");
        final AtomicReference<Object> registered = new AtomicReference<>();
        userInstance.register(register, new ITuyaUserResultCallback<TuyaUserSimpleBean>() {
            @Override
            public void onSuccess(TuyaUserSimpleBean result) {
                registered.set(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                registered.set(errorCode);
            }
        });
        TuyaUserSimpleBean simple = (TuyaUserSimpleBean) await(registered);
        // The uid from registration is the reference that the later reads are compared against.
        assertNotNull(simple.getUid());

        TuyaUserLoginWithPwdReqBean login = new TuyaUserLoginWithPwdReqBean();
        login.setCountryCode("1");
        login.setUsername("ann@example.com");
        login.setPassword("Secret123");
        final AtomicReference<Object> loggedIn = new AtomicReference<>();
        userInstance.loginWithPassword(login, new ITuyaUserLoginCallback<User>() {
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
        // The SDK's own login state must change too, not only the callback.
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());

        final AtomicReference<Object> info = new AtomicReference<>();
        TuyaHomeSdk.getUserInstance().getUserInfo(new ITuyaUserResultCallback<User>() {
            @Override
            public void onSuccess(User result) {
                info.set(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                info.set(errorCode);
            }
        });
        User user = (User) await(info);
        assertEquals(simple.getUid(), user.getUid());
        assertEquals("ann@example.com", user.getEmail());
        // companyName is read from the extras map of the returned User.
        assertEquals("Lights Inc", user.getExtras().get("companyName"));
        // getUser reads the locally saved user, which must be the same account the cloud returned.
        assertEquals(simple.getUid(), TuyaHomeSdk.getUserInstance().getUser().getUid());
    }

    @Test
    public void wrongPasswordIsRefused() {
        TuyaUserRegisterReqBean register = new TuyaUserRegisterReqBean();
        register.setCountryCode("1");
        register.setUsername("bob@example.com");
        register.setPassword("Right123");
        final AtomicReference<Object> registered = new AtomicReference<>();
        TuyaHomeSdk.getUserInstance().register(register, new ITuyaUserResultCallback<TuyaUserSimpleBean>() {
            @Override
            public void onSuccess(TuyaUserSimpleBean result) {
                registered.set(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                registered.set(errorCode);
            }
        });
        await(registered);
        // Clears the saved user, so that isLogin at the end reflects only the failed login below
        // and not a user saved earlier.
        TuyaHomeSdk.getUserInstance().saveUser(null);

        TuyaUserLoginWithPwdReqBean login = new TuyaUserLoginWithPwdReqBean();
        login.setCountryCode("1");
        login.setUsername("bob@example.com");
        login.setPassword("Wrong123");
        final AtomicReference<Object> result = new AtomicReference<>();
        TuyaHomeSdk.getUserInstance().loginWithPassword(login, new ITuyaUserLoginCallback<User>() {
            @Override
            public void onPreLogin(List<TuyaMerchantBean> merchantList) {
            }

            @Override
            public void onSuccess(User user) {
                result.set(user);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                result.set(errorCode);
            }
        });
        // The wrong password must come back through onError as this error code, not as a User.
        assertEquals("USER_PASSWD_WRONG", await(result));
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
    }

    @Test
    public void avatarIsUploadedAndKeptAsItsAddress() throws Exception {
        SceneAndTimerTest.login();
        // The picture is written to the app's cache dir. The cloud is expected to keep the upload
        // under its file name, which is the key read back below.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        Files.write(picture.toPath(), new byte[]{4, 5, 6});

        AtomicReference<Object> uploaded = new AtomicReference<>();
        TuyaHomeSdk.getUserInstance().uploadUserAvatar(picture, new LightingDeviceTest.Done(uploaded));
        // The upload's callback is expected to leave "ok" in the reference.
        assertEquals("ok", await(uploaded));
        // The three bytes written must reach the cloud unchanged.
        assertArrayEquals(new byte[]{4, 5, 6}, cloud.files.get("avatar.png"));
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // After the upload, the locally saved user's head picture is the file's address on the
        // cloud, and the cloud's record for that uid holds the same address.
        assertEquals(cloud.fileUrl("avatar.png"), user.getHeadPic());
        assertEquals(user.getHeadPic(), cloud.usersByUid.get(user.getUid()).getString("headPic"));
    }

    /**
     * Polls for up to 10 seconds, sleeping 10 ms between passes, and stops as soon as the
     * reference is non-null. This is why every callback here stores something non-null, error
     * codes included. An interrupt becomes an AssertionError. A reference still empty after the
     * deadline fails with "no answer in time".
     */
    public static Object await(AtomicReference<Object> ref) {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            // Runs the tasks queued on the main looper, so callbacks posted to the main thread run
            // while this loop waits.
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
