/*
 * Opens the web container through the tuyaweb router path after logging in with a home. It then
 * checks what Robolectric's WebView shadow records: the loaded URL and its extra headers. The
 * first test puts one host on both the whitelist and the login list of the cloud's web config. It
 * expects query parameters, including _ty_primeColor, on the page URL and a tuya-token header. The
 * second test answers the client config call with an empty object and only expects the page to
 * load.
 */
package com.tuya.smart.jsbridge;

import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.jsbridge.base.webview.WebViewActivity;
import com.tuya.smart.jsbridge.view.TuyaWebview;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/**
 * Route tuyaweb opens the web container, which gets a web token and the whitelist from the cloud
 * and loads the page: a host on the login list gets the token and the app's colour.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewRouteTest {
    private CloudServer cloud;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cloud = CloudSupport.startFrameworkAndCloud();
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void whitelistedPageIsLoadedWithTheToken() {
        // Logs a user in with a home before the container asks the cloud for its token.
        SceneAndTimerTest.loginWithHome();
        JSONArray hosts = new JSONArray();
        hosts.add("help.example.test");
        cloud.webWhiteList.put("whiteList", hosts);
        // The same one-host array serves as both lists, so the page's host is both allowed and on
        // the login list.
        cloud.webWhiteList.put("loginList", hosts);

        // Uri is the page to load and Title the container's title.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "tuyaweb")
                .putString("Uri", "https://help.example.test/faq")
                .putString("Title", "Help")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, started).setup();
        WebViewActivity screen = controller.get();
        // The shadow of the container's own web view records each loaded URL together with the
        // headers passed with it.
        ShadowWebView webView = shadowOf((TuyaWebview) screen.findViewById(R.id.hy_webview));

        // The page loads only after the cloud has answered, so the test waits for the first
        // recorded URL.
        idleUntil(() -> webView.getLastLoadedUrl() != null);
        // The ? after the given path shows that parameters were appended to the URL.
        assertTrue(webView.getLastLoadedUrl().startsWith("https://help.example.test/faq?"));
        assertTrue(webView.getLastLoadedUrl().contains("_ty_primeColor="));
        Map<String, String> headers = webView.getLastAdditionalHttpHeaders();
        assertNotNull(headers.get("tuya-token"));
        screen.finish();
        controller.pause().stop().destroy();
    }

    /** With no whitelist kept and none in the cloud's config answer, the page still loads. */
    @Test
    public void pageLoadsWhenTheConfigHasNoWhitelist() {
        SceneAndTimerTest.loginWithHome();
        // The client config call now answers with an empty object, so no whitelist comes from the
        // cloud.
        cloud.register("tuya.m.client.conf.get", call -> new JSONObject());

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "tuyaweb")
                .putString("Uri", "https://help.example.test/faq")));
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, started).setup();
        ShadowWebView webView = shadowOf((TuyaWebview) controller.get().findViewById(R.id.hy_webview));

        idleUntil(() -> webView.getLastLoadedUrl() != null);
        // Only the start of the URL is checked, so the test passes whether or not parameters
        // follow it.
        assertTrue(webView.getLastLoadedUrl().startsWith("https://help.example.test/faq"));
        controller.get().finish();
        controller.pause().stop().destroy();
    }
}
