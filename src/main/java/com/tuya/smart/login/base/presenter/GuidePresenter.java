/*
 * Backs the guide screen, which offers country selection, tourist login and the privacy and
 * service-agreement pages. The privacy and service requests call
 * TuyaHomeSdk.getUserInstance().getCommonServices directly and answer the view inside their
 * callbacks. Tourist login instead goes through an ExperienceInformMode that reports back as
 * messages to handleMessage. Country name and code are loaded from the country-select service at
 * construction and replaced when the picker returns with request code 1.
 */
package com.tuya.smart.login.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.country.select.api.bean.CountryData;
import com.tuya.smart.country.select.api.service.CountrySelectService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.business.LoginBusiness;
import com.tuya.smart.login.base.model.ExperienceInformMode;
import com.tuya.smart.login.base.utils.LoginHomeHelper;
import com.tuya.smart.login.base.view.IGuideView;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuyasmart.stencil.utils.PreferencesUtil;

public class GuidePresenter extends BasePresenter {
    private Context mContext;
    private IGuideView mView;
    private String mCountryName;
    private String mCountryCode;
    private LoginBusiness mBusiness;
    private ExperienceInformMode mMode;

    public GuidePresenter(Context context, IGuideView view) {
        this.mContext = context;
        this.mView = view;
        // The mode is given mHandler so tourist login results reach handleMessage.
        mMode = new ExperienceInformMode(context, mHandler);
        initBusiness();
        initCountryInfo();
    }

    private void initBusiness() {
        // mBusiness is only null-checked in getPrivacy and released in onDestroy; none of its
        // other methods are called here.
        mBusiness = new LoginBusiness();
    }

    private void initCountryInfo() {
        // Without the service, name and code stay null and the view is given no country.
        CountrySelectService countrySelectService = (CountrySelectService) MicroContext.getServiceManager().findServiceByInterface(CountrySelectService.class.getName());
        if (countrySelectService != null) {
            CountryData countryData = countrySelectService.getCountryData(mContext);
            mCountryName = countryData.getCountryName();
            mCountryCode = countryData.getCountryCode();
            mView.setCountry(mCountryName, mCountryCode);
        }
    }

    public void getPrivacy() {
        mView.showLoading();
        // mBusiness is set in the constructor and never cleared, so this check passes and the
        // request is made whenever getPrivacy is called.
        if (mBusiness != null) {
            TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
                @Override
                public void onSuccess(CommonConfigBean result) {
                    mView.hideLoading();
                    String privacy = result.getPrivacy();
                    // The privacy URL is stored under "common_config_privacy" even when it is
                    // empty.
                    PreferencesUtil.set("common_config_privacy", privacy);

                    String oldFaqUrl = PreferencesUtil.getString("common_config_faq");
                    String faqUrl = result.getFaq();

                    // The FAQ URL is written only when it differs from the stored one;
                    // TextUtils.equals treats two nulls as equal, so a missing FAQ on both sides
                    // writes nothing.
                    if (!TextUtils.equals(oldFaqUrl, faqUrl)) {
                        // 更新FaqUrl 数据
                        PreferencesUtil.set("common_config_faq", faqUrl);
                    }
                    // An empty privacy URL hides the loading but opens no page.
                    if (!TextUtils.isEmpty(privacy)) {
                        String title = mContext.getString(R.string.privacy);
                        mView.gotoWeb(privacy,title);
                    }
                }

                @Override
                public void onError(String code, String error) {
                    // Whatever code and message arrive, the view gets only the generic network
                    // error.
                    mView.hideLoading();
                    mView.showNetError();
                }
            });


        }
    }

    public void getService() {
        mView.showLoading();
        // Same request as getPrivacy but uses only the service URL, stores nothing in preferences,
        // and has no mBusiness check.
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean result) {
                mView.hideLoading();
                String service = result.getService_url();
                if (!TextUtils.isEmpty(service)) {
                    String title = mContext.getString(R.string.service_agreement);
                    mView.gotoWeb(service,title);
                }
            }

            @Override
            public void onError(String code, String error) {
                mView.hideLoading();
                mView.showNetError();
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case ExperienceInformMode.RESULT_TOURIST_LOGIN_SUCCESS:
                // On success the experience loading is hidden and LoginHomeHelper.login continues
                // with mContext.
                mView.hideExperienceLoading();
                Result result = (Result) msg.obj;
                User mUser = (User) result.getObj();
                LoginHomeHelper.login(mContext);
                break;
            case ExperienceInformMode.RESULT_TOURIST_LOGIN_FAIL:
                Result result1 = (Result) msg.obj;
                mView.hideExperienceLoading();
                // The failed Result's errorCode and error feed the error tip after the loading is
                // hidden.
                NetworkErrorHandler.showErrorTip(mContext, result1.errorCode, result1.error);
                break;
        }
        // All messages also reach the base handler, whose return value is returned.
        return super.handleMessage(msg);
    }

    public void registerAndLogin(String code) {
        // Offline, the view gets showNetError and no loading is shown; otherwise the loading is
        // hidden in handleMessage on either result.
        if (NetworkUtil.networkAvailable(mContext)) {
            mView.showExperienceLoading();
            mMode.touristRegisterAndLogin(code, "", "{\"group\": 1}");
        } else {
            mView.showNetError();
        }
    }

    public void selectCountry() {
        UrlBuilder urlBuilder = new UrlBuilder(mContext, "country_list");
        Bundle bundle = new Bundle();
        bundle.putString("countryCode", mCountryCode);
        urlBuilder.putExtras(bundle);
        // Request code 1 must match the check in onActivityResult.
        urlBuilder.setRequestCode(1);
        UrlRouter.execute(urlBuilder);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Only name and code are read back here; this view's setCountry takes no flag URL.
            mCountryName = data.getStringExtra("COUNTRY_NAME");
            mCountryCode = data.getStringExtra("PHONE_CODE");
            mView.setCountry(mCountryName, mCountryCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBusiness != null) {
            // The LoginBusiness is released after the base cleanup.
            mBusiness.onDestroy();
        }
    }
}
