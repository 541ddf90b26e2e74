package com.tuyasmart.stencil.utils;

import android.content.Context;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;

/**
 * Ends the user's session in the app: the login event service clears what belongs to the user.
 */
public class LoginHelper {

    public static void onLogout(Context context) {
        AbsLoginEventService service = MicroContext.findServiceByInterface(AbsLoginEventService.class.getName());
        if (service != null) {
            service.onLogout(context);
        }
    }
}
