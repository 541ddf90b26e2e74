/*
 * Drives a verification-code screen: it requests codes, runs a 60-second resend countdown, checks
 * codes, logs in with a code, binds a phone or email, and opens help pages for codes that never
 * arrive. Every asynchronous callback posts a message tagged with one of the MSG_ constants to
 * mHandler, and handleMessage turns those messages into view updates, so results reach the view
 * through the handler rather than from the callbacks themselves. The country name and phone code
 * are resolved once in the constructor and written to preferences only after a successful login.
 * onDestroy cancels the countdown and tears down the model and business helpers.
 */
package com.tuya.smart.login.base.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.TuyaMerchantBean;
import com.tuya.smart.android.user.bean.TuyaUserCheckValidateCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserQueryMerchantWithCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserSendCodeReqBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.user.callback.ITuyaUserLoginCallback;
import com.tuya.smart.android.user.callback.ITuyaUserResultCallback;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.country.select.api.service.CountrySelectService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.business.LoginBusiness;
import com.tuya.smart.login.base.global.Constants;
import com.tuya.smart.login.base.model.LoginModel;
import com.tuya.smart.login.base.utils.LoginHomeHelper;
import com.tuya.smart.login.base.view.IVertificationInputView;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuyasmart.stencil.utils.MessageUtil;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

import java.util.List;

public class VerificationCodeInputPresenter extends BasePresenter  {
    private static final String TAG = "VerificationCodeInputPresenter";
    /**
     * These codes are handed to the view as the first argument of modelResult, so the view
     * switches on the same values.
     */
    public static final int MSG_SEND_VALIDATE_CODE_SUCCESS = 12;
    public static final int MSG_SEND_VALIDATE_CODE_ERROR = 13;
    public static final int MSG_LOGIN_SUCCESS = 15;
    public static final int MSG_LOGIN_ERROR = 16;

    public static final int MSG_VERTIFY_CODE_ERROR = 17;

    public static final int MSG_VERTIFY_CODE_OK = 18;

    public static final int MSG_BIND_PHONE_ERROR = 19;
    public static final int MSG_BIND_PHONE_OK = 20;

    public static final int MSG_BIND_EMAIL_ERROR = 21;
    public static final int MSG_BIND_EMAIL_OK = 22;
    public static final int MSG_SEND_LOGIN_CHECK_CODE_SUCCESS = 23;
    public static final int MSG_SEND_LOGIN_CHECK_CODE_ERROR = 24;

    public static final int MSG_CHANGE_USERNAME_SUCCESS = 25;
    public static final int MSG_CHANGE_USERNAME_ERROR = 26;

    /**
     * Cleared to false whenever sending a code fails, both in handleMessage and in
     * getValidateCodeFail; protected so subclasses can read it.
     */
    protected boolean mSend;


    /**
     * Kept so onDestroy can cancel the running countdown; each successful send replaces it with a
     * new Countdown.
     */
    private CountDownTimer mCountDownTimer;
    private IVertificationInputView mView;
    /**
     * Copied from the view at construction; the constructor also passes it as the code type when
     * it auto-sends a code.
     */
    private int mode;
    private String mCountryCode;
    private String mUserName;

    // 维持60秒的CountDown
    private static final int GET_VALIDATE_CODE_PERIOD = 60 * 1000;

    /**
     * Built with mHandler, so any messages it posts are routed through handleMessage as well.
     */
    private LoginModel loginModel;
    private String countryName;
    protected String phoneCode;
    private Activity context;

    private LoginBusiness mBusiness;

