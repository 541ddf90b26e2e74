/*
 * Backs the registration screen: it fills in and changes the selected country, fetches the service
 * agreement and privacy policy addresses, and requests verification codes. Country choice
 * round-trips through the "country_list" route and comes back through onActivityResult, which the
 * hosting activity must forward here. Agreement and privacy results go straight to the view from
 * the SDK callbacks, while verification-code results are posted to mHandler and delivered in
 * handleMessage.
 */
package com.tuya.smart.login.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.TuyaUserSendCodeReqBean;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.login.base.view.IRegisterView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuyasmart.stencil.utils.MessageUtil;
import com.tuyasmart.stencil.utils.PreferencesUtil;

public class RegisterPresenter extends BasePresenter {

    public static final String TAG = "RegisterPresenter";
    /**
     * Result codes posted by getVerifyCode and dispatched in handleMessage.
     */
    public static final int MSG_SEND_VALIDATE_CODE_SUCCESS = 12;
    public static final int MSG_SEND_VALIDATE_CODE_ERROR = 13;
    private IRegisterView mView;
    /**
     * Request code used to tell the country list's result apart in onActivityResult.
     */
    private static final int REQUEST_COUNTRY_CODE = 1;

    private Activity context;

    /**
     * The context is cast to Activity, so callers must pass an Activity or construction fails with
     * a ClassCastException.
     */
    public RegisterPresenter(Context context, IRegisterView v) {
        this.context = (Activity) context;
        mView = v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化页面国家信息
     */
    public void initCountryInfo(String countryName, String areacode, String flagUrl) {
        // The last argument is true for this initial fill and false when a country is picked from
        // the list.
        mView.setCountryInfo(countryName, areacode, flagUrl, true);
        L.i(TAG, areacode);
    }

    /**
     * 跳转到国家列表选择国家
     */
    public void selectCountry() {
        UrlBuilder urlBuilder = new UrlBuilder(context, "country_list");
        // The request code makes the router start the list for a result, which later reaches
        // onActivityResult.
        urlBuilder.setRequestCode(REQUEST_COUNTRY_CODE);
        UrlRouter.execute(urlBuilder);
    }


    /**
     * 当从选择国家的页面跳转到注册页面时，接受数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.d(TAG, "onActivityResult " + requestCode + "   " + resultCode);
        // Only a successful return from the country list is handled; cancelled or other requests
        // leave the current country unchanged.
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == Activity.RESULT_OK) {
            String name = data.getStringExtra("COUNTRY_NAME");
            String code = data.getStringExtra("PHONE_CODE");
            String flag_url = data.getStringExtra("flag_url");
            mView.setCountryInfo(name, code, flag_url, false);
        }
    }

    /**
     * 用于获取用户协议的方法
     */
    public void getService() {
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean config) {
                String serviceUrl = config.getService_url();
                // Type 2 marks a service agreement result; on success only the URL is set and the
                // error fields are null.
                mView.onServiceResult(true, null, null, serviceUrl, 2);
            }

            @Override
            public void onError(String code, String error) {
                mView.onServiceResult(false, error, code, null, 2);
                L.e(TAG, "getServiceAgreement onFailure:"
                        + error);
            }
        });
    }

    /**
     * 用于获取隐私条款的方法
     */
    public void getPrivacy() {
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean config) {
                String privacy = config.getPrivacy();
                // The privacy address is cached in preferences, and the FAQ address is written
                // only when it differs from the stored one.
                PreferencesUtil.set("common_config_privacy", privacy);

                String connectFaq = PreferencesUtil.getString("common_config_faq");
                String faq = config.getFaq();
                if (!TextUtils.equals(connectFaq, faq)) {
                    PreferencesUtil.set("common_config_faq", faq);
                }
                // Type 1 marks a privacy result, telling the view apart from the agreement result
                // that shares this callback.
                mView.onServiceResult(true, null, null, privacy, 1);
            }

            @Override
            public void onError(String code, String error) {
                L.e("Guide", "get netprivate error");
                mView.onServiceResult(false, code, error, null, 1);
            }
        });
    }

    /**
     * 获取验证码.
     *
     * @param username         用户手机号码或邮箱
     * @param countryCode      国家代码
     * @param verificationType 验证码类型
     */
    public void getVerifyCode(final String username, String countryCode, final int verificationType) {

        // The code type is passed through unchanged, so the caller decides which kind of code is
        // sent to the username.
        TuyaUserSendCodeReqBean userSendCodeData = new TuyaUserSendCodeReqBean();
        userSendCodeData.setCountryCode(countryCode);
        userSendCodeData.setUsername(username);
        userSendCodeData.setCodeType(verificationType);

        PluginManager.service(ITuyaUserPlugin.class).getUserInstance().getValidateCode(userSendCodeData, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Message msg = MessageUtil.getCallFailMessage(MSG_SEND_VALIDATE_CODE_ERROR, code, error);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess() {
                mHandler.sendMessage(MessageUtil.getMessage(MSG_SEND_VALIDATE_CODE_SUCCESS));
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Both outcomes go to the view with obj cast to Result; the what value tells the view
        // whether sending succeeded.
        switch (msg.what) {
            case MSG_SEND_VALIDATE_CODE_SUCCESS:
                L.i(TAG, "MSG_SEND_VALIDATE_CODE_SUCCESS");

                mView.modelResult(msg.what, (Result) msg.obj);
                break;
            case MSG_SEND_VALIDATE_CODE_ERROR:
                L.i(TAG, "MSG_SEND_VALIDATE_CODE_ERROR");

                mView.modelResult(msg.what, (Result) msg.obj);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }
}
