/*
 * Drives the password step of registration and password reset: confirm() picks register() or
 * resetPassword() from the view's mode, and each path calls the user plugin, whose callbacks post
 * result codes to the inherited mHandler so that handleMessage updates the view on the handler's
 * thread. A successful registration is followed at once by a password login through fastLogin. A
 * reset detaches the SDK's global need-login listener for the duration of the request and puts it
 * back when the reset fails or on the success paths in handleMessage. pwdPatten is a separate
 * helper that checks a password against one of three strength rules.
 */
package com.tuya.smart.login.base.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.INeedLoginWithTypeListener;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.bean.TuyaMerchantBean;
import com.tuya.smart.android.user.bean.TuyaUserFindPwdReqBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithPwdReqBean;
import com.tuya.smart.android.user.bean.TuyaUserRegisterReqBean;
import com.tuya.smart.android.user.bean.TuyaUserSimpleBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.user.callback.ITuyaUserLoginCallback;
import com.tuya.smart.android.user.callback.ITuyaUserResultCallback;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.business.ExperienceBusiness;
import com.tuya.smart.login.base.global.Constants;
import com.tuya.smart.login.base.model.LoginModel;
import com.tuya.smart.login.base.utils.LoginHomeHelper;
import com.tuya.smart.login.base.view.IPasswordInputView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ActivityStackUtil;
import com.tuya.smart.utils.DialogUtil;
import com.tuyasmart.stencil.utils.MessageUtil;
import com.tuyasmart.stencil.utils.TemperatureUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordInputPresenter extends BasePresenter {
    private static final String TAG = "PasswordInputPresenter";
    private Activity mContext;
    private IPasswordInputView mView;

    /**
     * What codes posted to mHandler; each is dispatched in handleMessage. The failure codes are
     * built by MessageUtil.getCallFailMessage and carry a Result in obj.
     */
    public static final int MSG_RESET_PASSWORD_SUCC = 14;
    public static final int MSG_RESET_PASSWORD_FAIL = 15;
    public static final int MSG_REGISTER_SUCC = 16;
    public static final int MSG_REGISTER_FAIL = 17;
    public static final int MSG_LOGIN_FAIL = 18;

    public static final int MSG_EXPERIENCE_REGISTER_SUCC = 19;
    public static final int MSG_EXPERIENCE_REGISTER_FAIL = 20;
    public static final int MSG_GET_LOGIN_CHECK_ERROR = 21;

    public static final String LOGIN_BIND = "login_guide_bind";

    /**
     * Holds the SDK's need-login listener while a reset runs, so it can be put back afterwards;
     * null until resetPassword has been called.
     */
    private INeedLoginWithTypeListener needLoginListener;
    //必须是6-20位字符，包含字母和数字
    public static Pattern PASS_PATTERN_ONE = Pattern.compile("^(?![^a-zA-Z]+$)(?!\\D+$).{6,20}$");
    //必须是8-20位字符，包含大小写字母和数字
    public static Pattern PASS_PATTERN_TWO = Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[\\s\\S]{8,20}$");
    //必须是8-20位字符，包含如下几个类型（大写字母，小写字母，数字，特殊字符）
    public static Pattern PASS_PATTERN_Three = Pattern.compile("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[\\W|_]).{8,20}$");

    /**
     * These four fields are read from the view once, in the constructor, so later edits in the
     * view are not seen through them; register() instead re-reads country code and username from
     * the view.
     */
    private String mCountryCode;
    private String mUserName;
    private String vertificationCode;
    private String mMerchantCode;
    private ExperienceBusiness mExperienceBusiness;
    private LoginModel loginModel;

    public PasswordInputPresenter(Activity context, IPasswordInputView view) {
        this.mContext = context;
        this.mView = view;
        mCountryCode = mView.getCountryCode();
        mUserName = mView.getUserName();
        mMerchantCode = mView.getMerchantCode();
        vertificationCode = mView.getVeitificationCode();
        mExperienceBusiness = new ExperienceBusiness();
        // LoginModel is given the same mHandler, so any messages it posts also arrive in
        // handleMessage.
        loginModel = new LoginModel(mContext, mHandler);
    }

    /**
     * Picks the rule by limit_num: 3 and 2 select their own patterns, and any other value,
     * including 0 or negatives, falls back to the 6-20 letter-and-digit rule. For example "abc123"
     * passes with limit 1 but fails with limit 2, which needs at least 8 characters and an
     * uppercase letter.
     */
    public boolean pwdPatten(String pwdText, int limit_num) {
        Pattern pattern;
        if (limit_num == 3) {
            pattern = PASS_PATTERN_Three;
        } else if (limit_num == 2) {
            pattern = PASS_PATTERN_TWO;
        } else {
            pattern = PASS_PATTERN_ONE;
        }
        Matcher matcher = pattern.matcher(pwdText);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Mode 1 registers and mode 2 resets the password; any other mode does nothing and leaves the
     * button out of its loading state.
     */
    public void confirm() {
        L.i(TAG, mView.getMode() + "");
        switch (mView.getMode()) {
            // 注册
            case 1:
                mView.btnLoading(true);
                register();
                break;
            // 找回密码
            case 2:
                mView.btnLoading(true);
                resetPassword();
                break;
            default:
                break;
        }
    }

    /**
     * Country code and username come fresh from the view here, while the verification code is the
     * one captured at construction.
     */
    private void register() {
        TuyaUserRegisterReqBean userReqBean = new TuyaUserRegisterReqBean();
        userReqBean.setCountryCode(mView.getCountryCode());
        userReqBean.setUsername(mView.getUserName());
        userReqBean.setPassword(mView.getPassword());
        userReqBean.setCompanyName(mView.getCompanyName());
        userReqBean.setCode(vertificationCode);
        // The industry type is fixed for every registration sent from this presenter.
        userReqBean.setIndustryType("illumination");
        PluginManager.service(ITuyaUserPlugin.class).getUserInstance().register(userReqBean, new ITuyaUserResultCallback<TuyaUserSimpleBean>() {

            @Override
            public void onSuccess(TuyaUserSimpleBean user) {
                // Registration does not log the user in, so the same username and password are
                // used at once for a password login.
                fastLogin(mView.getUserName(), mView.getPassword());
            }

            @Override
            public void onError(String code, String error) {
                Message msg = MessageUtil.getCallFailMessage(MSG_REGISTER_FAIL, code, error);
                mHandler.sendMessage(msg);
            }
        });

    }

    /**
     * Shared by the registration path and the post-reset path; both outcomes are reported as
     * MSG_REGISTER_SUCC or MSG_REGISTER_FAIL whichever flow started it. The country and merchant
     * codes are the constructor-time snapshots.
     */
    private void fastLogin(String userAccount, String password){
        TuyaUserLoginWithPwdReqBean tempUserData = new TuyaUserLoginWithPwdReqBean();

        tempUserData.setPassword(password);
        tempUserData.setUsername(userAccount);
        tempUserData.setCountryCode(mCountryCode);
        tempUserData.setMerchantCode(mMerchantCode);


        /* 用户登录逻辑 */
        PluginManager.service(ITuyaUserPlugin.class).getUserInstance().loginWithPassword(tempUserData,
                new ITuyaUserLoginCallback<User>() {
            // A temperature unit of 1 sets Celsius, 2 sets Fahrenheit, and any other value keeps
            // the current setting.
            @Override
            public void onSuccess(User user) {
                //设置温度单位
                if (user.getTempUnit() == 1) {
                    TemperatureUtils.setTempUnit("℃");
                } else if (user.getTempUnit() == 2) {
                    TemperatureUtils.setTempUnit("℉");
                }
                mHandler.sendEmptyMessage(MSG_REGISTER_SUCC);

            }

            @Override
            public void onError(String code, String error) {
                Message msg = MessageUtil.getCallFailMessage(MSG_REGISTER_FAIL, code, error);
                mHandler.sendMessage(msg);
            }

            // The merchant list offered before login is ignored, so nothing is posted in this
            // case.
            @Override
            public void onPreLogin(List<TuyaMerchantBean> merchantBeans) {
            }
        });
    }



    /**
     * The loading state is cleared first, for every message including unknown codes, so each
     * request that set it is ended by whatever result arrives.
     */
    @Override
    public boolean handleMessage(Message msg) {
        mView.btnLoading(false);

        switch (msg.what) {
            case MSG_REGISTER_SUCC:
                LoginHomeHelper.login(mContext);
                break;
            case MSG_REGISTER_FAIL:
                // An "IS_EXISTS" error means the account is already registered; on platform 1 the
                // user is offered a dialog, otherwise the error goes to the view like any other
                // failure.
                if ("IS_EXISTS".equals(((Result) (msg.obj)).getErrorCode())) {
                    if (mView.getPlatform() == 1) {
                        DialogUtil.simpleConfirmDialog(mContext, mContext.getString(R.string.user_exists)
                                , mContext.getString(R.string.direct_login),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        ViewTrackerAgent.onClick(dialogInterface, which);
                                        // The positive button takes the direct-login branch and
                                        // the negative button starts a password reset with the
                                        // values already captured.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            loginWithPhoneCode();
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            resetPassword();
                                        }
                                    }
                                });
                    } else {
                        mView.modelResult(msg.what, ((Result) (msg.obj)));
                    }
                } else {
                    mView.modelResult(msg.what, (Result) msg.obj);
                }
                break;
            // Closes every other activity before opening home, then broadcasts
            // "user_info_complete" with the bind flag set so listeners know the user came from
            // this flow.
            case MSG_EXPERIENCE_REGISTER_SUCC:
                ActivityStackUtil.finishOtherActivity(mContext.getLocalClassName());
                LoginHomeHelper.login(mContext);
                Bundle sourceBundle = new Bundle();
                sourceBundle.putBoolean(LOGIN_BIND, true);
                UrlRouter.sendEvent("user_info_complete", sourceBundle);
                break;
            case MSG_EXPERIENCE_REGISTER_FAIL:
                mView.modelResult(msg.what, (Result) msg.obj);
                break;
            case MSG_LOGIN_FAIL:
                mView.modelResult(msg.what, (Result) msg.obj);
                break;
            case MSG_GET_LOGIN_CHECK_ERROR:
                mView.modelResult(msg.what, (Result) msg.obj);
                break;
            case MSG_RESET_PASSWORD_SUCC:
                // A flag value of 1 means the change was started from inside the app; the flag is
                // reset to 0 before logging in so a later reset takes the dialog branch.
                if (Constants.CHANGE_PASSWORD_FROM == 1) {
                    // 修改成功，使用新密码重新登录
                    Constants.CHANGE_PASSWORD_FROM = 0;
                    // Logs in with the stored username and the new password from the view, and the
                    // result comes back as MSG_REGISTER_SUCC or MSG_REGISTER_FAIL.
                    loginWithPassword();
                    if (needLoginListener != null) {
                        TuyaHomeSdk.setOnNeedLoginWithTypeListener(needLoginListener);
                    }
                } else {
                    // The dialog has an empty title and cancel text and only a confirm action that
                    // matters; confirming restores the listener and asks the registered login
                    // event service, if any, to log in again.
                    FamilyDialogUtils.showConfirmAndCancelDialogWithCancleAble(mContext, "",
                            mContext.getString(R.string.modify_password_success),
                            mContext.getString(R.string.ty_confirm), "", false,
                            false,
                            new BooleanConfirmAndCancelListener() {
                                @Override
                                public boolean onConfirm(Object data) {
                                    if (needLoginListener != null) {
                                        TuyaHomeSdk.setOnNeedLoginWithTypeListener(needLoginListener);
                                    }

                                    AbsLoginEventService service = MicroContext.findServiceByInterface(AbsLoginEventService.class.getName());
                                    if (service != null) {
                                        service.reLogin(mContext, false);
                                    }
                                    return true;
                                }

                                @Override
                                public boolean onCancel(Object data) {
                                    return true;
                                }
                            });
                }

                break;
            case MSG_RESET_PASSWORD_FAIL:
                mView.modelResult(msg.what, (Result) msg.obj);
                break;
            default:
                break;
        }

        // The base handler still sees every message after the cases above.
        return super.handleMessage(msg);
    }

    /**
     * Saves the current listener and clears it so the SDK does not raise a need-login event while
     * the reset request is running.
     */
    private void resetPassword() {
        needLoginListener = TuyaHomeSdk.getNeedLoginWithTypeListener();
        TuyaHomeSdk.setOnNeedLoginWithTypeListener(null);

        // Uses the constructor-time username, merchant code, verification code and country code
        // with the password currently typed in the view.
        startResetPassword(mUserName, mView.getPassword(), mMerchantCode,
                vertificationCode, mCountryCode);
    }

    private void startResetPassword(String account, String newPassword, String merCode,
                                    String vCode, String areaCode) {
        TuyaUserFindPwdReqBean findPwdReqBean = new TuyaUserFindPwdReqBean();
        findPwdReqBean.setUsername(account);
        findPwdReqBean.setNewPassword(newPassword);
        findPwdReqBean.setCode(vCode);
        findPwdReqBean.setCountryCode(areaCode);
        findPwdReqBean.setMerchantCode(merCode);

        // Both outcomes are passed on to mIResetPasswordCallback, which turns them into handler
        // messages.
        PluginManager.service(ITuyaUserPlugin.class).getUserInstance().findPassword((findPwdReqBean), new IResultCallback() {

            @Override
            public void onError(String code, String error) {
                mIResetPasswordCallback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                mIResetPasswordCallback.onSuccess();
            }
        });
    }

    /**
     * Created during field initialisation, before the constructor body runs, so it is ready
     * whenever a reset is started.
     */
    private IResetPasswordCallback mIResetPasswordCallback = new IResetPasswordCallback() {
        @Override
        public void onSuccess() {
            mHandler.sendEmptyMessage(MSG_RESET_PASSWORD_SUCC);
        }

        @Override
        public void onError(String code, String error) {
            Message msg = MessageUtil.getCallFailMessage(MSG_RESET_PASSWORD_FAIL, code, error);
            mHandler.sendMessage(msg);
            // On failure the listener is put back here, because handleMessage does not restore it
            // for MSG_RESET_PASSWORD_FAIL.
            if (needLoginListener != null) {
                TuyaHomeSdk.setOnNeedLoginWithTypeListener(needLoginListener);
            }
        }
    };

    private void loginWithPassword() {
        fastLogin(mUserName, mView.getPassword());
    }


    private void loginWithPhoneCode() {
    }

    public void sendLoginCheckCode(String countryCode, String userName, String merchantCode,
                                   String vertificationCode) {
    }

    /**
     * Releases the ExperienceBusiness helper after the base cleanup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mExperienceBusiness) {
            mExperienceBusiness.onDestroy();
        }
    }

}
