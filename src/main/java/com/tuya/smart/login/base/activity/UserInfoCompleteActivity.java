/*
 * Builds a guest-upgrade screen from a LoginForm. The form provides a feature list and a register
 * button. The presenter fills the list through updateFeatures, and the button asks the presenter
 * to go on. gotoBindInfoActivity opens RegisterActivity, and the presenter is released when the
 * screen is destroyed.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tuya.smart.login.R;
import com.tuya.smart.login.base.adapter.ExperienceFeatureAdapter;
import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;
import com.tuya.smart.login.base.presenter.UserInfoCompletePresenter;
import com.tuya.smart.login.base.view.IUserInfoCompleteView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;

/**
 * What a full account adds to a guest one (route complete_user_information), with a button to the
 * registration screen (UserInfoCompletePresenter).
 */
public class UserInfoCompleteActivity extends BaseActivity implements IUserInfoCompleteView {
    private UserInfoCompletePresenter mPresenter;
    private ExperienceFeatureAdapter mFeatures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginForm form = new LoginForm(this);
        mFeatures = form.features();
        // The listener reads mPresenter only when the button is clicked, so it can be installed
        // before the presenter exists.
        form.button(R.id.login_submit, R.string.login_register, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.gotoUserInfoComplete();
            }
        });
        // Created after mFeatures is set, so an updateFeatures call made while the presenter is
        // being built finds the adapter ready.
        mPresenter = new UserInfoCompletePresenter(this, this);
    }

    @Override
    public void updateFeatures(ArrayList<ExperienceFeatureItemBean> features) {
        mFeatures.setDatas(features);
    }

    /**
     * Both loading hooks are left empty, so no progress is shown on this screen.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void gotoBindInfoActivity() {
        // Passes the boolean extra "experience" set to true for RegisterActivity to read.
        startActivity(new Intent(this, RegisterActivity.class).putExtra("experience", true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown.
        mPresenter.onDestroy();
    }
}
