/*
 * Collects the account's current password and shows its country. The next button first checks the
 * password locally with pwdPatten(password, 1), and only a passing value goes to the presenter's
 * checkPassword. On success the typed password travels as the password extra to
 * SmsLoginPhoneBindActivity, which takes its email-binding branch whenever that extra is non-null.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.login.R;
import com.tuya.smart.login.base.presenter.ChangePhoneEmailInputPresenter;
import com.tuya.smart.login.base.view.IChangePhoneEmailInputView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * Changing the account's email: the account's country (ChangePhoneEmailInputPresenter) and its
 * password, which the presenter checks before the new email is entered and bound with its code.
 */
public class ChangePhoneEmailInputActivity extends BaseActivity implements IChangePhoneEmailInputView {
    private ChangePhoneEmailInputPresenter mPresenter;
    private TextView mCountry;
    private EditText mPassword;
    private TextView mError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginForm form = new LoginForm(this);
        mCountry = form.text(R.id.login_country);
        mPassword = form.field(R.id.login_password, R.string.login_password_hint, true);
        mError = form.text(R.id.login_error);
        form.button(R.id.login_submit, R.string.login_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not trimmed, so leading or trailing spaces stay part of the checked password.
                String password = mPassword.getText().toString();
                if (!mPresenter.pwdPatten(password, 1)) {
                    mError.setText(R.string.login_password_rule);
                    return;
                }
                // Clears any earlier rule or server error before the presenter check runs.
                mError.setText("");
                mPresenter.checkPassword(password);
            }
        });
        mPresenter = new ChangePhoneEmailInputPresenter(this, this);
    }

    @Override
    public void setCountry(String countryName, String countryCode) {
        mCountry.setText(countryName + " +" + countryCode);
    }

    @Override
    public void checkPasswordSuccess() {
        // The password is read again from the field here, so the field must still hold the checked
        // value when this callback runs. finish() takes this screen off the back stack.
        startActivity(new Intent(this, SmsLoginPhoneBindActivity.class)
                .putExtra("mode", BindPhoneVerificationCodeActivity.MODE_BIND)
                .putExtra("password", mPassword.getText().toString()));
        finish();
    }

    @Override
    public void checkPasswordError(String code, String error) {
        // Only the message is shown; the code is ignored.
        mError.setText(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
