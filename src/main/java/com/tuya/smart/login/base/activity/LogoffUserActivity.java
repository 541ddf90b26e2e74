/*
 * Shows which account will be deleted and sends the confirmation code through LogoffUserPresenter,
 * which reads the country code, account name and code type back from this screen's getters. The
 * account name prefers the email and falls back to the mobile number. With no user, both name
 * getters return an empty string.
 */
package com.tuya.smart.login.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.presenter.LogoffUserPresenter;
import com.tuya.smart.login.base.view.ILogoffUserView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * Confirming the account before it is deleted (route account_confirm): the account that
 * LogoffUserPresenter names, and the code that it sends to the account (the "mode" extra is the
 * code type).
 */
public class LogoffUserActivity extends BaseActivity implements ILogoffUserView {
    private LogoffUserPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginForm form = new LoginForm(this);
        TextView account = form.text(R.id.login_account);
        form.button(R.id.login_get_code, R.string.login_get_code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getVerifyCode();
            }
        });
        mPresenter = new LogoffUserPresenter(this, this);
        // Must come after the presenter is created, because getUserName reads the user through
        // mPresenter.
        account.setText(getUserName());
    }

    @Override
    public String getCountryCode() {
        User user = mPresenter.getUserInfo();
        return user == null ? "" : user.getPhoneCode();
    }

    @Override
    public String getUserName() {
        User user = mPresenter.getUserInfo();
        if (user == null) {
            return "";
        }
        // An empty or null email selects the mobile, so a user with an empty email is shown by
        // mobile number.
        return TextUtils.isEmpty(user.getEmail()) ? user.getMobile() : user.getEmail();
    }

    @Override
    public int getMode() {
        // Returns 0 when the extra is absent.
        return getIntent().getIntExtra("mode", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
