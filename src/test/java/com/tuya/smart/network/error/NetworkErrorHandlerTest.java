/*
 * Robolectric test of NetworkErrorHandler.showErrorTip on real failed calls. A call refused by a
 * running cloud gives a toast with the cloud's message. With the cloud stopped, a no-network
 * dialog is shown once, and its help button opens the guide. The cloud URL is passed in a system
 * property, which tearDown clears so later tests do not reach the stopped server.
 */
package com.tuya.smart.network.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.framework.config.ModuleConfigLoader;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.network.error.handler.activity.NetworkUnavailableGuideActivity;
import com.tuya.smart.uispecs.R;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkErrorHandlerTest {

    @After
    public void tearDown() {
        System.clearProperty(TuyaSmartNetWork.CLOUD_URL_PROPERTY);
    }

    @Test
    public void failedCallsShowTheTipOfTheirError() throws Exception {
        // Loads the module config for the application before the handler is used.
        ModuleConfigLoader.getInstance().load(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CloudServer cloud = new CloudServer();
        cloud.start(0);
        // Points the network layer at this test's cloud for the duration of the test.
        System.setProperty(TuyaSmartNetWork.CLOUD_URL_PROPERTY, cloud.apiUrl());

        // the cloud's own error code: its message as a toast, and nothing without a message
        BusinessResponse refused = call();
        // With a message the handler toasts it and returns true; the two-argument form has no
        // message for this code and returns false.
        assertTrue(NetworkErrorHandler.showErrorTip(activity, refused.getErrorCode(), refused.getErrorMsg()));
        assertEquals(refused.getErrorMsg(), ShadowToast.getTextOfLatestToast());
        assertFalse(NetworkErrorHandler.showErrorTip(activity, refused.getErrorCode()));

        // no cloud: the no-network dialog, once, whose help button opens the guide
        cloud.stop();
        BusinessResponse unreachable = call();
        assertEquals(Business.ERROR_NETWORK, unreachable.getErrorCode());
        assertTrue(NetworkErrorHandler.showErrorTip(activity, unreachable.getErrorCode()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog is showing, a second tip is refused, so at most one no-network dialog
        // is open at a time.
        assertFalse(NetworkErrorHandler.showErrorTip(activity, unreachable.getErrorCode()));
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The guide is started through the main looper, so the looper is drained before the
        // started intent is read.
        ShadowLooper.idleMainLooper();
        assertEquals(NetworkUnavailableGuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Once the help button has been used, the dialog can be shown again.
        assertTrue(NetworkErrorHandler.showErrorTip(activity, unreachable.getErrorCode()));
    }

    /**
     * Makes a blocking request to the string package API without its language parameter, so a
     * running cloud refuses it with its own error code and message.
     */
    private static BusinessResponse call() {
        // the string package API without its language
        return new Business().syncRequest(new ApiParams("tuya.m.app.lang.package.get", "1.0"), JSONObject.class)
                .getBizResponse();
    }
}
