/*
 * Drives the about screen reached through the "about" route against the fake cloud. The update
 * test checks three times. The first check finds no newer release. The second is made after the
 * cloud publishes version 9.9.9 with a local 3-byte file, then confirms the download into the
 * cache. The third confirms again and expects an APK install intent. The privacy test opens the
 * home screen's profile tab until the privacy address is loaded, then follows the about screen's
 * privacy row to the web screen and its loaded page. clickRow and layout are public helpers that
 * click a tagged row of a MenuList2Adapter list after forcing a layout.
 */
package com.tuya.smart.perosnal_about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.jsbridge.base.webview.WebViewActivity;
import com.tuya.smart.jsbridge.view.TuyaWebview;
import com.tuya.smart.lighting.homepage.LightingHomeTabTest;
import com.tuya.smart.perosnal_about.config.AboutMenuConfig;
import com.tuya.smart.personal.R;
import com.tuyasmart.stencil.adapter.MenuList2Adapter;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

/**
 * The about screen as the settings open it (route "about"): the update check against the cloud's
 * release, its download and the install it then offers.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        // Clearing the saved user keeps one test's login from leaking into the next.
        TuyaHomeSdk.getUserInstance().saveUser(null);
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void updateCheckOffersTheNewerReleaseDownloadsItAndOffersItsInstall() throws Exception {
        SceneAndTimerTest.login();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(UrlRouter.execute(new UrlBuilder(app, "about")));
        // The router records the about screen's start as an intent, and that intent is used to
        // build the activity.
        Intent next = shadowOf(app).getNextStartedActivity();
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class, next).setup();
        AboutActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.rv_about);

        // the app is the latest release
        clickRow(list, "checkVersion");
        // With no newer release in the cloud yet, the check ends with the "no new version" toast.
        LightingHomeTabTest.waitFor(() -> app.getString(R.string.update_no_new_version).equals(ShadowToast.getTextOfLatestToast()));

        File apk = File.createTempFile("release", ".apk");
        // A 3-byte file makes the copy checkable by its length below.
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        cloud.appRelease.put("version", "9.9.9");
        // A file URI lets the download read the local file.
        cloud.appRelease.put("url", apk.toURI().toString());
        clickRow(list, "checkVersion");
        LightingHomeTabTest.waitFor(() -> offered(null));
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(com.tuya.smart.uispecs.R.id.tv_confirm).performClick();
        // The download is expected under cache/upgrade, named after the release version, here
        // 9.9.9.apk.
        File kept = new File(new File(app.getCacheDir(), "upgrade"), "9.9.9.apk");
        LightingHomeTabTest.waitFor(kept::isFile);
        assertEquals(3, kept.length());

        clickRow(list, "checkVersion");
        // offered(offer) waits for a confirm dialog other than the first offer, so a dialog that
        // is still showing cannot pass the wait.
        LightingHomeTabTest.waitFor(() -> offered(offer));
        ShadowDialog.getLatestDialog().findViewById(com.tuya.smart.uispecs.R.id.tv_confirm).performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        // The install intent is recognised by the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        screen.finish();
        controller.destroy();
    }

    @Test
    public void privacyPolicyOpensTheWebScreenOnTheCloudsAddress() {
        SceneAndTimerTest.login();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<FamilyHomeActivity> home = Robolectric.buildActivity(FamilyHomeActivity.class,
                new Intent(app, FamilyHomeActivity.class).putExtra("tab", "profile")).setup();
        // The privacy address is filled asynchronously after the home screen opens, so the test
        // waits until it is non-empty.
        LightingHomeTabTest.waitFor(() -> !AboutMenuConfig.getPrivateHtml().isEmpty());
        // This drains every start queued so far, so that the next getNextStartedActivity returns
        // the about screen.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        assertTrue(UrlRouter.execute(new UrlBuilder(app, "about")));
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        AboutActivity screen = controller.get();

        clickRow(screen.findViewById(R.id.rv_about), "privacy");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String privacy = cloud.appBuildCommon.getString("privacy");
        // The web screen receives the address through the "Uri" extra, and it must equal the
        // cloud's privacy value.
        assertEquals(privacy, web.getStringExtra("Uri"));
        // the page loads: the cloud's whitelist holds its own host
        ActivityController<WebViewActivity> pageScreen = Robolectric.buildActivity(WebViewActivity.class, web).setup();
        WebViewActivity page = pageScreen.get();
        ShadowWebView webView = shadowOf((TuyaWebview) page.findViewById(com.tuya.smart.jsbridge.R.id.hy_webview));
        LightingHomeTabTest.waitFor(() -> webView.getLastLoadedUrl() != null);
        // startsWith allows the loaded URL to carry more after the privacy address.
        assertTrue(webView.getLastLoadedUrl().startsWith(privacy));
        page.finish();
        pageScreen.destroy();
        screen.finish();
        controller.destroy();
        home.get().finish();
        home.destroy();
    }

    /** A confirm dialog other than the one before shows. */
    private static boolean offered(Dialog before) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be showing and must have a confirm button. With before null, any such
        // dialog passes.
        return dialog != null && dialog != before && dialog.isShowing()
                && dialog.findViewById(com.tuya.smart.uispecs.R.id.tv_confirm) != null;
    }

    /** Lays a list out so that its rows have views. */
    public static void layout(RecyclerView list) {
        // Both sizes are EXACTLY, so the list gets 1080 by 4000 pixels whatever its layout params
        // say. Without a measure and layout, no row views exist to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** Clicks the row of a menu list that has the tag. */
    public static void clickRow(RecyclerView list, String tag) {
        layout(list);
        MenuList2Adapter adapter = (MenuList2Adapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Rows are matched by the tag of their adapter item and not by text, and the first
            // match wins.
            if (tag.equals(adapter.getItem(i).getTag())) {
                list.scrollToPosition(i);
                // scrollToPosition only takes effect on the next layout, so the list is laid out
                // again before its view holder is looked up.
                list.layout(0, 0, 1080, 4000);
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        // Reaching this line means no item had the tag, which fails the test with the tag named.
        throw new AssertionError("no row " + tag);
    }
}
