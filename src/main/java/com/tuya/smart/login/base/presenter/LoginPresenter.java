/*
 * Handles password login for the login screen, along with country selection and the privacy and
 * service-agreement results. The constructor loads the current country, registers on the SDK event
 * bus so a LoginCloseModel event finishes the activity, and creates a LoginModel tied to mHandler.
 * login checks input through the model, calls the user plugin directly, and turns its callback
 * into MSG_LOGIN_SUCCESS or MSG_LOGIN_FAILURE messages. handleMessage updates the view for those
 * messages and for the privacy and service results the model posts. onDestroy undoes the event-bus
 * registration and releases the model.
 */
package com.tuya.smart.login.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.TuyaMerchantBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithPwdReqBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.user.callback.ITuyaUserLoginCallback;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.country.select.api.bean.CountryData;
import com.tuya.smart.country.select.api.service.CountrySelectService;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.event.LoginCloseEvent;
import com.tuya.smart.login.base.model.LoginCloseModel;
import com.tuya.smart.login.base.model.LoginModel;
import com.tuya.smart.login.base.utils.LoginHomeHelper;
import com.tuya.smart.login.base.view.ILoginView;
import com.tuyasmart.stencil.utils.MessageUtil;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;
import com.tuyasmart.stencil.utils.TemperatureUtils;

import java.util.List;

/**
 * 登录界面的业务逻辑,
 *
 */
public class LoginPresenter extends BasePresenter implements LoginCloseEvent {

    private LoginModel model;
    /**
     * Codes 15 and 16 are posted by login's callback and must differ from the LoginModel result
     * codes switched on in handleMessage, since Java rejects duplicate case labels.
     */
    public static final int MSG_LOGIN_SUCCESS = 15;
    public static final int MSG_LOGIN_FAILURE = 16;
    protected ILoginView mView;
    /**
     * The constructor casts its Context to Activity, so the presenter must be built with an
     * Activity or a ClassCastException is thrown; finish() and routing rely on it.
     */
    protected Activity mContext;
    private String mCountryName;
    private String mCountryCode;
    private String mFlagUri;

    public LoginPresenter(Context context, ILoginView mView) {
        mContext = (Activity) context;
        this.mView = mView;
        initCountryInfo();
        // This registration is undone in onDestroy; while it holds, onEvent may close the
        // activity.
        TuyaSmartSdk.getEventBus().register(this);
        model = new LoginModel(context, mHandler);
    }

    private void initCountryInfo() {
        CountrySelectService countrySelectService = (CountrySelectService) MicroContext.getServiceManager().findServiceByInterface(CountrySelectService.class.getName());
        if (countrySelectService != null) {
            CountryData countryData = countrySelectService.getCountryData(mContext);
            mCountryName = countryData.getCountryName();
            mCountryCode = countryData.getCountryCode();
            mFlagUri = countryData.getCountryFlagUrl();
            mView.setCountry(mCountryName, mCountryCode, mFlagUri,true);
        }
    }

    /**
     * These setters change the fields without telling the view; the values are sent with login and
     * saved after a successful one.
     */
    public void setmCountryName(String mCountryName) {
        this.mCountryName = mCountryName;
    }

    public void setmCountryCode(String mCountryCode) {
        this.mCountryCode = mCountryCode;
    }

    public void sendLoginCheckCode(final String emailOrPhone, final String pwd, final String verificationCode, final String token) {
    }


