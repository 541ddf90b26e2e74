package com.tuya.smart.login.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.login.base.activity.LoginActivity;
import com.tuya.smart.login.base.activity.SmsLoginPhoneBindActivity;

/**
 * Routes of the login module: login_register opens the login screen, bind_cellphone the phone to
 * bind to the logged-in account (its result comes back under the request code).
 */
public class LoginApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, LoginRouter.ACTIVITY_BIND_CELLPHONE.equals(target)
                ? SmsLoginPhoneBindActivity.class : LoginActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
