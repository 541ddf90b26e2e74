/*
 * Drives an account entry screen: it keeps the chosen country (name, phone code, flag URL), opens
 * country selection, routes the results of child screens and requests verification codes. Each
 * code request goes through the user plugin, the home SDK or the login business object. Each
 * callback posts MSG_SEND_VALIDATE_CODE_SUCCESS or MSG_SEND_VALIDATE_CODE_ERROR to the inherited
 * mHandler, and handleMessage then clears the button loading state and tells the view what to do
 * next. The country fields are set in a constructor and later replaced only by onActivityResult or
 * the two setters. onDestroy releases the business object.
 */
package com.tuya.smart.login.base.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.TuyaUserSendCodeReqBean;
import com.tuya.smart.country.select.activity.CountryListActivity;
import com.tuya.smart.country.select.api.bean.CountryData;
import com.tuya.smart.country.select.utils.CountryUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.login.base.business.LoginBusiness;
import com.tuya.smart.login.base.view.IAccountInputView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuyasmart.stencil.utils.ActivityUtils;
import com.tuyasmart.stencil.utils.MessageUtil;

public class AccountInputPresenter extends BasePresenter {
    /**
     * Public so screens can start the bind phone step with it; onActivityResult answers this code
     * by sending the account and country code back to this activity's own caller.
     */
    public static final int REQUEST_BIND_PHONE = 1001;
    public static final int MSG_SEND_VALIDATE_CODE_SUCCESS = 12;
    public static final int MSG_SEND_VALIDATE_CODE_ERROR = 13;
    public static final String TAG = "AccountInputPresenter";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_COUNTRY_CODE = "country_code";
    /**
     * REQUEST_CONFIRM finishes this activity on RESULT_OK; REQUEST_COUNTRY_CODE is the country
     * list started by selectCountry.
     */
    private static final int REQUEST_CONFIRM = 999;
    private static final int REQUEST_COUNTRY_CODE = 998;
    private LoginBusiness mBusiness;
    private Activity mContext;
    private IAccountInputView mView;
    /**
     * With the four-argument constructor, mFlagUrl stays null until a country result arrives.
     */
    private String mCountryName;
    private String mCountryCode;
    private String mFlagUrl;

    /**
     * initCountryInfo reads mContext and pushes to mView, so both must be assigned before it runs.
     */
    public AccountInputPresenter(Activity context, IAccountInputView view) {
        this.mContext = context;
        this.mView = view;
        initCountryInfo();
        mBusiness = new LoginBusiness();
    }

    /**
     * Uses the caller's country name and code instead of the stored one; the view gets a null flag
     * URL.
     */
    public AccountInputPresenter(Activity context, IAccountInputView view, String countryCode, String country) {
        this.mContext = context;
        this.mView = view;
        mView.setCountryInfo(country, countryCode, null, true);
        mBusiness = new LoginBusiness();
        mCountryCode = countryCode;
        mCountryName = country;
    }

    /**
     * The setters change only the stored value; the view is not refreshed and the flag URL keeps
     * its old value.
     */
    public void setmCountryName(String mCountryName) {
        this.mCountryName = mCountryName;
    }

    public void setmCountryCode(String mCountryCode) {
        this.mCountryCode = mCountryCode;
    }

    /**
     * CountryUtils.getCountryData supplies the starting country, which is shown with the last
     * argument true, while results from the country list pass false.
     */
    private void initCountryInfo() {
        CountryData countryBean = CountryUtils.getCountryData(mContext);
        mCountryName = countryBean.getCountryName();
        mCountryCode = countryBean.getCountryCode();
        mFlagUrl = countryBean.getCountryFlagUrl();
        mView.setCountryInfo(mCountryName, mCountryCode, mFlagUrl, true);
        L.i(TAG, mCountryCode);
    }

    /**
     * Preselects the current phone code; the choice comes back through onActivityResult under
     * REQUEST_COUNTRY_CODE.
     */
    public void selectCountry() {
        Intent intent = new Intent(mContext, CountryListActivity.class);
        intent.putExtra("country_code", mCountryCode);
        mContext.startActivityForResult(intent, REQUEST_COUNTRY_CODE);
    }

