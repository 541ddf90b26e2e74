/*
 * Supplies PasswordInputPresenter with everything confirm() needs through getters. The user name,
 * country code, code and merchant code come from the starting intent, and the password and company
 * name come from the fields. Confirm runs only after the local pwdPatten(password, 1) check
 * passes; otherwise the rule message shows and nothing is sent. The presenter drives the confirm
 * button through btnLoading and reports errors through modelResult.
 */
package com.tuya.smart.login.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.presenter.PasswordInputPresenter;
import com.tuya.smart.login.base.view.IPasswordInputView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * Sets the password for PasswordInputPresenter: a new account (mode 1, with its company name) or a
 * reset (mode 2). Extras: mode, user_name, countrycode, code, merchant_code.
 */
public class PasswordInputActivity extends BaseActivity implements IPasswordInputView {
    private PasswordInputPresenter mPresenter;
    private EditText mPassword;
    private EditText mCompany;
    private Button mConfirm;
    private TextView mError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginForm form = new LoginForm(this);
        mPassword = form.field(R.id.login_password, R.string.login_password_hint, true);
        mCompany = form.field(R.id.login_company, R.string.login_company_hint, false);
        // The company field exists on every screen but is visible only in mode 1; getCompanyName
        // still reads it in other modes.
        mCompany.setVisibility(getMode() == 1 ? View.VISIBLE : View.GONE);
        mError = form.text(R.id.login_error);
        mConfirm = form.button(R.id.login_submit, R.string.ty_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter.pwdPatten(getPassword(), 1)) {
                    mError.setText("");
                    mPresenter.confirm();
                } else {
                    mError.setText(R.string.login_password_rule);
                }
            }
        });
        mPresenter = new PasswordInputPresenter(this, this);
    }

    @Override
    public String getCountryCode() {
        return getIntent().getStringExtra("countrycode");
    }

    @Override
    public String getUserName() {
        return getIntent().getStringExtra("user_name");
    }

    @Override
    public String getMerchantCode() {
        return getIntent().getStringExtra("merchant_code");
    }

    @Override
    public String getVeitificationCode() {
        return getIntent().getStringExtra("code");
    }

    @Override
    public int getMode() {
        // Without a mode extra the screen behaves as mode 1, new account, and shows the company
        // field.
        return getIntent().getIntExtra("mode", 1);
    }

    @Override
    public String getPassword() {
        // Not trimmed, unlike the company name.
        return mPassword.getText().toString();
    }

    @Override
    public String getCompanyName() {
        return mCompany.getText().toString().trim();
    }

    @Override
    public int getPlatform() {
        // Always 0.
        return 0;
    }

    @Override
    public void btnLoading(boolean loading) {
        // Disabled while loading so confirm cannot be sent twice.
        mConfirm.setEnabled(!loading);
    }

    @Override
    public void modelResult(int what, Result result) {
        // Any message code with a non-null result shows its error text.
        if (result != null) {
            mError.setText(result.getError());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
