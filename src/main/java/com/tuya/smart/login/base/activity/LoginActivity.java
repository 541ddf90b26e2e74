/*
 * Assembles the login screen and routes its buttons: login goes through LoginPresenter, while
 * registration, password reset, code login and guest mode each start their own screen directly.
 * The mode extra tells the next screen what to do. Mode 2 opens the code screen for a reset with
 * the typed account and the stored country code, and mode 3 opens the account-entry screen for a
 * code login. Login progress and failure come back separately: showLoginLoading and
 * hideLoginLoading toggle the login button, and modelResult shows the error of a failed login.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.presenter.LoginPresenter;
import com.tuya.smart.login.base.view.ILoginView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * The login screen (route login_register, and where AbsLoginEventService.goLogin leads): country,
 * account and password for LoginPresenter; links to registration, password reset, code login and
 * guest mode.
 */
public class LoginActivity extends BaseActivity implements ILoginView {
    private LoginPresenter mPresenter;
    private Button mCountry;
    private EditText mAccount;
    private EditText mPassword;
    private Button mLogin;
    private TextView mError;
    /**
     * Set only by setCountry and read by the reset button; it is null if reset is tapped before
     * any setCountry call.
     */
    private String mCountryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginForm form = new LoginForm(this);
        mCountry = form.button(R.id.login_country, R.string.login_country, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.selectCountry();
            }
        });
        mAccount = form.field(R.id.login_account, R.string.login_account_hint, false);
        mPassword = form.field(R.id.login_password, R.string.login_password_hint, true);
        mError = form.text(R.id.login_error);
        mLogin = form.button(R.id.login_submit, R.string.login, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the previous failure so a stale message does not outlive a new attempt.
                mError.setText("");
                // The account is trimmed but the password is not, so spaces typed in a password
                // are kept.
                mPresenter.login(mAccount.getText().toString().trim(), mPassword.getText().toString());
            }
        });
        form.button(R.id.login_register, R.string.login_register, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        form.button(R.id.login_forget, R.string.login_forget_password, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 2 is the reset on the code screen; the account typed so far, trimmed, and
                // the stored country code go along as user_name and countrycode.
                startActivity(new Intent(LoginActivity.this, BindPhoneVerificationCodeActivity.class)
                        .putExtra("mode", 2)
                        .putExtra("user_name", mAccount.getText().toString().trim())
                        .putExtra("countrycode", mCountryCode));
            }
        });
        form.button(R.id.login_with_code, R.string.login_with_code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 3 makes SmsLoginPhoneBindActivity send the code through mobileCodeGet
                // instead of a bind call.
                startActivity(new Intent(LoginActivity.this, SmsLoginPhoneBindActivity.class)
                        .putExtra("mode", 3));
            }
        });
        form.button(R.id.login_guest, R.string.login_guest, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ExperienceInformActivity.class));
            }
        });
        mPresenter = new LoginPresenter(this, this);
    }

    @Override
    public void setCountry(String countryName, String countryCode, String flagUrl, boolean init) {
        mCountryCode = countryCode;
        mCountry.setText(countryName + " +" + countryCode);
    }

    @Override
    public void showLoginLoading() {
        mLogin.setEnabled(false);
    }

    @Override
    public void hideLoginLoading() {
        mLogin.setEnabled(true);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void modelResult(int what, Result result) {
        // Only a login failure with a result shows text; any other message code is ignored.
        if (what == LoginPresenter.MSG_LOGIN_FAILURE && result != null) {
            mError.setText(result.getError());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
