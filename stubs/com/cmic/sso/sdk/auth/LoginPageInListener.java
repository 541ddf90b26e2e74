/*
 * Stand-in for the carrier one-click login SDK: hears whether its authorisation page opened.
 */
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface LoginPageInListener {
    void onLoginPageInComplete(String resultCode, JSONObject result);
}
