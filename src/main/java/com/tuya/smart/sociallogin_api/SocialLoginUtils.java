/*
 * After a social login succeeds, records the login source in preferences and then opens the home
 * route with killOther set to "true".
 */
package com.tuya.smart.sociallogin_api;

import android.app.Activity;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.api.router.UrlRouter;

public class SocialLoginUtils {
    public static void loginSuccess(Activity activity) {
        PreferencesUtil.set("login_from",2);
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "home").putString("killOther", "true"));
    }
}
