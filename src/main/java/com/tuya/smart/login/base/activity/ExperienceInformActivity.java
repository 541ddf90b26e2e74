/*
 * Builds the guest-mode screen: a feature list filled through updateFeatures, a country button,
 * the try button and a privacy link. The country code that setCountry stores is the one
 * registerAndLogin receives on tap, so it is null if the tap comes before any setCountry call. The
 * presenter signals two separate loading states. The generic one has no effect here, while the
 * experience one disables the try button during registration.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tuya.smart.login.R;
import com.tuya.smart.login.base.adapter.ExperienceFeatureAdapter;
import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;
import com.tuya.smart.login.base.presenter.ExperienceInformPresenter;
import com.tuya.smart.login.base.view.IExperienceInformView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;

/**
 * Guest mode from the login screen: what a guest can do, the country, and a button that registers a
 * guest account in that country and goes home (ExperienceInformPresenter).
 */
public class ExperienceInformActivity extends BaseActivity implements IExperienceInformView {
    private ExperienceInformPresenter mPresenter;
    /**
     * Adapter of the list that LoginForm.features adds with weight 1, so the list takes the height
     * the other views leave.
     */
    private ExperienceFeatureAdapter mFeatures;
    private Button mCountry;
    private Button mTry;
    private TextView mError;
    /**
     * Set only in setCountry; stays null until then.
     */
    private String mCountryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginForm form = new LoginForm(this);
        // Added first, so the list sits above the country and try buttons in the column.
        mFeatures = form.features();
        mCountry = form.button(R.id.login_country, R.string.login_country, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.selectCountry();
            }
        });
        mError = form.text(R.id.login_error);
        mTry = form.button(R.id.login_submit, R.string.login_guest, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.registerAndLogin(mCountryCode);
            }
        });
        form.button(R.id.login_privacy, R.string.privacy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getPrivacy();
            }
        });
        mPresenter = new ExperienceInformPresenter(this, this);
    }

    @Override
    public void setCountry(String countryName, String countryCode, String flagUrl, boolean init) {
        // flagUrl and init are ignored; only the name and code are shown, e.g. "Canada" and "1"
        // display as "Canada +1".
        mCountryCode = countryCode;
        mCountry.setText(countryName + " +" + countryCode);
    }

    @Override
    public void updateFeatures(ArrayList<ExperienceFeatureItemBean> features) {
        mFeatures.setDatas(features);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showExperienceLoading() {
        mTry.setEnabled(false);
    }

    @Override
    public void hideExperienceLoading() {
        mTry.setEnabled(true);
    }

    @Override
    public void showNetError() {
        mError.setText(R.string.ty_network_unavailable_dialog_tip);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unfiltered, with its request code, to the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
