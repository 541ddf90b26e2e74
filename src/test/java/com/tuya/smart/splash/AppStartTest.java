package com.tuya.smart.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.smart.app.SmartApplication;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The app as Robolectric starts it from the manifest: SmartApplication runs the real start, then the
 * launcher screen routes the user.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() throws Exception {
        TuyaHomeSdk.getUserInstance().saveUser(null);
        services().remove(AbsLoginEventService.class.getName());
    }

    @Test
    public void appStartsFromItsManifestAndShowsTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SmartApplication);
        assertSame(app, MicroContext.getApplication());
        assertEquals("tuyaSmart", UrlRouter.getScheme());
        assertTrue(TuyaSmartNetWork.getServiceHostUrl().startsWith("http://127.0.0.1:"));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("App " + app.getClass().getName() + " started; launcher "
                + launch.getComponent().getClassName() + " shows; logged "
                + (TuyaHomeSdk.getUserInstance().isLogin() ? "in" : "out") + ", routing leads to "
                + (next != null ? next.getComponent().getClassName()
                : splash.isFinishing() ? "the login service" : "nothing (no login service registered)"));
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void splashSendsLoggedOutUserToLogin() throws Exception {
        RecordingLoginService login = new RecordingLoginService();
        services().put(AbsLoginEventService.class.getName(), login);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertSame(splash, login.loginContext);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashSendsLoggedInUserToHome() {
        User user = new User();
        user.setUid("u1");
        user.setSid("s1");
        TuyaHomeSdk.getUserInstance().saveUser(user);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(FamilyHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("true", home.getStringExtra("killOther"));
        assertFalse(splash.isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, MicroService> services() throws Exception {
        Field field = MicroServiceManager.class.getDeclaredField("mServices");
        field.setAccessible(true);
        return (Map<String, MicroService>) field.get(MicroServiceManager.getInstance());
    }

    /** The login screen's part has not landed; this records the splash's call to it. */
    private static class RecordingLoginService extends AbsLoginEventService {
        Context loginContext;

        @Override
        public void goLogin(Context context, Bundle bundle) {
            loginContext = context;
        }

        @Override
        public void onLoginStart(Context context, Bundle bundle) {
        }

        @Override
        public void onLoginSuccess(Context context) {
        }

        @Override
        public void onLogout(Context context) {
        }

        @Override
        public void setLoginFlag(Context context, boolean flag) {
        }

        @Override
        public void reLogin(Context context, boolean isNeedJump) {
        }

        @Override
        public void registerCallback(LoginEventCallback callback) {
        }

        @Override
        public void clearCallbacks() {
        }
    }
}
