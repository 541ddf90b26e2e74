/*
 * Tests the mall service as app code finds it by interface name, against a local cloud whose mall
 * site map is filled per test. The first test registers an account with a direct cloud call and
 * logs in through the login screen. It then checks that, once home opens, the service holds the
 * mall addresses the cloud gave. The second test requests the mall home twice with one callback:
 * first logged out, then logged in with no mall site configured.
 */
package com.tuya.smart.tuyamall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.calverex.smart.thingmall.api.IGetMallUrlCallback;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.LoginFlowTest;
import com.tuya.smart.login.base.activity.LoginActivity;
import com.tuya.smart.tuyamall.api.TuyaMallService;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The mall service as login's LoginActionBusiness finds it, against the cloud stand-in's mall site.
 */
@RunWith(RobolectricTestRunner.class)
public class MallServiceTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        // The saved user is cleared before the cloud stops, so the next test starts logged out.
        TuyaHomeSdk.getUserInstance().saveUser(null);
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void theMallEntranceAnswerLeadsHomeAndKeepsTheMallAddresses() {
        // The mall site answers are filled before the login, because home opens only after the
        // mall answer arrives.
        cloud.mallSite.put("homeUrl", "https://mall.example.com/home");
        cloud.mallSite.put("userCenterUrl", "https://mall.example.com/orders");
        // The account is created by calling the register API on the cloud directly, so only the
        // login goes through the screen.
        CloudSupport.call(cloud, "tuya.m.user.username.register", null,
                "username", "cat@example.com", "password", "Secret123", "countryCode", "1");
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginScreen.get();
        ((EditText) login.findViewById(R.id.login_account)).setText("cat@example.com");
        ((EditText) login.findViewById(R.id.login_password)).setText("Secret123");
        // The account and password fields are filled first, so the submit click logs in the
        // registered account.
        login.findViewById(R.id.login_submit).performClick();

        // The clock stands still: home opens on the mall's answer, not on the one-second timer.
        LoginFlowTest.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(FamilyHomeActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        TuyaMallService mall = MicroContext.findServiceByInterface(TuyaMallService.class.getName());
        // After the login the service must report the user centre mall as shown and hold both
        // addresses the cloud gave.
        assertTrue(mall.isUserCenterShowMall());
        assertEquals("https://mall.example.com/home", mall.getMallHomeUrl());
        assertEquals("https://mall.example.com/orders", mall.getMallUserCenterUrl());
        // The login screen is finished and torn down so it does not outlive the test.
        login.finish();
        loginScreen.pause().stop().destroy();
    }

    @Test
    public void noMallSiteOrNoSessionGivesNoMall() {
        TuyaMallService mall = MicroContext.findServiceByInterface(TuyaMallService.class.getName());
        AtomicReference<String> answer = new AtomicReference<>();
        // Both callbacks write to one reference: success as url followed by the address, failure
        // as the bare code. One string therefore shows which path ran.
        IGetMallUrlCallback callback = new IGetMallUrlCallback() {
            @Override
            public void onSuccess(String mallUrl) {
                answer.set("url " + mallUrl);
            }

            @Override
            public void onError(String code, String error) {
                answer.set(code);
            }
        };
        // Requested while no session is saved.
        mall.requestMallHome(callback);
        LoginFlowTest.idleUntil(() -> answer.get() != null);
        // Without a session the request fails with the session error code.
        assertEquals("USER_SESSION_INVALID", answer.get());

        com.tuya.smart.home.sdk.SceneAndTimerTest.login();
        // The answer is cleared so the wait below sees only the second request's reply.
        answer.set(null);
        mall.requestMallHome(callback);
        LoginFlowTest.idleUntil(() -> answer.get() != null);
        // Logged in but with no mall site filled, the request succeeds with a null address, which
        // the string concatenation prints as null. The service then reports no mall support.
        assertEquals("url null", answer.get());
        assertFalse(mall.isSupportMall());
    }
}
