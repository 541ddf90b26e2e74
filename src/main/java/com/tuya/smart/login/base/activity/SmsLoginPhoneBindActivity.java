/*
 * Reads mode and password from the intent once in onCreate, then picks one of three presenter
 * calls on each get-code tap. A non-null password wins over the mode and sends an email bind code.
 * Otherwise MODE_BIND sends a phone bind code, and any other mode, such as 3 from the login
 * screen, goes to mobileCodeGet with that mode. When the presenter calls gotoVertifyCodeActivity,
 * the code screen opens for a result with the same mode, account, country and password, and every
 * result is forwarded to the presenter.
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
import com.tuya.smart.login.base.presenter.AccountInputPresenter;
import com.tuya.smart.login.base.view.IAccountInputView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * Account entry for AccountInputPresenter: the phone to bind (mode 4, route bind_cellphone), the
 * email to bind (mode 4 with the account's password, from the email change) or the account to log
 * in with a code (mode 3); the code is sent and the code screen follows. A bound phone or email
 * comes back as RESULT_OK with phone and country_code.
 */
public class SmsLoginPhoneBindActivity extends BaseActivity implements IAccountInputView {
    private AccountInputPresenter mPresenter;
    private Button mCountry;
    private EditText mAccount;
    private Button mSend;
    private TextView mError;
    private String mCountryCode;
    /**
     * Non-null when ChangePhoneEmailInputActivity started this screen; it selects the email branch
     * and is passed on to the code screen.
     */
    private String mPassword;
    private int mMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing mode extra means phone binding.
        mMode = getIntent().getIntExtra("mode", BindPhoneVerificationCodeActivity.MODE_BIND);
        mPassword = getIntent().getStringExtra("password");
        LoginForm form = new LoginForm(this);
        mCountry = form.button(R.id.login_country, R.string.login_country, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.selectCountry();
            }
        });
        mAccount = form.field(R.id.login_account, R.string.login_account_hint, false);
        mError = form.text(R.id.login_error);
        mSend = form.button(R.id.login_get_code, R.string.login_get_code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mError.setText("");
                if (mPassword != null) {
                    // The account comes first here, while the other two calls take the country
                    // code first.
                    mPresenter.sendBindEmailVerifyCode(getAccount(), mCountryCode);
                } else if (mMode == BindPhoneVerificationCodeActivity.MODE_BIND) {
                    mPresenter.sendBindVerifyCode(mCountryCode, getAccount());
                } else {
                    // mMode is passed through, e.g. 3 for a code login.
                    mPresenter.mobileCodeGet(mCountryCode, getAccount(), mMode);
                }
            }
        });
        mPresenter = new AccountInputPresenter(this, this);
    }

    @Override
    public void setCountryInfo(String countryName, String countryCode, String flagUrl, boolean init) {
        mCountryCode = countryCode;
        mCountry.setText(countryName + " +" + countryCode);
    }

    @Override
    public String getAccount() {
        return mAccount.getText().toString().trim();
    }

    @Override
    public String getCountryCode() {
        return mCountryCode;
    }

    @Override
    public void btnLoading(boolean loading) {
        // Disabled while sending so a second tap cannot request another code.
        mSend.setEnabled(!loading);
    }

    @Override
    public void modelResult(int what, Result result) {
        if (result != null) {
            mError.setText(result.getError());
        }
    }

    @Override
    public void gotoVertifyCodeActivity() {
        // The password extra is null in the phone cases; REQUEST_BIND_PHONE is the request code
        // that onActivityResult hands to the presenter with the result.
        startActivityForResult(new Intent(this, BindPhoneVerificationCodeActivity.class)
                .putExtra("mode", mMode)
                .putExtra("user_name", getAccount())
                .putExtra("countrycode", mCountryCode)
                .putExtra("password", mPassword), AccountInputPresenter.REQUEST_BIND_PHONE);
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
