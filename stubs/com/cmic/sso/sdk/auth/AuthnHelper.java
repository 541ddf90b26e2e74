/*
 * Stand-in for the carrier one-click login SDK (a sign-in service, not rebuilt). There is no carrier
 * network here: the phone number and the login token are never given; each request answers its
 * listener with the failure code NO_CARRIER, and the authorisation page never opens. The network type
 * answers that no carrier is known.
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;

import com.cmic.sso.sdk.AuthThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    public static final String NO_CARRIER = "NO_CARRIER";
    private static AuthnHelper sInstance;
    private LoginPageInListener mPageInListener;

    public static synchronized AuthnHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AuthnHelper();
        }
        return sInstance;
    }

    public static void setDebugMode(boolean debug) {
    }

    public void setOverTime(long overTime) {
    }

    public void setAuthThemeConfig(AuthThemeConfig config) {
    }

    public JSONObject getNetworkType(Context context) {
        JSONObject type = new JSONObject();
        try {
            type.put("operatortype", "0");
            type.put("networktype", "0");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return type;
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener, int requestCode) {
        listener.onGetTokenComplete(requestCode, failure());
    }

    public void setPageInListener(LoginPageInListener listener) {
        mPageInListener = listener;
    }

    public void loginAuth(String appId, String appKey, TokenListener listener, int requestCode) {
        if (mPageInListener != null) {
            mPageInListener.onLoginPageInComplete(NO_CARRIER, null);
        }
        listener.onGetTokenComplete(requestCode, failure());
    }

    public void quitAuthActivity() {
    }

    private static JSONObject failure() {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", NO_CARRIER);
            result.put("desc", "no carrier network");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
