package com.tuya.smart.cmccsso.api;

import com.tuya.smart.cmccsso.bean.LoginAuthBean;

/**
 * Hears whether the carrier's authorisation page opened, and whether it gave a login token.
 */
public interface CmccGetTokenListener {
    void onLoginPageInComplete(boolean success, String resultCode);

    void onGetTokenComplete(boolean success, LoginAuthBean bean);
}