    /**
     * The user name, country code and mode are read from the view first because the auto-send at
     * the end of the constructor uses them; the country lookup also runs here, so
     * saveCountryCodeAndName later stores whatever was resolved now.
     */
    public VerificationCodeInputPresenter(Activity context, IVertificationInputView view) {
        this.context = context;
        mView = view;
        if(mView != null){
            mUserName = mView.getUserName();
            mCountryCode = mView.getCountryCode();
            mode = mView.getMode();
        }

        loginModel = new LoginModel(context, mHandler);
        getCountry();
        mBusiness = new LoginBusiness();


        // A code is sent automatically only when the view's mode is 2,
        // Constants.CHANGE_PASSWORD_FROM is not 1 and CHANGE_PASSWORD_IS_SEND_CODE is true; for
        // example FROM 0 with the flag set calls getVerifyCode(mUserName, mCountryCode, 2), and a
        // successful send starts the countdown.
        if (view.getMode() == 2
                && Constants.CHANGE_PASSWORD_FROM != 1
                && Constants.CHANGE_PASSWORD_IS_SEND_CODE) {
            getVerifyCode(mUserName, mCountryCode, mode);
        }


    }

    /**
     * Prefers the saved country key and falls back to the service's default country when that key
     * is empty; if the service cannot be found, countryName and phoneCode stay unset.
     */
    private void getCountry() {
        //获取国家代码
        CountrySelectService mCountrySelectService = (CountrySelectService) MicroContext.getServiceManager().findServiceByInterface(CountrySelectService.class.getName());
        if (mCountrySelectService != null) {
            String initCityCode = mCountrySelectService.getCountryKey(context);
            //如果不为空
            if (!TextUtils.isEmpty(initCityCode)) {
                //获取国家名字
                countryName = mCountrySelectService.getCountryTitle(initCityCode);
                // 国家代码
                phoneCode = mCountrySelectService.getCountryNum(initCityCode);
            } else {
                String countryCode = mCountrySelectService.getCountryDefault(context);
                countryName = mCountrySelectService.getCountryTitle(countryCode);
                // 国家代码
                phoneCode = mCountrySelectService.getCountryNum(countryCode);
            }

        }


    }

    public void getCheckValidateCode(String regionCode, String accountInfo, String countryCode, String type) {
    }

    public void loginWithPhoneCheck(String regionCode, String accountInfo, String countryCode, String type
            ){
    }

    public void loginWithEmailCheck(String regionCode, String accountInfo, String countryCode, String type){
    }



    /**
     * Success posts the same code as an ordinary send, so binding a phone starts the same
     * 60-second countdown.
     */
    public void sendBindVerifyCode(String countryCode, String userName) {
        PluginManager.service(ITuyaUserPlugin.class).getUserInstance().sendBindVerifyCode(countryCode, userName, new IResultCallback() {
            @Override
            public void onSuccess() {
                mHandler.sendEmptyMessage(MSG_SEND_VALIDATE_CODE_SUCCESS);
            }

            @Override
            public void onError(String code, String error) {
                Message callFailMessage = MessageUtil.getCallFailMessage(MSG_SEND_VALIDATE_CODE_ERROR, code, error);
                mHandler.sendMessage(callFailMessage);
            }
        });
    }

    /**
     * The phone-or-email choice comes from the view's getIsPhoneType, not from the value passed
     * in; a phone is stored as phone code, dash, number, e.g. phone code 86 and value 5550100 give
     * "86-5550100". Nothing happens when no user is cached.
     */
    private void upDateUserInfo(String value){
        //更新用户信息
        User user = TuyaHomeSdk.getUserInstance().getUser();

        if(user!=null){
            if(mView.getIsPhoneType()){
                user.setMobile(user.getPhoneCode() + "-" + value);
            }else {
                user.setEmail(value);
            }
            TuyaHomeSdk.getUserInstance().saveUser(user);

        }
    }

