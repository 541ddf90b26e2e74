package com.tuya.smart.login.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.LoginActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registered login event service: goLogin opens the login screen as the only screen of the
 * task, onLogout forgets the saved user, reLogin (a session the cloud ended) does both.
 */
public class LoginEventServiceImpl extends AbsLoginEventService {
    private final List<LoginEventCallback> mCallbacks = new CopyOnWriteArrayList<>();

    @Override
    public void onLoginStart(Context context, Bundle bundle) {
        goLogin(context, bundle);
    }

    @Override
    public void onLoginSuccess(Context context) {
        for (LoginEventCallback callback : mCallbacks) {
            callback.onSuccess();
        }
    }

    @Override
    public void onLogout(Context context) {
        TuyaHomeSdk.getUserInstance().saveUser(null);
        Bundle userEvent = new Bundle();
        userEvent.putBoolean("login", false);
        UrlRouter.sendEvent("global_user_event", userEvent);
    }

    /** Nothing in the app reads the flag; the saved user says whether one is logged in. */
    @Override
    public void setLoginFlag(Context context, boolean flag) {
    }

    @Override
    public void goLogin(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** After the login the user starts again from home, whether or not a jump was asked for. */
    @Override
    public void reLogin(Context context, boolean isNeedJump) {
        onLogout(context);
        goLogin(context, null);
    }

    @Override
    public void registerCallback(LoginEventCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public void clearCallbacks() {
        mCallbacks.clear();
    }
}
