/*
 * Minimal model for the login-or-register screen that holds no resources.
 */
package com.tuya.smart.login.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;

public class LoginWithRegisterModel extends BaseModel implements ILoginWithRegisterModel {


    public LoginWithRegisterModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    /**
     * Left empty because this model creates nothing that needs releasing.
     */
    @Override
    public void onDestroy() {

    }
}
