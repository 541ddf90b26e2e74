package com.tuya.smart.api.loginapi;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;

/**
 * The logged-in account's kind: a guest (temporary) account, and the screen that completes one.
 */
public abstract class LoginUserService extends MicroService {
    public abstract boolean isTemporaryUser();

    public abstract void gotoCompleteUserInfoViewController(Context context);
}
