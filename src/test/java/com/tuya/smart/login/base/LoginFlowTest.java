/*
 * Drives the logged-out screens under Robolectric: splash to login, the country picker,
 * registration by emailed code, and a session the cloud ends. setUp starts a CloudServer through
 * CloudSupport and tearDown stops it. Each test fills fields and clicks, then runs the main looper
 * with idleUntil until the cloud's answer shows, and follows the started intent to the next screen
 * with next. tearDown closes the screens that next handed out and saves a null user, so every test
 * starts logged out. next and idleUntil are public static, so other test classes reuse them.
 */
package com.tuya.smart.login.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.activator.ui.body.WifiPairingFlowTest;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.user.callback.ITuyaUserResultCallback;
import com.tuya.smart.country.select.activity.CountryListActivity;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkUserTest;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.activity.BindPhoneVerificationCodeActivity;
import com.tuya.smart.login.base.activity.LoginActivity;
import com.tuya.smart.login.base.activity.PasswordInputActivity;
import com.tuya.smart.login.base.activity.RegisterActivity;
import com.tuya.smart.splash.SplashActivity;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The login screens as a logged-out user reaches them from the start, against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    /**
     * The server for the current test: set in setUp, read by sentCode for the verification codes
     * it recorded, and stopped in tearDown.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        // Closes the screens opened through next; saving a null user afterwards leaves the SDK
        // logged out for the following test.
        WifiPairingFlowTest.closeScreens();
        TuyaHomeSdk.getUserInstance().saveUser(null);
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void loggedOutStartShowsLoginAndThePasswordLeadsHome() {
        // Registers the account with a direct cloud call, so only the login screen is under test;
        // the null argument is the session, since nobody is logged in yet.
        CloudSupport.call(cloud, "tuya.m.user.username.register", null,
                "username", "cat@example.com", "password", "Secret123", "countryCode", "1");
        // With no saved user, the splash finishes itself during setup and starts the login screen,
        // which next then picks up.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        LoginActivity login = next(splash, LoginActivity.class);
        TextView error = login.findViewById(R.id.login_error);

        // An empty password is rejected on the screen itself: the error is asserted right after
        // submit's single idle, without waiting for the cloud.
        submit(login, "cat@example.com", "");
        assertEquals("password error", error.getText().toString());
        submit(login, "cat@example.com", "Wrong123");
        // A wrong password needs the cloud's answer, so the looper runs until the screen shows the
        // cloud's message.
        idleUntil(() -> error.getText().length() > 0);
        assertEquals("wrong account or password", error.getText().toString());
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());

        submit(login, "cat@example.com", "Secret123");
        idleUntil(() -> TuyaHomeSdk.getUserInstance().isLogin());
        // Advances the main looper 1.1 seconds, so a start of the home screen posted with a delay
        // up to that long has run before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(FamilyHomeActivity.class.getName(), home.getComponent().getClassName());
        // killOther is read as a string extra, so the value checked is the text "true".
        assertEquals("true", home.getStringExtra("killOther"));
    }

    @Test
    public void countryPickedFromTheCloudListComesBackToLogin() {
        // Kept as a controller so the screen can be paused, stopped and destroyed at the end.
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginScreen.get();
        login.findViewById(R.id.login_country).performClick();
        // The country row starts the list for a result; the same intent builds the list screen and
        // later hands the result back.
        Intent pick = shadowOf(login).getNextStartedActivityForResult().intent;
        CountryListActivity countries = Robolectric.buildActivity(CountryListActivity.class, pick).setup().get();
        ListView list = countries.findViewById(R.id.country_list);
        // The list fills from the cloud, so the test waits for more than one row before filtering.
        idleUntil(() -> list.getCount() > 1);

        ((EditText) countries.findViewById(R.id.country_search)).setText("germ");
        // The typed text filters the list down to a single country.
        assertEquals(1, list.getCount());
        shadowOf(list).performItemClick(0);
        assertTrue(countries.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(countries).getResultCode());

        // Robolectric does not route the result between activities, so the list's result code and
        // intent are handed to the login screen by hand.
        shadowOf(login).receiveResult(pick, Activity.RESULT_OK, shadowOf(countries).getResultIntent());
        assertEquals("Germany +49", ((TextView) login.findViewById(R.id.login_country)).getText().toString());
        // Finishing and then taking the screen down through pause, stop and destroy leaves no
        // activity running into the next test.
        login.finish();
        loginScreen.pause().stop().destroy();
    }

    @Test
    public void registerWithTheSentCodeSetsThePasswordAndGoesHome() {
        ActivityController<RegisterActivity> registerScreen = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = registerScreen.get();
        ((EditText) register.findViewById(R.id.login_account)).setText("dog@example.com");
        // Asking for a code makes the cloud record one under the account, which sentCode reads
        // from cloud.codes.
        register.findViewById(R.id.login_get_code).performClick();
        idleUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
        BindPhoneVerificationCodeActivity code = next(register, BindPhoneVerificationCodeActivity.class);

        ((EditText) code.findViewById(R.id.login_code)).setText("000000".equals(sentCode("dog@example.com")) ? "111111" : "000000");
        code.findViewById(R.id.login_submit).performClick();
        TextView error = code.findViewById(R.id.login_error);
        // Waits for the rejection message before typing the real code.
        idleUntil(() -> error.getText().length() > 0);
        ((EditText) code.findViewById(R.id.login_code)).setText(sentCode("dog@example.com"));
        code.findViewById(R.id.login_submit).performClick();
        idleUntil(() -> shadowOf(code).peekNextStartedActivity() != null);
        PasswordInputActivity password = next(code, PasswordInputActivity.class);

        ((EditText) password.findViewById(R.id.login_password)).setText("abc");
        password.findViewById(R.id.login_submit).performClick();
        // A three-letter password breaks the rule, and the rule text shows as the error at once,
        // without a cloud call.
        assertEquals(password.getString(R.string.login_password_rule),
                ((TextView) password.findViewById(R.id.login_error)).getText().toString());
        ((EditText) password.findViewById(R.id.login_password)).setText("Secret123");
        ((EditText) password.findViewById(R.id.login_company)).setText("Dog Lights");
        password.findViewById(R.id.login_submit).performClick();
        idleUntil(() -> TuyaHomeSdk.getUserInstance().isLogin());
        // The new user is logged in under the account the code was sent to.
        assertEquals("dog@example.com", TuyaHomeSdk.getUserInstance().getUser().getEmail());
        // As in the login test, time is advanced past any delayed start of the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(FamilyHomeActivity.class.getName(),
                shadowOf(password).getNextStartedActivity().getComponent().getClassName());
        register.finish();
        registerScreen.pause().stop().destroy();
    }

    @Test
    public void aSessionTheCloudEndsLeadsBackToLogin() {
        SceneAndTimerTest.login();
        ActivityController<FamilyHomeActivity> home = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        // Ends the session on the cloud side, behind the app's back, so the next user call finds
        // it invalid.
        CloudSupport.call(cloud, "tuya.m.user.loginout", TuyaHomeSdk.getUserInstance().getUser().getSid());

        // Holds either the User or the error code, whichever callback runs;
        // TuyaHomeSdkUserTest.await returns what it holds for the check.
        AtomicReference<Object> answer = new AtomicReference<>();
        TuyaHomeSdk.getUserInstance().getUserInfo(new ITuyaUserResultCallback<User>() {
            @Override
            public void onSuccess(User result) {
                answer.set(result);
            }

            @Override
            public void onError(String code, String error) {
                answer.set(code);
            }
        });
        // The ended session comes back as USER_SESSION_INVALID; the checks below show the SDK also
        // logs out, starts the login screen and shows the expiry toast.
        assertEquals("USER_SESSION_INVALID", TuyaHomeSdkUserTest.await(answer));
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
        // The login screen is started from the application, so its intent is read from the
        // application's shadow, not from the home activity's.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_session_expired),
                ShadowToast.getTextOfLatestToast());
        home.get().finish();
        home.destroy();
    }

    /**
     * Fails the test with the account in the message if the cloud recorded no code, instead of
     * returning null into setText.
     */
    private String sentCode(String account) {
        String code = cloud.codes.get(account);
        assertNotNull("no code sent to " + account, code);
        return code;
    }

    /**
     * Fills both fields, clicks submit and idles the main looper once, so work the click posts
     * runs; answers from the cloud may still need idleUntil.
     */
    private static void submit(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that the activity started; the caller's tearDown closes it (WifiPairingFlowTest.closeScreens). */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        // screen.cast throws ClassCastException if the activity returned is of another class.
        return screen.cast(WifiPairingFlowTest.next(from, screen));
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void idleUntil(Callable<Boolean> condition) {
        // The deadline is ten seconds of wall-clock time ahead.
        long end = System.currentTimeMillis() + 10000;
        try {
            // The condition is checked before each round, so one that already holds returns at
            // once without idling.
            while (!condition.call()) {
                assertTrue("no answer in time", System.currentTimeMillis() < end);
                // Each round runs the main-thread work posted so far, then sleeps 10 ms so work on
                // other threads can progress.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // The timeout's AssertionError is an Error rather than an Exception, so it passes
            // through unwrapped; only exceptions from the condition or the sleep are wrapped here.
            throw new AssertionError(e);
        }
    }
}
