/*
 * Drives the QR login flow and the scanner end to end against a local cloud. Each test starts the
 * cloud, logs the phone user in and opens the home screen. It then either routes to the approval
 * screen with a token, or routes to the scanner and reads a code typed into it. The approval test
 * checks the cloud side both before and after the tap: a newly created token first refuses login,
 * and after confirmation it logs in as the phone's user. tearDown undoes each test's setup, so
 * every test must set the cloud field itself.
 */
package com.tuya.smart.qrlogin;

import static com.tuya.smart.activator.ui.body.WifiPairingFlowTest.closeScreens;
import static com.tuya.smart.login.base.LoginFlowTest.idleUntil;
import static com.tuya.smart.login.base.LoginFlowTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.qrlogin.activity.QRCodeAuthActivity;
import com.tuya.smart.scan.activity.ScanActivity;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A logged-in phone approves the login code that another app shows (route login_qrlogin, as the
 * scanner opens it); the other app then logs in as the same account. The scanner (route scan)
 * hands a login code to that route.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeAuthTest {
    /**
     * Set inside each test rather than in a setup method, and stopped in tearDown.
     */
    private CloudServer cloud;

    @After
    public void tearDown() {
        // Closing screens, clearing the saved user and stopping the cloud undo what each test sets
        // up: the open activities, the login made by SceneAndTimerTest.login and the running
        // cloud.
        closeScreens();
        TuyaHomeSdk.getUserInstance().saveUser(null);
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void anApprovedCodeLogsTheOtherAppIn() throws Exception {
        cloud = CloudSupport.startCloud();
        SceneAndTimerTest.login();
        // A second app asks the cloud for a login token and names itself; that name is what the
        // approval screen must later display.
        String token = (String) CloudSupport.call(cloud, "tuya.m.user.qr.token.create", null,
                "appName", "Web console").get("result");
        // Before the phone approves, logging in with the token is refused with this error code, so
        // the later success shows that the tap is what changed it.
        assertEquals("QR_TOKEN_NOT_AUTHORIZED",
                CloudSupport.call(cloud, "tuya.m.user.qr.token.login", null, "token", token).getString("errorCode"));

        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        FamilyHomeActivity home = screen.get();
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        // The token travels in the bundle under the key "token", the same extra the scanner test
        // expects; 9 is passed as the request code.
        UrlRouter.execute(home, UrlRouter.getScheme() + "://login_qrlogin", bundle, 9);
        QRCodeAuthActivity auth = next(home, QRCodeAuthActivity.class);
        TextView app = auth.findViewById(R.id.qr_login_app);
        // The screen fills in the token's details asynchronously, so the test idles until the app
        // name appears before tapping confirm.
        idleUntil(() -> app.getText().toString().contains("Web console"));

        auth.findViewById(R.id.qr_login_confirm).performClick();
        // The screen finishing is the sign that the approval was sent; only then is the cloud
        // asked again.
        idleUntil(auth::isFinishing);
        JSONObject login = CloudSupport.call(cloud, "tuya.m.user.qr.token.login", null, "token", token);
        // The second login must return the phone user's uid and a session id, meaning the other
        // app is now signed in as that same account.
        assertEquals(TuyaHomeSdk.getUserInstance().getUser().getUid(),
                login.getJSONObject("result").getString("uid"));
        assertTrue(login.getJSONObject("result").containsKey("sid"));
        home.finish();
        screen.destroy();
    }

    @Test
    public void scanningALoginCodeOpensTheApproval() throws Exception {
        cloud = CloudSupport.startCloud();
        SceneAndTimerTest.login();
        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        FamilyHomeActivity home = screen.get();
        // The scanner is opened through its route name rather than by its class.
        UrlRouter.execute(UrlRouter.makeBuilder(home, "scan"));
        ScanActivity scan = next(home, ScanActivity.class);

        ((EditText) scan.findViewById(R.id.scan_code)).setText("tuyaSmart--qrLogin?token=abc123");
        // Reading a code in the login form makes the scanner start the approval screen, with the
        // text after "?token=" as its token extra.
        scan.findViewById(R.id.scan_read).performClick();
        // No idling happens before this check, so the start is expected to follow directly from
        // the click.
        Intent auth = shadowOf(scan).getNextStartedActivity();
        assertEquals(QRCodeAuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("abc123", auth.getStringExtra("token"));
        home.finish();
        screen.destroy();
    }

    @Test
    public void scanningAnAddressOffersToOpenItInTheBrowser() throws Exception {
        cloud = CloudSupport.startCloud();
        SceneAndTimerTest.login();
        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        FamilyHomeActivity home = screen.get();
        UrlRouter.execute(UrlRouter.makeBuilder(home, "scan"));
        ScanActivity scan = next(home, ScanActivity.class);

        ((EditText) scan.findViewById(R.id.scan_code)).setText("https://shop.example.test/lamp");
        scan.findViewById(R.id.scan_read).performClick();
        // An address is not opened directly; a confirm dialog comes first, and the test idles
        // until one exists.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Open this address? https://shop.example.test/lamp", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(com.tuya.smart.uispecs.R.id.tv_tip)).getText().toString());
        // Only after confirming does the scanner start a view intent that carries the address as
        // its data.
        ShadowDialog.getLatestDialog().findViewById(com.tuya.smart.uispecs.R.id.tv_confirm).performClick();
        Intent browser = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://shop.example.test/lamp", browser.getDataString());
        home.finish();
        screen.destroy();
    }
}
