/*
 * Reads mode once in onCreate and uses it to choose both the resend call and the submit call on
 * VerificationCodeInputPresenter. Results return through modelResult. A password extra takes
 * priority over every mode when resending, but on submit it matters only in the bind branch. The
 * presenter is built last in onCreate and released in onDestroy.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.presenter.VerificationCodeInputPresenter;
import com.tuya.smart.login.base.view.IVertificationInputView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * Code entry for VerificationCodeInputPresenter. Extras: user_name, countrycode and mode (1 register,
 * 2 reset password, 3 login, 4 bind the phone, or with password the email; without mode,
 * islogincheck means login and else bind). Register and reset go on to the password screen, login
 * goes home, bind returns RESULT_OK.
 */
public class BindPhoneVerificationCodeActivity extends BaseActivity implements IVertificationInputView {
    static final int MODE_REGISTER = 1;
    static final int MODE_RESET_PASSWORD = 2;
    static final int MODE_LOGIN = 3;
    static final int MODE_BIND = 4;

    private VerificationCodeInputPresenter mPresenter;
    private EditText mCode;
    private Button mResend;
    private TextView mError;
    private int mMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // When mode is absent, islogincheck true gives 3 and false or missing gives 4. For
        // example, extras with only islogincheck=false give mMode 4. The value is never read again
        // from the intent.
        mMode = intent.getIntExtra("mode", intent.getBooleanExtra("islogincheck", false) ? MODE_LOGIN : MODE_BIND);
        LoginForm form = new LoginForm(this);
        // The shown name is read from user_name each time and is never cached.
        form.text(R.id.login_code_to).setText(getString(R.string.login_code_sent_to, getUserName()));
        mCode = form.field(R.id.login_code, R.string.login_code_hint, false);
        mError = form.text(R.id.login_error);
        mResend = form.button(R.id.login_get_code, R.string.login_get_code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password check comes first. With a password extra, even mode 1 or 3 resends
                // the bind email code.
                if (getPassword() != null) {
                    mPresenter.sendBindEmailVerifyCode(getCountryCode(), getUserName());
                } else if (mMode == MODE_BIND) {
                    mPresenter.sendBindVerifyCode(getCountryCode(), getUserName());
                } else {
                    // Register, reset and login pass mMode through, so the presenter chooses the
                    // kind of code.
                    mPresenter.getVerifyCode(getUserName(), getCountryCode(), mMode);
                }
            }
        });
        form.button(R.id.login_submit, R.string.login_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous error is cleared before each submit, so a stale message doesn't
                // stay through a new attempt.
                mError.setText("");
                next();
            }
        });
        // This is created after the listeners that use it. They only run on a click, by which time
        // it is set.
        mPresenter = new VerificationCodeInputPresenter(this, this);
    }

    private void next() {
        switch (mMode) {
            case MODE_REGISTER:
                mPresenter.checkVerifyCode(getValidateCode(), getUserName());
                break;
            case MODE_RESET_PASSWORD:
                mPresenter.getMerchantCode(getValidateCode());
                break;
            case MODE_LOGIN:
                // Login takes no arguments here, so the presenter reads what it needs back through
                // this view's getters.
                mPresenter.login();
                break;
            // Mode 4 and any value outside 1 to 3 land here.
            default:
                // A password extra turns the bind into an email bind that uses that password.
                // Without one, the phone number is bound.
                if (getPassword() != null) {
                    mPresenter.bindEmail(getCountryCode(), getUserName(), getValidateCode(), getPassword());
                } else {
                    mPresenter.bindMobile(getCountryCode(), getUserName(), getValidateCode());
                }
                break;
        }
    }

    @Override
    public String getUserName() {
        return getIntent().getStringExtra("user_name");
    }

    @Override
    public String getCountryCode() {
        return getIntent().getStringExtra("countrycode");
    }

    private String getPassword() {
        return getIntent().getStringExtra("password");
    }

    @Override
    public int getMode() {
        return mMode;
    }

    @Override
    public boolean getIsPhoneType() {
        // Any name without an @ counts as a phone number. A null name gives false.
        return getUserName() != null && !getUserName().contains("@");
    }

    @Override
    public String getValidateCode() {
        // Trimmed, so a code with spaces around it is sent without them, and a code of only spaces
        // becomes empty.
        return mCode.getText().toString().trim();
    }

    @Override
    public void setCountdown(int seconds) {
        // Changes only the label. The button's enabled state is left to the other two methods.
        mResend.setText(getString(R.string.login_resend_in, seconds));
    }

    @Override
    public void enableGetValidateCode() {
        mResend.setEnabled(true);
        // Re-enables the button and restores its label, which replaces the countdown text.
        mResend.setText(R.string.login_get_code);
    }

    @Override
    public void disableGetValidateCode() {
        mResend.setEnabled(false);
    }

    @Override
    public void checkValidateCode() {
        // Shows a hint only for an empty code. It does not clear an existing error when a code is
        // present.
        if (TextUtils.isEmpty(getValidateCode())) {
            mError.setText(R.string.login_code_hint);
        }
    }

    @Override
    public void modelResult(int what, Result result) {
        if (what == VerificationCodeInputPresenter.MSG_VERTIFY_CODE_OK) {
            // Reached after register or reset verification. The code and merchant code go to the
            // password screen. A null result gives a null merchant_code, and a non-String object
            // would throw a ClassCastException at the cast.
            startActivity(new Intent(this, PasswordInputActivity.class)
                    .putExtra("mode", mMode)
                    .putExtra("user_name", getUserName())
                    .putExtra("countrycode", getCountryCode())
                    .putExtra("code", getValidateCode())
                    .putExtra("merchant_code", result == null ? null : (String) result.getObj()));
        } else if (what == VerificationCodeInputPresenter.MSG_BIND_PHONE_OK
                || what == VerificationCodeInputPresenter.MSG_BIND_EMAIL_OK) {
            // Phone and email binds both return RESULT_OK to the caller that started this screen
            // for a result.
            setResult(RESULT_OK);
            finish();
        } else if (result != null && !result.isSuccess()) {
            mError.setText(result.getError());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so the presenter can drop its work tied to this view as
        // the screen goes.
        mPresenter.onDestroy();
    }
}