    /**
     * The hosting activity must forward its results here; each branch acts only on RESULT_OK, and
     * unknown request codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.d(TAG, "onActivityResult " + requestCode + "   " + resultCode);
        switch (requestCode) {
            // Request code 1 is handled exactly like REQUEST_COUNTRY_CODE: the extras
            // COUNTRY_NAME, PHONE_CODE and flag_url replace the stored country and update the
            // view.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    mCountryName = data.getStringExtra("COUNTRY_NAME");
                    mCountryCode = data.getStringExtra("PHONE_CODE");
                    mFlagUrl = data.getStringExtra("flag_url");
                    mView.setCountryInfo(mCountryName, mCountryCode, mFlagUrl, false);
                }
                break;
            case REQUEST_BIND_PHONE:
                if (resultCode == Activity.RESULT_OK) {
                    // Account and country code are read from the view, not from the stored fields,
                    // so the caller gets what is on screen.
                    Intent intent2 = new Intent();
                    intent2.putExtra(KEY_PHONE, mView.getAccount());
                    intent2.putExtra(KEY_COUNTRY_CODE, mView.getCountryCode());
                    mContext.setResult(Activity.RESULT_OK, intent2);
                    ActivityUtils.back(mContext, 1);
                }
                break;
            case REQUEST_CONFIRM:
                if (resultCode == Activity.RESULT_OK) {
                    mContext.finish();
                }
                break;
            // Codes 140 and 141 both report a plain RESULT_OK, with no data, to this activity's
            // caller before going back.
            case 140:
            case 141: {
                    if (resultCode == Activity.RESULT_OK) {
                        mContext.setResult(Activity.RESULT_OK);
                        ActivityUtils.back(mContext, 1);
                    }
                }
                break;
            case REQUEST_COUNTRY_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    mCountryName = data.getStringExtra("COUNTRY_NAME");
                    mCountryCode = data.getStringExtra("PHONE_CODE");
                    mFlagUrl = data.getStringExtra("flag_url");
                    mView.setCountryInfo(mCountryName, mCountryCode, mFlagUrl, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * emailCodeGet and mobileCodeGet behave the same: the mode becomes the request's code type, so
     * the mode alone picks the kind of code.
     */
    public void emailCodeGet(final String countryCode, final String account, final int mode) {
        sendVerifyCodeWithUserName(countryCode, account, mode);
    }

    /**
     * Neither outcome touches the view directly; both are posted to mHandler and handled in
     * handleMessage.
     */
    private void sendVerifyCodeWithUserName(String countryCode, String phoneOrMail, int type) {
        TuyaUserSendCodeReqBean reqBean = new TuyaUserSendCodeReqBean();
        reqBean.setCountryCode(countryCode);
        reqBean.setUsername(phoneOrMail);
        reqBean.setCodeType(type);
        PluginManager.service(ITuyaUserPlugin.class).getUserInstance().getValidateCode(reqBean, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // The fail message carries a Result built from the code and error, which
                // handleMessage casts back out of msg.obj.
                Message msg = MessageUtil.getCallFailMessage(MSG_SEND_VALIDATE_CODE_ERROR, code, error);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess() {
                mHandler.sendMessage(MessageUtil.getMessage(MSG_SEND_VALIDATE_CODE_SUCCESS));
            }
        });
    }
    /**
     * send verify code for binding mobile
     * 绑定手机发送验证码
     */
    public void sendBindVerifyCode(final String countryCode, final String account) {
        // Loading turns on here and is turned off by handleMessage when either outcome message
        // arrives.
        mView.btnLoading(true);
        TuyaHomeSdk.getUserInstance().sendBindVerifyCode(countryCode, account, new IResultCallback() {
            @Override
            public void onSuccess() {
                mHandler.sendEmptyMessage(MSG_SEND_VALIDATE_CODE_SUCCESS);
            }

            @Override
            public void onError(String code, String error) {
                Message msg = MessageUtil.getCallFailMessage(MSG_SEND_VALIDATE_CODE_ERROR, code, error);
                mHandler.sendMessage(msg);
            }
        });

    }

    /**
     * send email verify code for binding email
     * 绑定邮箱时发送验证码
     */
    public void sendBindEmailVerifyCode(String account, String countryCode) {
        // This method takes the account before the country code, the reverse of
        // sendBindVerifyCode, and the business call gets them in country-then-account order.
        mView.btnLoading(true);
        mBusiness.sendBindemailValidateCode(countryCode, account, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String error) {
                // The code and message come from the BusinessResponse; the error string argument
                // is not used.
                Message msg = MessageUtil.getCallFailMessage(MSG_SEND_VALIDATE_CODE_ERROR, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                mHandler.sendMessage(msg);

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String error) {
                mHandler.sendEmptyMessage(MSG_SEND_VALIDATE_CODE_SUCCESS);

            }
        });
    }

    public void mobileCodeGet(final String countryCode, final String account, final int mode) {
        sendVerifyCodeWithUserName(countryCode, account, mode);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Loading is cleared for every message, before the switch, including codes not handled
        // below.
        mView.btnLoading(false);
        switch (msg.what) {
            case MSG_SEND_VALIDATE_CODE_ERROR: {
                mView.modelResult(msg.what, (Result) msg.obj);
            }
            break;
            case MSG_SEND_VALIDATE_CODE_SUCCESS:{
                mView.gotoVertifyCodeActivity();
            }
        }

        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBusiness != null) {
            mBusiness.onDestroy();
        }
    }
}
