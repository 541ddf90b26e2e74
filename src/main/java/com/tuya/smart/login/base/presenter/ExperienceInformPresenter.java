/*
 * Backs the tourist login screen, which offers a feature list, country selection and the privacy
 * and service-agreement pages. The constructor reads the current country from the country-select
 * service and builds the feature list for the view. Network work goes to an ExperienceInformMode
 * built with this presenter's mHandler, and its results come back as messages to handleMessage.
 * That method hides the matching loading state and then shows an error tip, logs in through
 * LoginHomeHelper, or opens a web page. The country fields are replaced when the picker opened by
 * selectCountry returns to onActivityResult with request code 1.
 */
package com.tuya.smart.login.base.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.country.select.api.bean.CountryData;
import com.tuya.smart.country.select.api.service.CountrySelectService;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;
import com.tuya.smart.login.base.model.ExperienceInformMode;
import com.tuya.smart.login.base.utils.LoginHomeHelper;
import com.tuya.smart.login.base.view.IExperienceInformView;
import com.tuya.smart.network.error.api.NetworkErrorHandler;

import java.util.ArrayList;

public class ExperienceInformPresenter extends BasePresenter {
    private IExperienceInformView mView;
    private Activity mContext;
    private String mCountryName;
    private String mCountryCode;
    private ExperienceInformMode mMode;
    private String mFlagUri;

    public ExperienceInformPresenter(Activity mContext, IExperienceInformView view) {
        this.mContext = mContext;
        mView = view;
        // The mode receives mHandler, so its results arrive in handleMessage; it is created before
        // initCountryInfo and initFeatureData, which both call the view.
        mMode = new ExperienceInformMode(mContext, mHandler);
        initCountryInfo();
        initFeatureData();
    }

    private void initCountryInfo() {
        // If no CountrySelectService is registered, the country fields stay null, the view is
        // given no country, and selectCountry later passes a null countryCode.
        CountrySelectService countrySelectService = (CountrySelectService) MicroContext.getServiceManager().findServiceByInterface(CountrySelectService.class.getName());
        if (countrySelectService != null) {
            CountryData countryData = countrySelectService.getCountryData(mContext);
            mCountryName = countryData.getCountryName();
            mCountryCode = countryData.getCountryCode();
            mFlagUri = countryData.getCountryFlagUrl();
            // The last argument is true for this initial load and false when the country comes
            // back from the picker in onActivityResult.
            mView.setCountry(mCountryName, mCountryCode, mFlagUri,true);
        }
    }

    private void initFeatureData() {
        ArrayList<ExperienceFeatureItemBean> data = new ArrayList<>();
        // The resource holds titles and contents in alternation, separated by "<&&>".
        String contentText = mContext.getString(R.string.login_anonymous_contents);

        // add header
        data.add(getTitleBean());

        if (!TextUtils.isEmpty(contentText)) {
            String[] features = contentText.split("<&&>");
            // An item needs two parts, so only an even count is used; "A<&&>a<&&>B<&&>b" gives 4
            // parts and items (A,a) and (B,b), while "A<&&>a<&&>B" gives 3 parts and no items,
            // leaving just the header.
            if (features.length % 2 == 0) {
                for (int i = 0; i < features.length; i++) {
                    ExperienceFeatureItemBean bean = new ExperienceFeatureItemBean();
                    bean.setTitle(features[i]);
                    // The ++i reads the content part and advances i, so with the loop's own i++
                    // each pass moves forward by two parts.
                    bean.setContent(features[++i]);
                    data.add(bean);
                }
            }
        }
        // update feature data
        mView.updateFeatures(data);
    }

    /**
     * The header is built from the guide-mode title and anonymous subtitle strings and is always
     * the list's first entry, even when the feature string is empty or odd.
     */
    private ExperienceFeatureItemBean getTitleBean() {
        ExperienceFeatureItemBean bean = new ExperienceFeatureItemBean();
        bean.setTitle(mContext.getString(R.string.login_guide_mode));
        bean.setContent(mContext.getString(R.string.login_anonymous_subtitle));
        return bean;
    }

