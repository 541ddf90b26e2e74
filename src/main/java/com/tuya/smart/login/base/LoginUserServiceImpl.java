package com.tuya.smart.login.base;

import android.content.Context;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * The registered login user service: the logged-in account is a guest when the cloud marks it
 * so; completing a guest opens route complete_user_information.
 */
public class LoginUserServiceImpl extends LoginUserService {

    @Override
    public boolean isTemporaryUser() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        return user != null && user.isGuest();
    }

    @Override
    public void gotoCompleteUserInfoViewController(Context context) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, LoginRouter.ACTIVITY_COMPLETE_USER_INFO));
    }
}
