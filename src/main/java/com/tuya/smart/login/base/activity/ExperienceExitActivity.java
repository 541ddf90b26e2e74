/*
 * Offers two ways out of guest mode, both handed to ExperienceExitPresenter:
 * perfectAccountInformation to register, and exitExperienceMode to end the guest account. While
 * the presenter reports loading, only the exit button is disabled, so a second exit cannot start;
 * the register button stays active.
 */
package com.tuya.smart.login.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tuya.smart.login.R;
import com.tuya.smart.login.base.presenter.ExperienceExitPresenter;
import com.tuya.smart.login.base.view.IExperienctExitView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * Leaving guest mode (route login_exit_experience): register a full account, or end the guest
 * account, which logs out to the login screen (ExperienceExitPresenter).
 */
public class ExperienceExitActivity extends BaseActivity implements IExperienctExitView {
    private ExperienceExitPresenter mPresenter;
    private Button mExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginForm form = new LoginForm(this);
        form.button(R.id.login_register, R.string.login_register, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads mPresenter only on tap, which is after onCreate has assigned
                // it below.
                mPresenter.perfectAccountInformation();
            }
        });
        mExit = form.button(R.id.login_submit, R.string.login_exit_guest, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.exitExperienceMode();
            }
        });
        mPresenter = new ExperienceExitPresenter(this, this);
    }

    @Override
    public void showLoading() {
        // Blocks repeated exit taps until hideLoading enables the button again.
        mExit.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        mExit.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
