/*
 * Holds a LoginBusiness and reads the logged-in User from TuyaHomeSdk for the phone or email
 * change input screen; onDestroy releases the LoginBusiness when one was created.
 */
package com.tuya.smart.login.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.business.LoginBusiness;

/**
 * input代理
 */
public class ChangePhoneEmailInputModel extends BaseModel {

    private LoginBusiness loginBusiness;

    public ChangePhoneEmailInputModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        loginBusiness = new LoginBusiness();
    }

    /**
     * Leaves loginBusiness null, so onDestroy has to check it before releasing.
     */
    public ChangePhoneEmailInputModel(Context context) {
        super(context);
    }

    public User getUserInfo(){
      return   TuyaHomeSdk.getUserInstance().getUser();
    }

    @Override
    public void onDestroy() {
        if (loginBusiness != null) {
            loginBusiness.onDestroy();
        }
    }
}
