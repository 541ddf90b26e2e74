/*
 * Resets stored per-user state when a login completes. It zeroes the combo alert time in the
 * "lighting_combo" secure preferences and blanks the cached current family id and name. It then
 * hands off to LoginActionBusiness.loginSuccess.
 */
package com.tuya.smart.login.base.utils;

import android.content.Context;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.login.base.action.LoginActionBusiness;
import com.tuyasmart.stencil.utils.SecuritySharePreferencesUtil;

public final class LoginHomeHelper {

    private LoginHomeHelper() {
    }

    private static final String SP_NAME = "lighting_combo";
    private static final String COMBO_ALERT_TIME = "cl_combo_alert";


    private static final String EXTRA_CURRENT_FAMILY_ID = "extra_current_family_id";
    private static final String EXTRA_CURRENT_FAMILY_NAME = "extra_current_family_name";


    public static void login(Context context) {
        // 重置提醒时间
        SecuritySharePreferencesUtil util = new SecuritySharePreferencesUtil(context, SP_NAME);
        // Writing 0 resets the stored combo alert time.
        util.putLongValue(COMBO_ALERT_TIME, 0L);

        // Family id 0 and an empty name are written before loginSuccess runs.
        PreferencesUtil.set(EXTRA_CURRENT_FAMILY_ID, 0);
        PreferencesUtil.set(EXTRA_CURRENT_FAMILY_NAME, "");

        LoginActionBusiness business = new LoginActionBusiness();
        business.loginSuccess(context);
    }

}
