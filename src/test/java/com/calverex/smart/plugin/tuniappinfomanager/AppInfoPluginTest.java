/*
 * Starts a local cloud server, logs a user in, loads TUNIAppInfoManager into a mini-app container
 * on a Robolectric activity and checks what the container's calls to the plugin return. The
 * finally block clears the saved user and stops the server, even when an assertion fails.
 */
package com.calverex.smart.plugin.tuniappinfomanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.calverex.smart.plugin.tuniappinfomanager.bean.AppInfoBean;
import com.calverex.smart.plugin.tuniappinfomanager.bean.SystemWirelessInfoBean;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.valrerix.cloud.CloudServer;
import com.valrerix.miniapp.MiniAppContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app-info plugin as the mini-app container loads and calls it, for a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInfoPluginTest {

    @Test
    public void theContainerGetsTheAppAndUserInfoFromThePlugin() throws Exception {
        CloudServer cloud = CloudSupport.startCloud();
        try {
            // Login comes before the plugin is loaded or called, so the country code and app id it
            // reports belong to the logged-in user.
            SceneAndTimerTest.login();
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            MiniAppContainer container = new MiniAppContainer(screen);
            TUNIAppInfoManager plugin = container.load(TUNIAppInfoManager.class);

            // container.call returns a result whose data field holds the answer; the cast expects
            // getAppInfo to answer with an AppInfoBean.
            AppInfoBean info = (AppInfoBean) container.call(plugin, "getAppInfo").data;
            assertEquals(screen.getPackageName(), info.appBundleId);
            assertEquals("tuyaSmart", info.appScheme);
            assertEquals("1", info.countryCode);
            assertEquals("0", info.appId);
            assertFalse(info.appIcon.isEmpty());
            assertNotNull(info.serverTimestamp);
            // Only the presence of an SSID is checked, not its value.
            assertNotNull(((SystemWirelessInfoBean) container.call(plugin, "getCurrentWifiSSID").data).ssId);
        } finally {
            // Saving a null user clears the stored session, so the next test does not start logged
            // in.
            TuyaHomeSdk.getUserInstance().saveUser(null);
            CloudSupport.stopCloud(cloud);
        }
    }
}