    public void sendBindEmailVerifyCode(String countryCode, String userName){
        mBusiness.sendBindemailValidateCode(countryCode, userName, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // The error code and message are taken from the business response, not from the
                // callback's other arguments.
                Message callFailMessage = MessageUtil.getCallFailMessage(MSG_SEND_VALIDATE_CODE_ERROR, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                mHandler.sendMessage(callFailMessage);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                mHandler.sendEmptyMessage(MSG_SEND_VALIDATE_CODE_SUCCESS);
            }
        });
    }




    /**
     * Only a successful send starts the countdown, and only a failed send clears mSend; every
     * code, handled or not, is then passed to the base class, whose return value is returned.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SEND_VALIDATE_CODE_SUCCESS:
                L.i(TAG, "MSG_SEND_VALIDATE_CODE_SUCCESS");
                buildCountDown();
                break;

            case MSG_SEND_VALIDATE_CODE_ERROR:
                L.i(TAG, "FAIL");
                mView.modelResult(msg.what, (Result) msg.obj);
                mSend = false;
                break;

            // The view is told first, with a null Result, then the home screen is opened, and only
            // then are the country name and code saved.
            case MSG_LOGIN_SUCCESS:
                L.i(TAG, "MSG_LOGIN_SUCCESS");
                mView.modelResult(msg.what, null);
                LoginHomeHelper.login(context);
                saveCountryCodeAndName();
                break;

            case MSG_LOGIN_ERROR:
                L.i(TAG, "MSG_LOGIN_ERROR");
                mView.modelResult(msg.what, (Result) msg.obj);
                break;

            case MSG_VERTIFY_CODE_ERROR:
                L.i(TAG, "MSG_VERTIFY_CODE_ERROR");
                mView.modelResult(msg.what, (Result) msg.obj);
                break;

            case MSG_VERTIFY_CODE_OK:
                L.i(TAG, "MSG_VERTIFY_CODE_OK");
                mView.modelResult(msg.what, (Result) msg.obj);
                break;

            case MSG_BIND_PHONE_ERROR:
                mView.modelResult(msg.what, (Result) msg.obj);
                break;

            case MSG_BIND_PHONE_OK:
                mView.modelResult(msg.what, (Result) msg.obj);
                break;

            case MSG_BIND_EMAIL_ERROR:
                mView.modelResult(msg.what, (Result) msg.obj);
                break;

            case MSG_BIND_EMAIL_OK:
                mView.modelResult(msg.what, (Result) msg.obj);
                break;

            case MSG_SEND_LOGIN_CHECK_CODE_ERROR:
                mView.modelResult(msg.what, (Result) msg.obj);
                break;

            case MSG_CHANGE_USERNAME_SUCCESS:
                mView.modelResult(msg.what, (Result) msg.obj);
                break;

            case MSG_CHANGE_USERNAME_ERROR:
                mView.modelResult(msg.what, (Result) msg.obj);
                break;
        }

        return super.handleMessage(msg);
    }

    /**
     * Writes under the keys "countryName" and "phoneCode"; called only after a successful login,
     * so failed logins leave earlier values in place.
     */
    private void saveCountryCodeAndName() {
        //登录成功保存区域信息
        PreferencesGlobalUtil.set("countryName", countryName);
        PreferencesGlobalUtil.set("phoneCode", phoneCode);
    }

    /**
     * Reports the remaining time to the view as whole seconds and hands control back to the view
     * when time runs out.
     */
    private class Countdown extends CountDownTimer {

        public Countdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Integer division truncates, so 59,400 ms left shows as 59.
         */
        public void onTick(long millisUntilFinished) {
            mView.setCountdown((int)(millisUntilFinished / 1000));
        }

        /**
         * Re-enables the get-code button, then asks the view to check the entered code.
         */
        public void onFinish() {
            mView.enableGetValidateCode();
            mView.checkValidateCode();
        }
    }


    /**
     * The account and code are read from the view at call time, but the country code is the one
     * captured in the constructor. Success and failure are both reported through the handler as
     * MSG_LOGIN_SUCCESS or MSG_LOGIN_ERROR.
     */
    public void login() {
        String account = mView.getUserName();
        String validateCode = mView.getValidateCode();
        TuyaUserLoginWithCodeReqBean tuyaUserLoginWithCodeReqBean = new TuyaUserLoginWithCodeReqBean();
        tuyaUserLoginWithCodeReqBean.setCode(validateCode);
        tuyaUserLoginWithCodeReqBean.setUsername(account);
        tuyaUserLoginWithCodeReqBean.setCountryCode(mCountryCode);

        PluginManager.service(ITuyaUserPlugin.class).getUserInstance().loginWithVerifyCode(tuyaUserLoginWithCodeReqBean, new ITuyaUserLoginCallback<User>() {
            @Override
            public void onSuccess(User user) {
                mHandler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
            }

            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getCallFailMessage(MSG_LOGIN_ERROR, code, error));

            }

            @Override
            public void onPreLogin(List<TuyaMerchantBean> merchantBeanList) {

            }

        });
    }

    /**
     * Fetches the common service configuration each time it is called; a type of
     * "not_receive_message_url" selects the SMS help page and any other value selects the email
     * help page. An empty URL opens nothing, and a fetch error is shown as an error tip.
     */
    public void getCodeUrl( final String type){
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean commonConfigBean) {
                if(type.equals("not_receive_message_url")){
                    if(!TextUtils.isEmpty(commonConfigBean.getNot_receive_message_url()))
                        gotoUrl(commonConfigBean.getNot_receive_message_url());
                }else {
                    if(!TextUtils.isEmpty(commonConfigBean.getNot_receive_email_url()))
                        gotoUrl(commonConfigBean.getNot_receive_email_url());
                }
            }

            @Override
            public void onError(String code, String error) {
                NetworkErrorHandler.showErrorTip(context,code, error);
            }
        });

    }

    /**
     * Opens the URL through the "tuyaweb" route with the not-received title, login off and the
     * toolbar on.
     */
    public void gotoUrl(String url){
        Bundle bundle = new Bundle();
        bundle.putString("Uri", url);
        bundle.putString("Title", context.getResources().getString(R.string.ty_not_receive));
        bundle.putBoolean("Login", false);
        bundle.putBoolean("Toolbar", true);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "tuyaweb", bundle));
    }

    /**
     * Lets subclasses report a failed send through the same handler path; mSend is cleared here
     * straight away as well as when the message is handled.
     */
    protected void getValidateCodeFail(String code, String error) {
        Message callFailMessage = MessageUtil.getCallFailMessage(MSG_SEND_VALIDATE_CODE_ERROR, code, error);
        mHandler.sendMessage(callFailMessage);
        mSend = false;
    }

    /**
     * 60,000 ms with 1,000 ms ticks; CountDownTimer fires its first tick at start, so the view
     * first shows 60. The button is disabled right after the timer starts so it stays off for the
     * whole period.
     */
    private void buildCountDown() {
        mCountDownTimer = new Countdown(GET_VALIDATE_CODE_PERIOD, 1000);
        mCountDownTimer.start();
        mView.disableGetValidateCode();
    }


    /**
     * 验证码校验
     */
    public void checkVerifyCode(String verifyCode, String userName){

        TuyaUserCheckValidateCodeReqBean tuyaUserCheckValidateCodeReqBean = new TuyaUserCheckValidateCodeReqBean();
        tuyaUserCheckValidateCodeReqBean.setCode(verifyCode);
        tuyaUserCheckValidateCodeReqBean.setUsername(userName);
        tuyaUserCheckValidateCodeReqBean.setCountryCode(mCountryCode);
        tuyaUserCheckValidateCodeReqBean.setCodeType(1);
        PluginManager.service(ITuyaUserPlugin.class).getUserInstance().checkValidateCode(tuyaUserCheckValidateCodeReqBean, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Message callFailMessage = MessageUtil.getCallFailMessage(MSG_VERTIFY_CODE_ERROR, code, error);
                mHandler.sendMessage(callFailMessage);
            }

            @Override
            public void onSuccess() {
                mHandler.sendMessage(MessageUtil.getMessage(MSG_VERTIFY_CODE_OK));
            }
        });

    }


    /**
     * Uses the user name captured at construction rather than the view's current value. Only the
     * first merchant's code is sent, as the Result of MSG_VERTIFY_CODE_OK, the same code
     * checkVerifyCode posts; a null or empty list posts no message, so the view gets no result in
     * that case.
     */
    public void getMerchantCode(String verifyCode){
        TuyaUserQueryMerchantWithCodeReqBean tuyaUserQueryMerchantWithCodeReqBean = new TuyaUserQueryMerchantWithCodeReqBean();
        tuyaUserQueryMerchantWithCodeReqBean.setCode(verifyCode);
        tuyaUserQueryMerchantWithCodeReqBean.setUsername(mUserName);
        tuyaUserQueryMerchantWithCodeReqBean.setCountryCode(mCountryCode);
        PluginManager.service(ITuyaUserPlugin.class).getUserInstance().queryMerchantList(tuyaUserQueryMerchantWithCodeReqBean, new ITuyaUserResultCallback<List<TuyaMerchantBean>>() {
            @Override
            public void onSuccess(List<TuyaMerchantBean> result) {
                if(result != null && result.size()>0){
                    Message message= MessageUtil.getResultMessage(MSG_VERTIFY_CODE_OK,result.get(0).getMerchantCode());
                    mHandler.sendMessage(message);
                }

            }

            @Override
            public void onError(String code, String error) {
                Message callFailMessage = MessageUtil.getCallFailMessage(MSG_VERTIFY_CODE_ERROR, code, error);
                mHandler.sendMessage(callFailMessage);
            }
        });

    }



    /**
     * The code type is passed through unchanged; a failure reaches handleMessage, which clears
     * mSend, and a success starts the countdown.
     */
    public void getVerifyCode(String accountInfo, String countryCode, int codeType){
        TuyaUserSendCodeReqBean tuyaUserSendCodeReqBean = new TuyaUserSendCodeReqBean();
        tuyaUserSendCodeReqBean.setCountryCode(countryCode);
        tuyaUserSendCodeReqBean.setUsername(accountInfo);
        tuyaUserSendCodeReqBean.setCodeType(codeType);
        PluginManager.service(ITuyaUserPlugin.class).getUserInstance().getValidateCode(tuyaUserSendCodeReqBean, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Message callFailMessage = MessageUtil.getCallFailMessage(MSG_SEND_VALIDATE_CODE_ERROR, code, error);
                mHandler.sendMessage(callFailMessage);

            }

            @Override
            public void onSuccess() {
                mHandler.sendMessage(MessageUtil.getMessage(MSG_SEND_VALIDATE_CODE_SUCCESS));

            }
        });


    }

    /**
     * The OK message is posted before the cached user is updated.
     */
    public void bindMobile(String countryCode, String mobile, String verifyCode){

        TuyaHomeSdk.getUserInstance().bindMobile(countryCode, mobile, verifyCode, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Message callFailMessage = MessageUtil.getCallFailMessage(MSG_BIND_PHONE_ERROR, code, error);
                mHandler.sendMessage(callFailMessage);
            }

            @Override
            public void onSuccess() {
                mHandler.sendEmptyMessage(MSG_BIND_PHONE_OK);

                //更新用户信息
                User user = TuyaHomeSdk.getUserInstance().getUser();
                // Sets the phone code on the cached user, then upDateUserInfo fetches the user
                // again and stores the mobile built from that phone code, before this user object
                // is saved too.
                if(user!=null){
                    user.setPhoneCode(countryCode);
                    upDateUserInfo(mobile);
                    TuyaHomeSdk.getUserInstance().saveUser(user);
                    L.i(TAG, "bindMobile success ");
                }

            }

        });

    }

    /**
     * email is final so the anonymous callback can use it; password is forwarded to the business
     * call with the other values.
     */
    public void bindEmail(String countryCode, final String email, String verifyCode, String password){

        mBusiness.bindEmail(countryCode, email, verifyCode, password, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                Message callFailMessage = MessageUtil.getCallFailMessage(MSG_BIND_EMAIL_ERROR, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                mHandler.sendMessage(callFailMessage);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                //更新缓存里的个人信息
                upDateUserInfo(email);
                mHandler.sendEmptyMessage(MSG_BIND_EMAIL_OK);
            }
        });

    }

    /**
     * Cancelling the timer stops onTick and onFinish from calling into the view after the screen
     * is gone; mBusiness is null-checked here, loginModel is not.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        loginModel.onDestroy();
        if(mBusiness!=null){
            mBusiness.onDestroy();
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