    /**
     * Request code 1 here must match the check in onActivityResult, where the picked country is
     * read back.
     */
    public void selectCountry() {
        UrlBuilder urlBuilder = new UrlBuilder(mContext, "country_list");
        Bundle bundle = new Bundle();
        bundle.putString("countryCode", mCountryCode);
        urlBuilder.putExtras(bundle);
        urlBuilder.setRequestCode(1);
        UrlRouter.execute(urlBuilder);
    }


    /**
     * Offline, only showNetError runs and no request is made; otherwise the loading shown here is
     * hidden in handleMessage on either tourist login result.
     */
    public void registerAndLogin(String code) {
        if (NetworkUtil.networkAvailable(mContext)) {
            mView.showExperienceLoading();
            mMode.touristRegisterAndLogin(code, "", "{\"group\": 1}");
        } else {
            mView.showNetError();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case ExperienceInformMode.RESULT_TOURIST_LOGIN_FAIL:
                // hideExperienceLoading
                Result result = (Result) msg.obj;
                mView.hideExperienceLoading();
                // A failed login carries its errorCode and error in the Result, which the error
                // tip displays.
                NetworkErrorHandler.showErrorTip(mContext, result.errorCode, result.error);
                break;
            case ExperienceInformMode.RESULT_TOURIST_LOGIN_SUCCESS:
                // hideExperienceLoading
                mView.hideExperienceLoading();
                User mUser = (User) ((Result) msg.obj).getObj();
                // LoginHomeHelper.login continues with this activity once the experience loading
                // is hidden.
                LoginHomeHelper.login(mContext);
                break;
            case ExperienceInformMode.RESULT_GET_PRIVACY_SUCCESS:
                // hide Loading
                mView.hideLoading();
                // The privacy result's obj is a CommonConfigBean; its privacy URL is opened with
                // the privacy title, while the failure case below only hides the loading.
                CommonConfigBean bean = (CommonConfigBean) ((Result)msg.obj).getObj();
                String privacy = bean.getPrivacy();
                String title = mContext.getString(R.string.privacy);
                gotoWebView(privacy, title);
                break;
            case ExperienceInformMode.RESULT_GET_PRIVACY_FAIL:
                // hide Loading
                mView.hideLoading();
                break;

            case ExperienceInformMode.RESULT_GET_SERVICE_SUCCESS:
                // hide Loading
                mView.hideLoading();
                // Same handling as privacy, using the service URL and the service-agreement title.
                CommonConfigBean bean1 = (CommonConfigBean) ((Result)msg.obj).getObj();
                String service = bean1.getService_url();
                String title1 = mContext.getString(R.string.service_agreement);
                gotoWebView(service, title1);
                break;
            case ExperienceInformMode.RESULT_GET_SERVICE_FAIL:
                // hide Loading
                mView.hideLoading();
                break;
        }

        // Every message, handled or not, is also passed to BasePresenter.handleMessage, whose
        // return value is returned.
        return super.handleMessage(msg);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The extras "COUNTRY_NAME", "PHONE_CODE" and "flag_url" must match the picker's
            // result; the new code is what the next selectCountry sends.
            mCountryName = data.getStringExtra("COUNTRY_NAME");
            mCountryCode = data.getStringExtra("PHONE_CODE");
            mFlagUri = data.getStringExtra("flag_url");
            mView.setCountry(mCountryName, mCountryCode, mFlagUri,false);
        }
    }

    /**
     * The loading shown here is hidden by both the privacy success and failure cases in
     * handleMessage; getService pairs the same way with the service cases.
     */
    public void getPrivacy() {
        mView.showLoading();
        mMode.getPrivacy();
    }

    public void getService() {
        mView.showLoading();
        mMode.getService();
    }

    /**
     * The page is opened through UrlRouter with the title under "Title" and "Login" set to false.
     */
    void gotoWebView(String url,String title) {
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putBoolean("Login", false);
        UrlRouter.execute(mContext, url, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The mode created in the constructor is released after the base cleanup.
        if (mMode != null) {
            mMode.onDestroy();
        }
    }
}
