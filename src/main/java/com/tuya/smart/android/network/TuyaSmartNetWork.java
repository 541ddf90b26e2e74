/*
 * Static state shared by Business and the rest of the SDK: the address provider, the app context,
 * the session and the HTTP client. getServiceHostUrl resolves the address on each call, checking
 * the system property first, then the provider, then the asset. The asset lookup needs init to
 * have set mAppContext first, and its result is cached once read. The session id is volatile
 * because it is read on request threads and cleared from the handler thread.
 */
package com.tuya.smart.android.network;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.provider.ApiUrlProvider;
import com.tuya.smart.android.network.api.IHomeSdkConfig;
import com.tuya.smart.android.user.api.INeedLoginWithTypeListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Network settings of the SDK: the cloud address, the HTTP client and the current session.
 * The address comes from the provider that the start hands in, else from the app's settings asset
 * userRegion.json; the system property {@link #CLOUD_URL_PROPERTY} overrides both.
 */
public class TuyaSmartNetWork {
    public static final String CLOUD_URL_PROPERTY = "cloud.api.url";
    private static final String REGION_ASSET = "userRegion.json";

    public static Context mAppContext;
    public static boolean mSdk;
    public static String envTag;
    public static boolean mPacketCaptureEnabled;

    private static ApiUrlProvider sApiUrlProvider;
    private static IHomeSdkConfig sHomeSdkConfig;
    private static String sConfigCountryCode;
    private static String sAssetApiUrl;
    /**
     * Volatile so that a session cleared on one thread is seen by requests built on others.
     */
    private static volatile String sSessionId;
    private static INeedLoginWithTypeListener sNeedLoginListener;
    private static OkHttpClient sOkHttpClient;

    public static void init(Context context, ApiUrlProvider provider) {
        // The application context is kept when there is one, and the given context is used only
        // when getApplicationContext returns null.
        mAppContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        sApiUrlProvider = provider;
    }

    public static Context getAppContext() {
        return mAppContext;
    }

    public static void setHomeSdkConfig(IHomeSdkConfig config) {
        sHomeSdkConfig = config;
    }

    public static IHomeSdkConfig getHomeSdkConfig() {
        return sHomeSdkConfig;
    }

    public static void setConfigContryCode(String countryCodes) {
        sConfigCountryCode = countryCodes;
    }

    public static String getConfigContryCode() {
        return sConfigCountryCode;
    }

    public static String getRegion() {
        return sApiUrlProvider == null ? null : sApiUrlProvider.getRegion();
    }

    public static String[] getMqttUrl() {
        // Without a provider this gives an empty array, not null.
        return sApiUrlProvider == null ? new String[0] : sApiUrlProvider.getMqttUrls();
    }

    /**
     * The URL that API calls are posted to.
     */
    public static String getServiceHostUrl() {
        // The property is read on every call, so setting it later affects the next request.
        String url = System.getProperty(CLOUD_URL_PROPERTY);
        if (TextUtils.isEmpty(url) && sApiUrlProvider != null) {
            url = sApiUrlProvider.getApiUrl();
        }
        if (TextUtils.isEmpty(url)) {
            url = readAssetApiUrl();
        }
        return url;
    }

    private static synchronized String readAssetApiUrl() {
        // A successful read is cached. After an IOException, or when init has not run, the field
        // stays null, so the next call tries again.
        if (sAssetApiUrl == null && mAppContext != null) {
            try (InputStream in = mAppContext.getAssets().open(REGION_ASSET)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                JSONObject region = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
                String url = region.getString("mobileApiUrl");
                // A mobileApiUrl without "api.json" gets "/api.json" added. A URL that already
                // contains it is kept as it is, and a missing one stays null, so the asset is read
                // again next time.
                if (!TextUtils.isEmpty(url) && !url.contains("api.json")) {
                    url = url + "/api.json";
                }
                sAssetApiUrl = url;
            } catch (IOException e) {
                return null;
            }
        }
        return sAssetApiUrl;
    }

    /**
     * Synchronized so that only one client is created, and every Business instance shares its
     * connection pool.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = newOkHttpClient();
        }
        return sOkHttpClient;
    }

    /**
     * Returns a new client on each call, with a 15-second connect timeout and a 30-second read
     * timeout.
     */
    public static OkHttpClient newOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static String getSessionId() {
        return sSessionId;
    }

    public static void setSessionId(String sessionId) {
        sSessionId = sessionId;
    }

    public static INeedLoginWithTypeListener getNeedLoginListener() {
        return sNeedLoginListener;
    }

    public static void setNeedLoginListener(INeedLoginWithTypeListener listener) {
        sNeedLoginListener = listener;
    }
}
