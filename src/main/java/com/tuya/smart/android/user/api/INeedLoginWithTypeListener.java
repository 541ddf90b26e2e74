package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.LoginOutBean;

/**
 * Told when the cloud rejects the session, with the reason.
 */
public interface INeedLoginWithTypeListener {
    void onNeedLogin(LoginOutBean responseBean);
}
