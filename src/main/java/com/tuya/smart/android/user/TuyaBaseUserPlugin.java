/*
 * Answers IBaseUser queries by reading the account from TuyaHomeSdk's user instance on each call,
 * so nothing is cached here; init and dependencies do nothing.
 */
package com.tuya.smart.android.user;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.smart.android.user.api.IBaseUser;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * Serves the signed-in account of the app as the IBaseUser component.
 */
@TuyaComponentsService(IBaseUser.class)
public class TuyaBaseUserPlugin extends AbstractComponentService implements IBaseUser {

    @Override
    public void init(Application application) {
    }

    @Override
    public void dependencies() {
    }

    @Override
    public boolean isLogin() {
        return TuyaHomeSdk.getUserInstance().isLogin();
    }

    @Override
    public String getUid() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // With no user object the uid is null rather than an exception; getPartnerIdentity does
        // the same.
        return user == null ? null : user.getUid();
    }

    @Override
    public String getPartnerIdentity() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        return user == null ? null : user.getPartnerIdentity();
    }
}
