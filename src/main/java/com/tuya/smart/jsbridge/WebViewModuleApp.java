/*
 * Handles the tuyaweb route by starting WebViewActivity with the route's bundle as its extras. It
 * starts the activity for a result only when the caller is an Activity and a positive request code
 * is given; otherwise it does a plain start.
 */
package com.tuya.smart.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.jsbridge.base.webview.WebViewActivity;

/**
 * Route tuyaweb: the hybrid web container with the route's extras (Uri, Title, Login, Toolbar).
 */
public class WebViewModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // A null bundle starts the container with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A request code of 0 or below means no result is wanted and falls through to a plain
        // start.
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            return;
        }
        // A non-Activity context, such as the application, has no task to start into, so the
        // activity needs a new one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
