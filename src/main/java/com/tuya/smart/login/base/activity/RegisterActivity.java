/*
 * Drives the first step of sign-up. The device's country from CountryUtils seeds the presenter,
 * setCountryInfo stores the code that the get-code button sends, and the trimmed account goes with
 * it as type 1. When modelResult reports the code as sent, the code screen opens in mode 1 with
 * the same account and country; any other result with a non-null Result shows its error. The
 * privacy and service links come back through onServiceResult, which opens the returned URL with a
 * title.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.country.select.api.bean.CountryData;
import com.tuya.smart.country.select.utils.CountryUtils;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.presenter.RegisterPresenter;
import com.tuya.smart.login.base.view.IRegisterView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * Registration, first step: country and phone or email, then RegisterPresenter sends the code and
 * the code screen (mode 1) follows; links to the privacy policy and the service agreement.
 */
public class RegisterActivity extends BaseActivity implements IRegisterView {
    private RegisterPresenter mPresenter;
    private Button mCountry;
    private EditText mAccount;
    private TextView mError;
    /**
     * Set only by setCountryInfo; null until that call.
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
        mError = form.text(R.id.login_error);
        form.button(R.id.login_get_code, R.string.login_get_code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mError.setText("");
                // The last argument, 1, matches the mode 1 that the code screen receives after a
                // successful send.
                mPresenter.getVerifyCode(account(), mCountryCode, 1);
            }
        });
        form.button(R.id.login_privacy, R.string.privacy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getPrivacy();
            }
        });
        form.button(R.id.login_service, R.string.service_agreement, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getService();
            }
        });
        mPresenter = new RegisterPresenter(this, this);
        CountryData country = CountryUtils.getCountryData(this);
        // Needs the presenter created above; the name, code and flag URL come from CountryUtils
        // for this context.
        mPresenter.initCountryInfo(country.getCountryName(), country.getCountryCode(), country.getCountryFlagUrl());
    }

    private String account() {
        // Read again at send time and when the code screen opens, so an edit between the two
        // changes the user_name passed on.
        return mAccount.getText().toString().trim();
    }

    @Override
    public void setCountryInfo(String countryName, String countryCode, String flagUrl, boolean init) {
        mCountryCode = countryCode;
        mCountry.setText(countryName + " +" + countryCode);
    }

    @Override
    public void onServiceResult(boolean success, String error, String code, String url, int type) {
        if (success) {
            Bundle bundle = new Bundle();
            // Type 1 titles the page as the privacy policy; every other type gets the service
            // agreement title.
            bundle.putString("Title", getString(type == 1 ? R.string.privacy : R.string.service_agreement));
            UrlRouter.execute(this, url, bundle);
        } else {
            // On failure only the error text shows; code and url are ignored.
            mError.setText(error);
        }
    }

    @Override
    public void modelResult(int what, Result result) {
        // A sent code moves on even if result is null; other message codes need a non-null result
        // to show anything.
        if (what == RegisterPresenter.MSG_SEND_VALIDATE_CODE_SUCCESS) {
            startActivity(new Intent(this, BindPhoneVerificationCodeActivity.class)
                    .putExtra("mode", 1)
                    .putExtra("user_name", account())
                    .putExtra("countrycode", mCountryCode));
        } else if (result != null) {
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
