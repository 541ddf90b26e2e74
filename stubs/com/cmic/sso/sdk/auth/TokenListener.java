/*
 * Stand-in for the carrier one-click login SDK: hears the answer to a phone-number or token request.
 */
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(int requestCode, JSONObject result);
}
