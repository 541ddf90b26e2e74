/*
 * Holds a LoginWithRegisterModel bound to this presenter's handler and releases it after the base
 * cleanup; the view passed in is not stored.
 */
package com.tuya.smart.login.base.presenter;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.login.base.model.LoginWithRegisterModel;
import com.tuya.smart.login.base.view.ILoginWithRegisterView;

public class LoginWithRegisterPresenter extends BasePresenter {

    private final LoginWithRegisterModel mModel;

    public LoginWithRegisterPresenter(Context context, ILoginWithRegisterView view) {
        mModel = new LoginWithRegisterModel(context, mHandler);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
