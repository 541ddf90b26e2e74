/*
 * Follows what happens after a successful login when the cloud lists privacy properties. A
 * property whose authorizedBy lacks the user's uid leads to PreAuthorizationActivity, and agreeing
 * there records the uid and opens the home screen. A property the user already authorised leads
 * straight home. The property helper builds the JSON objects the server keeps in
 * privacyProperties, and the tests keep references to them to read what the server wrote back.
 */
package com.tuya.smart.privacy.setting;

import static com.tuya.smart.activator.ui.body.WifiPairingFlowTest.closeScreens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.login.base.LoginFlowTest;
import com.tuya.smart.login.base.action.LoginActionBusiness;
import com.tuya.smart.login.base.activity.LoginActivity;
import com.tuya.smart.privacy.setting.activity.PreAuthorizationActivity;
import com.tuya.smart.privacy.setting.api.AbsPrivacyAuthorizationService;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

/**
 * Privacy pre-authorisation after login (LoginActionBusiness), against the cloud stand-in's user
 * properties. The clock stands still, so the one-second timer never decides.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAuthorizationTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // A user that an earlier test left makes the login screen's location lookup a foreign one.
        TuyaHomeSdk.getUserInstance().saveUser(null);
        // The saved user is cleared before the server starts, so the login screen begins with no
        // account.
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        // Closes any screen a test left open before logging out and stopping the server.
        closeScreens();
        TuyaHomeSdk.getUserInstance().saveUser(null);
        CloudSupport.stopCloud(cloud);
    }

    /**
     * Builds a property with only code and name, so it has no authorizedBy list until the server
     * or a test adds one.
     */
    private static JSONObject property(String code, String name) {
        JSONObject property = new JSONObject();
        property.put("code", code);
        property.put("name", name);
        return property;
    }

    @Test
    public void aPropertyToAuthoriseOpensPreAuthorizationAndAgreeingLeadsHome() {
        JSONObject location = property("location", "Your location");
        cloud.privacyProperties.add(location);
        // Registers the account that the login screen then signs in with.
        CloudSupport.call(cloud, "tuya.m.user.username.register", null,
                "username", "cat@example.com", "password", "Secret123", "countryCode", "1");
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginScreen.get();
        ((EditText) login.findViewById(com.tuya.smart.login.R.id.login_account)).setText("cat@example.com");
        ((EditText) login.findViewById(com.tuya.smart.login.R.id.login_password)).setText("Secret123");
        login.findViewById(com.tuya.smart.login.R.id.login_submit).performClick();

        // Waits until the login has started its next screen; LoginFlowTest.next builds that screen
        // from the intent.
        LoginFlowTest.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        PreAuthorizationActivity screen = LoginFlowTest.next(login, PreAuthorizationActivity.class);
        // The screen lists the name of the property still to be authorised.
        assertEquals("Your location", ((TextView) screen.findViewById(R.id.privacy_properties)).getText().toString());
        AbsPrivacyAuthorizationService service = MicroContext.findServiceByInterface(AbsPrivacyAuthorizationService.class.getName());
        // No choice counts as operated before the user agrees.
        assertFalse(service.isAlreadyOperated());

        // Agreeing must start the home screen with killOther set to the string true, finish this
        // screen, mark the choice operated and add the uid to the same object the test put in the
        // server.
        screen.findViewById(R.id.privacy_agree).performClick();
        LoginFlowTest.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(FamilyHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("true", home.getStringExtra("killOther"));
        assertTrue(screen.isFinishing());
        assertTrue(service.isAlreadyOperated());
        assertTrue(location.getJSONArray("authorizedBy").contains(TuyaHomeSdk.getUserInstance().getUser().getUid()));
        login.finish();
        loginScreen.pause().stop().destroy();
    }

    @Test
    public void propertiesTheUserAlreadyAuthorisedLeadHome() {
        // The login screen only gives loginSuccess a context to start from; the login itself goes
        // through the SDK directly.
        ActivityController<LoginActivity> fromScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity from = fromScreen.get();
        SceneAndTimerTest.login();
        JSONObject location = property("location", "Your location");
        location.put("authorizedBy", new JSONArray());
        // With the uid already in authorizedBy, no property is left to authorise and loginSuccess
        // goes home.
        location.getJSONArray("authorizedBy").add(TuyaHomeSdk.getUserInstance().getUser().getUid());
        cloud.privacyProperties.add(location);

        new LoginActionBusiness().loginSuccess(from);
        LoginFlowTest.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        assertEquals(FamilyHomeActivity.class.getName(),
                shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        // Finishes the context screen and runs its lifecycle to the end.
        from.finish();
        fromScreen.pause().stop().destroy();
    }
}
