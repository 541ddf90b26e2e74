package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.presenter.ChangePhoneEmailNumberPresenter;
import com.tuya.smart.login.base.view.IChangePhoneEmailNumberView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * Changing the account's phone or email (route change_phone_email): ChangePhoneEmailNumberPresenter
 * checks the daily change limit and, for a phone, the notification services that a new number
 * loses; then the phone to bind follows, or for an email the password check.
 */
public class ChangePhoneEmailActivity extends BaseActivity implements IChangePhoneEmailNumberView {
    private ChangePhoneEmailNumberPresenter mPresenter;
    private TextView mMessage;
    private boolean mChangeEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginForm form = new LoginForm(this);
        mMessage = form.text(R.id.login_error);
        form.button(R.id.login_submit, R.string.login_change_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChangeEmail = false;
                mPresenter.goChangePhoneEmailActivity(true);
            }
        });
        form.button(R.id.login_change_email, R.string.login_change_email, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChangeEmail = true;
                mPresenter.goChangePhoneEmailActivity(false);
            }
        });
        mPresenter = new ChangePhoneEmailNumberPresenter(this, this);
        User user = mPresenter.getUserInfo();
        mMessage.setText(user == null ? "" : user.getMobile());
    }

    @Override
    public void jumpToChangeAccount() {
        if (mChangeEmail) {
            startActivity(new Intent(this, ChangePhoneEmailInputActivity.class));
            return;
        }
        startActivity(new Intent(this, SmsLoginPhoneBindActivity.class)
                .putExtra("mode", BindPhoneVerificationCodeActivity.MODE_BIND));
    }

    /** Notifications that a new number loses are named first; the change follows. */
    @Override
    public void showDialogNotification(int type) {
        if (type > 0) {
            mMessage.setText(R.string.login_change_phone_notifications);
        }
        jumpToChangeAccount();
    }

    @Override
    public void showTopLimit() {
        mMessage.setText(R.string.login_change_phone_limit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
