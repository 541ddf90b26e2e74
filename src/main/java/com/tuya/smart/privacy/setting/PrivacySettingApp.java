/*
 * Opens the pre-authorisation screen for any target, passing the bundle on as extras.
 */
package com.tuya.smart.privacy.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.privacy.setting.activity.PreAuthorizationActivity;

/**
 * Route pre_authorization: the properties that the user is asked to authorise after login.
 */
public class PrivacySettingApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, PreAuthorizationActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // An Activity caller launches the screen for a result with the given requestCode, and a
        // negative code means no result comes back; other contexts need FLAG_ACTIVITY_NEW_TASK to
        // start an activity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
