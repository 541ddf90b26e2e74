/*
 * Logs in, opens the personal info screen, and clicks its security row. It then builds the
 * activity that the click started from the captured intent. On that screen's list it toggles the
 * switch in row 1 and checks that the cloud stored the change. It also clicks row 0 and checks
 * which screen that opens. Both activities are finished and driven through to destroy, and the
 * saved user is cleared after the test.
 */
package com.tuya.smart.safety;

import static com.tuya.smart.lighting.homepage.LightingHomeTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.ChangePhoneEmailActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.lighting.PersonalInfoActivity;
import com.tuyasmart.stencil.adapter.MenuList2Adapter;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

/**
 * The account and security screen as the personal info screen's security row opens it: its
 * two-step verification switch is kept by the cloud, and its change row opens the account
 * change screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAndSafetyTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        // Clears the saved user so that later tests do not start logged in.
        TuyaHomeSdk.getUserInstance().saveUser(null);
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void theSecurityRowOpensTheScreenThatSetsTwoStepVerification() {
        SceneAndTimerTest.login();
        String uid = TuyaHomeSdk.getUserInstance().getUser().getUid();
        ActivityController<PersonalInfoActivity> infoScreen = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        PersonalInfoActivity info = infoScreen.get();
        // The click only requests the activity; the shadow records the intent, and the screen is
        // built from it by hand.
        info.findViewById(R.id.rl_personal_info_safety).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(AccountAndSafetyActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<AccountAndSafetyActivity> controller = Robolectric.buildActivity(AccountAndSafetyActivity.class, next).setup();
        AccountAndSafetyActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.rv_account_and_safety);
        MenuList2Adapter rows = (MenuList2Adapter) list.getAdapter();
        // The rows are bound asynchronously, so the test waits until all three are laid out.
        waitFor(() -> list.getChildCount() == 3);

        list.getChildAt(1).findViewById(com.tuyasmart.stencil.R.id.menu_list_switch).performClick();
        // The switch mode changes to 1 only once the cloud has replied, after which the user's
        // cloud record holds mfaOn 1.
        waitFor(() -> rows.getItem(1).getSwitchMode() == 1);
        assertEquals(1, cloud.usersByUid.get(uid).getIntValue("mfaOn"));

        list.getChildAt(0).performClick();
        assertEquals(ChangePhoneEmailActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Each activity is finished and taken through pause, stop and destroy, so that none is
        // left running.
        screen.finish();
        controller.pause().stop().destroy();
        info.finish();
        infoScreen.pause().stop().destroy();
    }
}
