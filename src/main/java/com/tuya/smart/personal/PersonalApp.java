/*
 * Maps a personal-centre route target to one of five screens and starts it, passing the caller's
 * bundle on as intent extras. How the screen is started depends on the context. An Activity with a
 * positive requestCode uses startActivityForResult, so the caller's onActivityResult hears back.
 * Any other Activity starts the screen plainly. A non-Activity context, such as the application,
 * adds FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is launched from outside an
 * activity.
 */
package com.tuya.smart.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.com.personal_setting.SettingActivity;
import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.perosnal_about.AboutActivity;
import com.tuya.smart.personal.base.activity.ChooseTimeZoneActivity;
import com.tuya.smart.personal.lighting.PersonalInfoActivity;
import com.tuya.smart.safety.AccountAndSafetyActivity;

/**
 * The personal centre's routes (PersonalRouter): "personal_info", "personal_choose_timezone",
 * "setting", "about" and "account_and_safety". Unknown targets open nothing.
 */
public class PersonalApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Class<?> screen;
        if (PersonalRouter.ACTIVITY_PERSONAL_INFO.equals(target)) {
            screen = PersonalInfoActivity.class;
        } else if (PersonalRouter.ACTIVITY_CHOOSE_TIMEZONE.equals(target)) {
            screen = ChooseTimeZoneActivity.class;
        } else if (PersonalRouter.ACTIVITY_SETTING.equals(target)) {
            screen = SettingActivity.class;
        } else if (PersonalRouter.ACTIVITY_ABOUT.equals(target)) {
            screen = AboutActivity.class;
        } else if (PersonalRouter.ACTIVITY_ACCOUNT_AND_SAFETY.equals(target)) {
            screen = AccountAndSafetyActivity.class;
        } else {
            // An unmatched or null target launches nothing; calling equals on the constant side
            // tolerates null.
            return;
        }
        Intent intent = new Intent(context, screen);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
