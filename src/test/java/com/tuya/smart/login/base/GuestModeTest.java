/*
 * Drives the login module's screens under Robolectric. Each test builds activities, clicks their
 * views, moves on to the started screen with next, and uses idleUntil to wait for conditions that
 * depend on cloud answers. The CloudServer started for each test holds the accounts in usersByUid
 * and the sent verification codes in codes; the tests read both to check results and to type the
 * right code. The helpers build on one another: askBindCode opens the change_phone_email route and
 * fills the account entry screen, bindPhone continues from there through the code screen, and
 * logIn signs out and then signs in on a fresh login screen. Each helper can first pick a country
 * through pickCountry.
 */
package com.tuya.smart.login.base;

import static com.tuya.smart.activator.ui.body.WifiPairingFlowTest.closeScreens;
import static com.tuya.smart.login.base.LoginFlowTest.idleUntil;
import static com.tuya.smart.login.base.LoginFlowTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.country.select.activity.CountryListActivity;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkUserTest;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.lighting.sdk.LightingDeviceTest;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.activity.BindPhoneVerificationCodeActivity;
import com.tuya.smart.login.base.activity.ChangePhoneEmailActivity;
import com.tuya.smart.login.base.activity.ChangePhoneEmailInputActivity;
import com.tuya.smart.login.base.activity.ExperienceExitActivity;
import com.tuya.smart.login.base.activity.ExperienceInformActivity;
import com.tuya.smart.login.base.activity.LoginActivity;
import com.tuya.smart.login.base.activity.LogoffUserActivity;
import com.tuya.smart.login.base.activity.SmsLoginPhoneBindActivity;
import com.tuya.smart.login.base.activity.UserInfoCompleteActivity;
import com.tuya.smart.panel.base.utils.LoginUtil;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Guest mode and the account changes reached by the login module's routes, against the cloud
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestModeTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        // Closes leftover screens, clears the saved user so the next test starts logged out, then
        // stops the server.
        closeScreens();
        TuyaHomeSdk.getUserInstance().saveUser(null);
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void aGuestAccountGoesHomeAndLeavingItLogsOut() {
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginScreen.get();
        // The guest button leads to an info screen listing three features before any account
        // exists.
        login.findViewById(R.id.login_guest).performClick();
        ExperienceInformActivity guest = next(login, ExperienceInformActivity.class);
        RecyclerView features = guest.findViewById(R.id.login_features);
        assertEquals(3, features.getAdapter().getItemCount());

        guest.findViewById(R.id.login_submit).performClick();
        // Submitting creates a guest account, so the test waits for the login and then checks that
        // the server holds that uid.
        idleUntil(() -> TuyaHomeSdk.getUserInstance().isLogin());
        String uid = TuyaHomeSdk.getUserInstance().getUser().getUid();
        assertTrue(cloud.usersByUid.containsKey(uid));
        // Moving the main looper clock on by 1100 ms lets the delayed start of the home screen
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(FamilyHomeActivity.class.getName(),
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        FamilyHomeActivity home = screen.get();
        // The session is a guest one, and gotoGuestInfo leads to the user info completion screen.
        assertTrue(LoginUtil.isGuest());
        LoginUtil.gotoGuestInfo(home);
        next(home, UserInfoCompleteActivity.class);
        // The exit route opens a confirm screen. Submitting it logs out, removes the guest account
        // from the server, and starts the login screen.
        UrlRouter.execute(UrlRouter.makeBuilder(home, "login_exit_experience"));
        ExperienceExitActivity exit = next(home, ExperienceExitActivity.class);
        exit.findViewById(R.id.login_submit).performClick();
        idleUntil(() -> !TuyaHomeSdk.getUserInstance().isLogin());
        assertFalse(cloud.usersByUid.containsKey(uid));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        home.finish();
        screen.destroy();
        login.finish();
        loginScreen.destroy();
    }

    @Test
    public void changingThePhoneChecksTheNotificationsThenAsksForTheNewNumber() {
        SceneAndTimerTest.login();
        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        FamilyHomeActivity home = screen.get();
        UrlRouter.execute(UrlRouter.makeBuilder(home, "change_phone_email"));
        ChangePhoneEmailActivity change = next(home, ChangePhoneEmailActivity.class);
        // For a phone change, submit waits for the server's answer before opening the bind screen.
        change.findViewById(R.id.login_submit).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // take it on the next line.
        idleUntil(() -> shadowOf(change).peekNextStartedActivity() != null);
        Intent bind = shadowOf(change).getNextStartedActivity();
        assertEquals(SmsLoginPhoneBindActivity.class.getName(), bind.getComponent().getClassName());
        home.finish();
        screen.destroy();
    }

    @Test
    public void changingTheEmailAsksForThePasswordAndAccountConfirmNamesTheAccount() {
        SceneAndTimerTest.login();
        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        FamilyHomeActivity home = screen.get();
        UrlRouter.execute(UrlRouter.makeBuilder(home, "change_phone_email"));
        ChangePhoneEmailActivity change = next(home, ChangePhoneEmailActivity.class);
        change.findViewById(R.id.login_change_email).performClick();
        ChangePhoneEmailInputActivity input = next(change, ChangePhoneEmailInputActivity.class);
        // The country label ends with "+1", the country code of the signed-in account.
        assertTrue(((TextView) input.findViewById(R.id.login_country)).getText().toString().endsWith("+1"));
        ((EditText) input.findViewById(R.id.login_password)).setText("abc");
        // "abc" breaks the password rule. The error is asserted right after the click, with no
        // idling, so this check happens on the screen itself.
        input.findViewById(R.id.login_submit).performClick();
        assertEquals(input.getString(R.string.login_password_rule),
                ((TextView) input.findViewById(R.id.login_error)).getText().toString());
        ((EditText) input.findViewById(R.id.login_password)).setText("Secret123");
        // With the account password, the check passes and the screen for entering the new email
        // opens.
        input.findViewById(R.id.login_submit).performClick();
        idleUntil(() -> shadowOf(input).peekNextStartedActivity() != null);
        SmsLoginPhoneBindActivity email = next(input, SmsLoginPhoneBindActivity.class);
        ((EditText) email.findViewById(R.id.login_account)).setText("kit@example.com");
        email.findViewById(R.id.login_get_code).performClick();
        idleUntil(() -> shadowOf(email).peekNextStartedActivity() != null);
        BindPhoneVerificationCodeActivity code = next(email, BindPhoneVerificationCodeActivity.class);
        // The code the server sent to the new address.
        String sent = cloud.codes.get("kit@example.com");
        ((EditText) code.findViewById(R.id.login_code)).setText("000000".equals(sent) ? "111111" : "000000");
        // The first code typed always differs from the sent one (000000, or 111111 when 000000 was
        // sent), so this submit must end in an error.
        code.findViewById(R.id.login_submit).performClick();
        idleUntil(() -> ((TextView) code.findViewById(R.id.login_error)).getText().length() > 0);
        ((EditText) code.findViewById(R.id.login_code)).setText(sent);
        code.findViewById(R.id.login_submit).performClick();
        // With the right code the screen finishes, and the account then holds the email and no
        // mobile.
        idleUntil(code::isFinishing);
        JSONObject account = cloud.usersByUid.get(TuyaHomeSdk.getUserInstance().getUser().getUid());
        assertEquals("kit@example.com", account.getString("email"));
        assertNull(account.getString("mobile"));

        // account_confirm shows the current account name, which is now the new email.
        UrlRouter.execute(UrlRouter.makeBuilder(home, "account_confirm"));
        LogoffUserActivity confirm = next(home, LogoffUserActivity.class);
        assertEquals("kit@example.com", ((TextView) confirm.findViewById(R.id.login_account)).getText().toString());
        home.finish();
        screen.destroy();

        // signed out, the old email is refused at login and the new one logs in, and the Me tab shows it
        AtomicReference<Object> out = new AtomicReference<>();
        // Done fills out once logout completes, and await reads it before the login screen is
        // built.
        TuyaHomeSdk.getUserInstance().logout(new LightingDeviceTest.Done(out));
        TuyaHomeSdkUserTest.await(out);
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginScreen.get();
        TextView error = login.findViewById(R.id.login_error);
        ((EditText) login.findViewById(R.id.login_account)).setText("cat@example.com");
        ((EditText) login.findViewById(R.id.login_password)).setText("Secret123");
        // The old email is refused with the server's message for a wrong account or password.
        login.findViewById(R.id.login_submit).performClick();
        idleUntil(() -> error.getText().length() > 0);
        assertEquals("wrong account or password", error.getText().toString());
        ((EditText) login.findViewById(R.id.login_account)).setText("kit@example.com");
        login.findViewById(R.id.login_submit).performClick();
        idleUntil(() -> TuyaHomeSdk.getUserInstance().isLogin());
        ActivityController<FamilyHomeActivity> again = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        ((ViewGroup) again.get().findViewById(com.tuya.smart.appshell.R.id.appshell_tab_bar)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("kit@example.com", ((TextView) again.get().findViewById(com.tuya.smart.personal.R.id.tv_username)).getText().toString());
        again.get().finish();
        again.destroy();
        login.finish();
        loginScreen.destroy();
    }

    @Test
    public void anEmailOrPhoneThatAnotherAccountHoldsIsRefusedAsAtSignUpAndBothStillLogIn() {
        // Creates a phone account first, then signs in the email account, which stays signed in
        // for the bind attempts.
        SceneAndTimerTest.login("3125550177");
        SceneAndTimerTest.login();
        // Binding a phone number that another account holds is refused with this message.
        assertEquals("account already registered: 3125550177",
                ((TextView) askBindCode("3125550177").findViewById(R.id.login_error)).getText().toString());
        // logIn returns the empty string when the login succeeded.
        assertEquals("", logIn("3125550177"));
        assertEquals("account already registered: cat@example.com",
                ((TextView) askBindCode("cat@example.com").findViewById(R.id.login_error)).getText().toString());
        assertEquals("", logIn("cat@example.com"));
        // The phone account is checked again after the email account has logged in.
        assertEquals("", logIn("3125550177"));
    }

    @Test
    public void aChangedPhoneNumberLogsInInPlaceOfTheOldOneAndAnAddedOneBesideTheEmail() {
        SceneAndTimerTest.login("3125550177");
        // On a phone account, binding a new number replaces the old one: the old number gets the
        // wrong account message and the new one logs in.
        bindPhone("3125550199");
        assertEquals("wrong account or password", logIn("3125550177"));
        assertEquals("", logIn("3125550199"));
        SceneAndTimerTest.login();
        // On the email account, a phone number is added, so both the email and that number log in.
        bindPhone("3125550177");
        assertEquals("", logIn("cat@example.com"));
        assertEquals("", logIn("3125550177"));
    }

    @Test
    public void aNumberOfAnotherCountryLogsInWithItsCountryAndTheEmailWithTheAccounts() {
        SceneAndTimerTest.login();
        // The number is bound with the country that "netherlands" finds picked on the entry
        // screen, and it logs in with that country picked. The email logs in with "united states"
        // picked.
        bindPhone("612345678", "netherlands");
        assertEquals("", logIn("612345678", "netherlands"));
        assertEquals("", logIn("cat@example.com", "united states"));
    }

    /** From route change_phone_email, asks a code to bind the email or phone; the account entry screen after the answer. */
    private static SmsLoginPhoneBindActivity askBindCode(String name) {
        return askBindCode(name, null);
    }

    /** As askBindCode(name), with the country picked on the account entry screen first, unless null. */
    private static SmsLoginPhoneBindActivity askBindCode(String name, String country) {
        // Each call builds its own home screen to run the route from, and destroys it before
        // returning.
        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        UrlRouter.execute(UrlRouter.makeBuilder(screen.get(), "change_phone_email"));
        ChangePhoneEmailActivity change = next(screen.get(), ChangePhoneEmailActivity.class);
        Activity from = change;
        // An email needs the account password on the input screen first; a phone number goes
        // straight to the bind screen on submit.
        if (name.contains("@")) {
            change.findViewById(R.id.login_change_email).performClick();
            from = next(change, ChangePhoneEmailInputActivity.class);
            ((EditText) from.findViewById(R.id.login_password)).setText("Secret123");
            from.findViewById(R.id.login_submit).performClick();
        } else {
            change.findViewById(R.id.login_submit).performClick();
        }
        // The lambda needs an effectively final copy of from.
        Activity asked = from;
        idleUntil(() -> shadowOf(asked).peekNextStartedActivity() != null);
        SmsLoginPhoneBindActivity bind = next(from, SmsLoginPhoneBindActivity.class);
        pickCountry(bind, country);
        ((EditText) bind.findViewById(R.id.login_account)).setText(name);
        bind.findViewById(R.id.login_get_code).performClick();
        TextView error = bind.findViewById(R.id.login_error);
        // Waits for either the code screen to start or an error text, so the caller gets the bind
        // screen in both cases.
        idleUntil(() -> shadowOf(bind).peekNextStartedActivity() != null || error.getText().length() > 0);
        screen.get().finish();
        screen.destroy();
        return bind;
    }

    /** Binds the phone number with the code that the cloud sent to it. */
    private void bindPhone(String number) {
        bindPhone(number, null);
    }

    /** Binds the phone number of the country picked by that search (null: the screen's own). */
    private void bindPhone(String number, String country) {
        // Types the code the server stored for this number.
        BindPhoneVerificationCodeActivity code = next(askBindCode(number, country), BindPhoneVerificationCodeActivity.class);
        ((EditText) code.findViewById(R.id.login_code)).setText(cloud.codes.get(number));
        code.findViewById(R.id.login_submit).performClick();
        idleUntil(code::isFinishing);
    }

    /** Logs out if logged in, then in on the login screen; the screen's error, empty when logged in. */
    private static String logIn(String account) {
        return logIn(account, null);
    }

    /** As logIn(account), with the country picked by that search on the login screen, unless null. */
    private static String logIn(String account, String country) {
        // Signs out first, so the login screen does not start from a session.
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            AtomicReference<Object> out = new AtomicReference<>();
            TuyaHomeSdk.getUserInstance().logout(new LightingDeviceTest.Done(out));
            TuyaHomeSdkUserTest.await(out);
        }
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginScreen.get();
        pickCountry(login, country);
        TextView error = login.findViewById(R.id.login_error);
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText("Secret123");
        login.findViewById(R.id.login_submit).performClick();
        // Waits for either a completed login or an error message.
        idleUntil(() -> TuyaHomeSdk.getUserInstance().isLogin() || error.getText().length() > 0);
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            // On success, 1100 ms more lets the home screen start, and the test checks that it
            // did.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            assertEquals(FamilyHomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        }
        login.finish();
        loginScreen.destroy();
        // The error text is empty when the login succeeded.
        return error.getText().toString();
    }

    /** Picks on the screen's country list the one country that the search finds; nothing when null. */
    private static void pickCountry(Activity screen, String search) {
        if (search == null) {
            return;
        }
        // The country button starts the country list. Its intent is used both to build that screen
        // and to return the result.
        screen.findViewById(R.id.login_country).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        CountryListActivity countries = Robolectric.buildActivity(CountryListActivity.class, pick).setup().get();
        ListView list = countries.findViewById(R.id.country_list);
        // Waits until the list has loaded before searching.
        idleUntil(() -> list.getCount() > 1);
        ((EditText) countries.findViewById(R.id.country_search)).setText(search);
        // The search must match exactly one country.
        assertEquals(1, list.getCount());
        shadowOf(list).performItemClick(0);
        // Hands the list screen's result intent back to the calling screen as RESULT_OK for the
        // pick intent.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(countries).getResultIntent());
    }
}
