/*
 * Maps a route target to an activity class, copies the bundle into the intent, and starts it. When
 * the context is an activity, the request code is passed along.
 */
package com.tuya.smart.login.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.login.base.activity.ChangePhoneEmailActivity;
import com.tuya.smart.login.base.activity.ExperienceExitActivity;
import com.tuya.smart.login.base.activity.LoginActivity;
import com.tuya.smart.login.base.activity.LogoffUserActivity;
import com.tuya.smart.login.base.activity.SmsLoginPhoneBindActivity;
import com.tuya.smart.login.base.activity.UserInfoCompleteActivity;
import com.tuya.smart.qrlogin.QrLoginrouter;
import com.tuya.smart.qrlogin.activity.QRCodeAuthActivity;

/**
 * Routes of the login module: login_register opens the login screen, bind_cellphone the phone to
 * bind to the logged-in account (its result comes back under the request code), the guest-mode
 * screens login_exit_experience and complete_user_information, change_phone_email, account_confirm
 * (the account to delete), and
 * login_qrlogin (approving a scanned login code).
 */
public class LoginApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Class<?> screen;
        // Java's switch on a String calls hashCode first, so a null target throws a
        // NullPointerException here.
        switch (target) {
            case LoginRouter.ACTIVITY_BIND_CELLPHONE:
                screen = SmsLoginPhoneBindActivity.class;
                break;
            case LoginRouter.ACTIVITY_EXIT_EXPERIENCE:
                screen = ExperienceExitActivity.class;
                break;
            case LoginRouter.ACTIVITY_COMPLETE_USER_INFO:
                screen = UserInfoCompleteActivity.class;
                break;
            case LoginRouter.ACTIVITY_CHANGE_PHONE_EMAIL:
                screen = ChangePhoneEmailActivity.class;
                break;
            case LoginRouter.ACTIVITY_ACCOUNT_CONFIRM:
                screen = LogoffUserActivity.class;
                break;
            case QrLoginrouter.ACTIVITY_LOGIN_QRLOGIN:
                screen = QRCodeAuthActivity.class;
                break;
            // Any unmatched target, login_register among them, opens LoginActivity. A misspelled
            // target therefore lands on login instead of failing.
            default:
                screen = LoginActivity.class;
                break;
        }
        Intent intent = new Intent(context, screen);
        // With a null bundle, the screen starts with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Only an Activity can start another for a result. The request code then comes back to
        // that activity's onActivityResult.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // A context that is not an Activity has no task of its own, and starting without
            // FLAG_ACTIVITY_NEW_TASK would throw. On this path the request code is dropped.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
