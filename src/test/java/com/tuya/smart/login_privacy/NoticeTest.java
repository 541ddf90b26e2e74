/*
 * Checks that a notice placed in the CloudServer's notices list is fetched by NoticePresenter,
 * opens UserTipsActivity with its content, and that the confirm button records the logged-in user
 * on the notice. The test starts the server itself; tearDown closes screens, clears the saved user
 * and stops the server.
 */
package com.tuya.smart.login_privacy;

import static com.tuya.smart.activator.ui.body.WifiPairingFlowTest.closeScreens;
import static com.tuya.smart.login.base.LoginFlowTest.idleUntil;
import static com.tuya.smart.login.base.LoginFlowTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login_privacy.activity.UserTipsActivity;
import com.tuya.smart.login_privacy.presenter.NoticePresenter;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A notice from the cloud opens the notice screen; its button confirms it to the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    private CloudServer cloud;

    @After
    public void tearDown() {
        closeScreens();
        TuyaHomeSdk.getUserInstance().saveUser(null);
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void aNoticeShowsUntilItIsConfirmed() throws Exception {
        cloud = CloudSupport.startCloud();
        // Login needs the server running, so it follows startCloud.
        SceneAndTimerTest.login();
        JSONObject notice = new JSONObject();
        notice.put("id", 7L);
        notice.put("title", "Privacy policy");
        notice.put("content", "The policy changed.");
        notice.put("buttonText", "Agree");
        // This very object goes into the cloud's list, so the confirmation the cloud writes into
        // it can be read here.
        cloud.notices.add(notice);
        // A bare activity serves as the presenter's context and as the screen the tips activity is
        // started from.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        new NoticePresenter(home).checkNoticeTipsFromServer();
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        UserTipsActivity tips = next(home, UserTipsActivity.class);
        assertEquals("The policy changed.", ((TextView) tips.findViewById(R.id.notice_content)).getText().toString());
        tips.findViewById(R.id.notice_confirm).performClick();
        // Waits until the cloud has added a confirmedBy array to the notice.
        idleUntil(() -> notice.getJSONArray("confirmedBy") != null);

        // The first confirmer is the logged-in user's uid.
        assertEquals(TuyaHomeSdk.getUserInstance().getUser().getUid(), notice.getJSONArray("confirmedBy").getString(0));
    }
}
