/*
 * Resolves the login user service from the micro-service manager on every call and uses it either
 * to ask whether the current user is temporary or to open the screen for completing user info.
 */
package com.tuya.smart.panel.base.utils;

import android.content.Context;

import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.api.service.MicroServiceManager;

public class LoginUtil {

    public static boolean isGuest() {
        LoginUserService loginUserService = (LoginUserService) MicroServiceManager.getInstance()
                .findServiceByInterface(LoginUserService.class.getName());
        if (loginUserService != null) {
            return loginUserService.isTemporaryUser();
        }
        // With no registered service the user counts as not a guest.
        return false;
    }

    public static void gotoGuestInfo(Context context) {
        LoginUserService loginUserService =
                (LoginUserService) MicroServiceManager.getInstance()
                        .findServiceByInterface(LoginUserService.class.getName());
        if (loginUserService != null) {
            loginUserService.gotoCompleteUserInfoViewController(context);
        }
    }

}
