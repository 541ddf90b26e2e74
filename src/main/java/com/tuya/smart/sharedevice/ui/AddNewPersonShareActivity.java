/*
 * Lets the user name an account to share with, then hands the share to AddNewPersonSharePresenter,
 * which calls back through the view methods. Taps, activity results and onDestroy are all
 * forwarded to the presenter, and the done tap reads the launching intent to choose one of three
 * presenter calls.
 */
package com.tuya.smart.sharedevice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.sharedevice.R;
import com.tuya.smart.sharedevice.presenter.AddNewPersonSharePresenter;
import com.tuya.smart.sharedevice.view.IAddNewPersonShareView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * Shares with one more account: its country and mobile or e-mail (typed, or picked from the
 * contacts). "add share user type" 65537 shares the devices of "devices list to share" (with the
 * gateway "add share device gw id" when its sub-devices were picked), 65538 the group of
 * "groups list to share".
 */
public class AddNewPersonShareActivity extends BaseActivity implements IAddNewPersonShareView {

    private AddNewPersonSharePresenter mPresenter;
    private TextView mCountry;
    private EditText mMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity_add_person);
        initToolbar();
        setTitle(getString(R.string.share_add_person));
        setDisplayHomeAsUpEnabled();
        mCountry = findViewById(R.id.tv_share_country);
        mMobile = findViewById(R.id.et_share_account);
        mPresenter = new AddNewPersonSharePresenter(this, this);
        mCountry.setOnClickListener(v -> mPresenter.selectCountry());
        findViewById(R.id.tv_share_contacts).setOnClickListener(v -> mPresenter.gotoPickContact());
        findViewById(R.id.tv_share_done).setOnClickListener(v -> share());
        // Runs last, after mCountry is found and the presenter exists, because the answer may come
        // back through setCountry.
        mPresenter.getCountry();
    }

    private void share() {
        Intent intent = getIntent();
        // A missing type extra reads as 0, so only 65538 takes the group path; 65537 and any other
        // value fall through to the device paths below.
        if (intent.getIntExtra("add share user type", 0) == 65538) {
            // A missing group id extra arrives here as -1.
            mPresenter.addGroupToMember(intent.getLongExtra("groups list to share", -1L));
        } else if (intent.hasExtra("add share device gw id")) {
            mPresenter.addDevsToMember(intent.getStringArrayListExtra("devices list to share"),
                    intent.getStringExtra("add share device gw id"));
        } else {
            mPresenter.addShare(intent.getStringArrayListExtra("devices list to share"));
        }
    }

    @Override
    public void setCountry(String countryName, String phoneCode) {
        // Joins the name and code with " +", so code 86 shows as the country name followed by "
        // +86".
        mCountry.setText(countryName + " +" + phoneCode);
    }

    @Override
    public void setMobile(String mobile) {
        mMobile.setText(mobile);
    }

    @Override
    public String getMobile() {
        return mMobile.getText().toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on, leaving the presenter to match the requestCode of its own
        // country or contact pick.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