    /**
     * Request code 1 must match the check in onActivityResult.
     */
    public void selectCountry() {
        UrlBuilder urlBuilder = new UrlBuilder(mContext, "country_list");
        Bundle bundle = new Bundle();
        bundle.putString("countryCode", mCountryCode);
        urlBuilder.putExtras(bundle);
        urlBuilder.setRequestCode(1);
        UrlRouter.execute(urlBuilder);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, non-OK results and a null Intent are all ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data !=null) {
            mCountryName = data.getStringExtra("COUNTRY_NAME");
            mCountryCode = data.getStringExtra("PHONE_CODE");
            mFlagUri= data.getStringExtra("flag_url");
            mView.setCountry(mCountryName, mCountryCode, mFlagUri,false);
        }
    }

    public void login(String username, String password) {
        // An empty account or password is answered by the model as a login failure.
        if (!model.loginWithPasswordCheck(username, password)) {
            return;
        }
        // Loading is shown only after the input check passes and is hidden again in the
        // MSG_LOGIN_FAILURE case.
        mView.showLoginLoading();
        TuyaUserLoginWithPwdReqBean reqBean = new TuyaUserLoginWithPwdReqBean();
        reqBean.setPassword(password);
        reqBean.setUsername(username);
        // The current code goes with the request; it is null if no country service was found and
        // no country was picked.
        reqBean.setCountryCode(mCountryCode);
        PluginManager.service(ITuyaUserPlugin.class).getUserInstance().loginWithPassword(reqBean, new ITuyaUserLoginCallback<User>() {
            @Override
            public void onSuccess(User user) {
                // The success message is queued before the unit is stored; tempUnit 1 sets
                // Celsius, 2 sets Fahrenheit, and any other value leaves the setting unchanged.
                mHandler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
                if (user.getTempUnit() == 1) {
                    TemperatureUtils.setTempUnit("℃");
                } else if (user.getTempUnit() == 2) {
                    TemperatureUtils.setTempUnit("℉");
                }
            }

            @Override
            public void onError(String code, String error) {
                // The message built here carries the failure as a Result in obj, which
                // handleMessage casts and hands to the view.
                Message message = MessageUtil.getCallFailMessage(MSG_LOGIN_FAILURE, code, error);
                mHandler.sendMessage(message);
            }

            @Override
            public void onPreLogin(List<TuyaMerchantBean> merchantBeen) {
                // Nothing to do
            }

        });
    }

    private void saveCountryCodeAndName() {
        // Name and code are stored globally under "countryName" and "phoneCode", and only from the
        // login success case.
        PreferencesGlobalUtil.set("countryName", mCountryName);
        PreferencesGlobalUtil.set("phoneCode", mCountryCode);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result;
        switch (msg.what) {
            case MSG_LOGIN_FAILURE:
                mView.hideLoginLoading();
                mView.modelResult(msg.what, (Result) msg.obj);
                break;
            case MSG_LOGIN_SUCCESS:
                // The country is saved before the view is told and before LoginHomeHelper.login
                // takes over; the view receives null instead of a Result.
                saveCountryCodeAndName();
                mView.modelResult(msg.what, null);
                LoginHomeHelper.login(mContext);
                break;

            case LoginModel.RESULT_GET_PRIVACY_OK:
                result = (Result) msg.obj;
                CommonConfigBean bean = (CommonConfigBean) result.getObj();
                mView.hideLoading();
                // The privacy result's obj is a CommonConfigBean whose privacy URL is opened with
                // the privacy title; the failure case only hides the loading.
                gotoWebView(bean.getPrivacy(), mContext.getString(R.string.privacy));
                break;
            case LoginModel.RESULT_GET_PRIVACY_FAIL:
                mView.hideLoading();
                break;
            case LoginModel.RESULT_GET_SERVICE_OK:
                result = (Result) msg.obj;
                CommonConfigBean bean1 = (CommonConfigBean) result.getObj();
                mView.hideLoading();
                // Same as privacy, using the service URL and the service-agreement title.
                gotoWebView(bean1.getService_url(), mContext.getString(R.string.service_agreement));
                break;
            case LoginModel.RESULT_GET_SERVICE_FAIL:
                mView.hideLoading();
                break;
        }
        // Every message, handled or not, is also passed to BasePresenter.handleMessage.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // The constructor's registration is undone first, then the model is released, then the
        // base cleanup runs.
        TuyaSmartSdk.getEventBus().unregister(this);
        model.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onEvent(LoginCloseModel loginCloseModel) {
        // Any LoginCloseModel event received while registered finishes this activity; the event's
        // content is not read.
        mContext.finish();
    }

    /**
     * The page is opened through UrlRouter with the title under "Title" and "Login" set to false.
     */
    void gotoWebView(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putBoolean("Login", false);
        UrlRouter.execute(mContext, url, bundle);
    }

}
