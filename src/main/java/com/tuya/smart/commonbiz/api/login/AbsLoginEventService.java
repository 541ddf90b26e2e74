/*
 * Microservice contract for the login lifecycle: subclasses handle login start, success, logout,
 * relogin and the login flag.
 */
package com.tuya.smart.commonbiz.api.login;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.service.MicroService;

public abstract class AbsLoginEventService extends MicroService {

    public abstract void onLoginStart(Context context, Bundle bundle);

    public abstract void onLoginSuccess(Context context);

    public abstract void onLogout(Context context);

    public abstract void setLoginFlag(Context context, boolean flag);

    public abstract void goLogin(Context context, Bundle bundle);

    public abstract void reLogin(Context context, boolean isNeedJump);

    /**
     * Two-outcome listener; when each method fires is left to implementations.
     */
    public interface LoginEventCallback {
        void onSuccess();
        void onFailure();
    }
    /**
     * Paired with clearCallbacks; null or duplicate handling depends on the subclass.
     */
    public abstract void registerCallback(LoginEventCallback callback);
    public abstract void clearCallbacks();
}
