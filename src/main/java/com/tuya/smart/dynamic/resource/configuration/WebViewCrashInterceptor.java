/*
 * Crash callback that records a disable flag when a crash message looks like a WebView failure.
 * The flag goes into private shared preferences named dynamic_switch under the key
 * disable_dynamic. onResult is the entry point from the crash reporter; it passes only the error
 * message, with the application as context, to intercept.
 */
package com.tuya.smart.dynamic.resource.configuration;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.crashcaught.ICrashCallback;

/**
 * webView capability的拦截器
 */
public class WebViewCrashInterceptor implements ICrashCallback {
  private static final String SHARED_PREF_NAME = "dynamic_switch";
  private static final String DYNAMIC_SWITCH = "disable_dynamic";

  /**
   * Static and created lazily on the first matching crash, then shared by all later calls.
   */
  private static SharedPreferences sharedPreferences;

  private static final String METHOD_NOT_FOUND = "callDrawGLFunction";
  private static final String SUMSUNG_TEXT_VIEW = "java.util.Locale.getCountry()";
  private static final String RES_NOT_FOUND = "Resources$NotFoundException";
  private static final String PKG_NOT_FOUND = "Package not found";
  private static final String WEB_VIEW = "WebView";

  private WebViewCrashInterceptor() {
  }

  private static class InstanceHolder {
    private static final WebViewCrashInterceptor INSTANCE = new WebViewCrashInterceptor();
  }

  public static WebViewCrashInterceptor getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public void intercept(Context context, String errorMessage) {
    if (TextUtils.isEmpty(errorMessage)) {
      return;
    }
    // Both conditions are required: a mention of WebView or chromium, and one of the four failure
    // markers. Example: a message containing "android.webkit.WebView" and
    // "Resources$NotFoundException" matches; "Resources$NotFoundException" alone does not.
    if (((errorMessage.contains(WEB_VIEW) || errorMessage.contains("chromium")) && (
        errorMessage.contains(PKG_NOT_FOUND) || errorMessage.contains(RES_NOT_FOUND)
            || errorMessage.contains(METHOD_NOT_FOUND) || errorMessage.contains(SUMSUNG_TEXT_VIEW)))) {
      if (sharedPreferences == null) {
        initSharePreference(context);
      }
      boolean alreadIntercepted = sharedPreferences.getBoolean(DYNAMIC_SWITCH, false);
      // The flag is written only while absent or false, and nothing here resets it; commit writes
      // synchronously before intercept returns.
      if (!alreadIntercepted) {
        sharedPreferences.edit().putBoolean(DYNAMIC_SWITCH, true).commit();
      }
    }
  }

  private void initSharePreference(Context context) {
    if (sharedPreferences == null) {
      sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }
  }

  @Override
  public void onResult(String crashType, String leakType, String errorMessage) {
    intercept(MicroContext.getApplication(), errorMessage);
  }
}
