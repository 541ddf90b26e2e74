package com.tuya.smart.home.sdk;

import android.app.Application;

import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.sdk.TuyaSdk;
import com.valrerix.cloud.CloudServer;

import org.robolectric.RuntimeEnvironment;

/**
 * Test support: starts the cloud stand-in on a free port of this machine, points the SDK at it,
 * and stops it again.
 */
public final class CloudSupport {
    private CloudSupport() {
    }

    public static CloudServer startCloud() throws Exception {
        CloudServer cloud = new CloudServer();
        cloud.start(0);
        System.setProperty(TuyaSmartNetWork.CLOUD_URL_PROPERTY, cloud.apiUrl());
        TuyaSdk.init((Application) RuntimeEnvironment.getApplication(), "key", "secret", "1.0", "1.0", null);
        return cloud;
    }

    public static void stopCloud(CloudServer cloud) {
        System.clearProperty(TuyaSmartNetWork.CLOUD_URL_PROPERTY);
        cloud.stop();
    }
}
