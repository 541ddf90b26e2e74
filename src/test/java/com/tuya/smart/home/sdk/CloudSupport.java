package com.tuya.smart.home.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.api.SmartInitializer;
import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.initializer.SmartLogger;
import com.tuya.smart.sdk.TuyaSdk;
import com.valrerix.cloud.CloudServer;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import okhttp3.Dispatcher;

/**
 * Test support: starts the cloud stand-in on a free port of this machine, points the SDK at it,
 * and stops it again; starts the framework (services, routes) as the app's start does.
 */
public final class CloudSupport {
    private CloudSupport() {
    }

    public static CloudServer startCloud() throws Exception {
        CloudServer cloud = new CloudServer();
        cloud.start(0);
        System.setProperty(TuyaSmartNetWork.CLOUD_URL_PROPERTY, cloud.apiUrl());
        TuyaSdk.init(RuntimeEnvironment.getApplication(), "key", "secret", "1.0", "1.0", null);
        return cloud;
    }

    /** The framework part of the app's start: its agent, then the services and routes of module_config. */
    public static void startFramework() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().onCreate(app);
        SmartInitializer.init(app, new SmartLogger(), ThreadEnv.computationExecutor());
    }

    public static CloudServer startFrameworkAndCloud() throws Exception {
        startFramework();
        return startCloud();
    }

    public static void stopCloud(CloudServer cloud) {
        letAnswersIn();
        System.clearProperty(TuyaSmartNetWork.CLOUD_URL_PROPERTY);
        cloud.stop();
    }

    /**
     * Lets the answers still on their way (but the push poll's, which stays open), and those of the
     * calls they start, come in now: none reaches a later test's screens.
     */
    public static void letAnswersIn() {
        Dispatcher calls = TuyaSmartNetWork.getOkHttpClient().dispatcher();
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && (calls.runningCalls().stream().anyMatch(call -> !"tuya.m.mqtt.poll".equals(call.request().url().queryParameter("a")))
                        || !shadowOf(Looper.getMainLooper()).isIdle()); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * Hands one call straight to the cloud, as another phone or a device makes it: the post data
     * given as name, value pairs.
     */
    public static JSONObject call(CloudServer cloud, String api, String sid, String... pairs) {
        JSONObject body = new JSONObject();
        body.put("a", api);
        body.put("sid", sid);
        JSONObject postData = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            postData.put(pairs[i], pairs[i + 1]);
        }
        body.put("postData", postData);
        return cloud.dispatch(body);
    }
}
