/*
 * Backs a screen that checks the user's current password before a phone or email change, shows the
 * user's country, and tests new passwords against strength patterns. The model, built with the
 * inherited mHandler, supplies the stored user, and initCountryInfo runs during construction, so
 * the view gets the country as soon as the presenter exists. A password check result is turned by
 * the callback field into message 100 or 101, which handleMessage maps to view calls.
 */
package com.tuya.smart.login.base.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.country.select.api.service.CountrySelectService;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.login.base.model.ChangePhoneEmailInputModel;
import com.tuya.smart.login.base.view.IChangePhoneEmailInputView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuyasmart.stencil.utils.CountryUtils;
import com.tuyasmart.stencil.utils.MessageUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Presenter for the change phone or email input screen: the pattern check, the country lookup and
 * the password check (through the lighting user SDK); setPassword and checkPasswordLogoff are
 * empty.
 */
public class ChangePhoneEmailInputPresenter extends BasePresenter {
    private Context context;
    private IChangePhoneEmailInputView mView;
    private ChangePhoneEmailInputModel mModel;
    private static final int CHECK_PASSWORD_SUCCESS_MSG = 100;
    private static final int CHECK_PASSWORD_ERROR_MSG = 101;
    /**
     * Strength 1, the default: at least one letter and at least one digit, 6 to 20 characters; the
     * two lookaheads reject strings made only of non-letters or only of non-digits.
     */
    public static Pattern PASS_PATTERN_ONE = Pattern.compile("^(?![^a-zA-Z]+$)(?!\\D+$).{6,20}$");
    /**
     * Strength 2: at least one lowercase letter, one uppercase letter and one digit, 8 to 20
     * characters of any kind, line breaks included.
     */
    public static Pattern PASS_PATTERN_TWO = Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[\\s\\S]{8,20}$");
    /**
     * Strength 3: uppercase, lowercase, a digit and a character that is neither letter nor digit
     * (underscore counts), 8 to 20 characters.
     */
    public static Pattern PASS_PATTERN_Three = Pattern.compile("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[\\W|_]).{8,20}$");

    public ChangePhoneEmailInputPresenter(Context context, IChangePhoneEmailInputView view) {
        this.context = context;
        mView = view;
        mModel = new ChangePhoneEmailInputModel(context, mHandler);
        initCountryInfo();
    }

    public User getUserInfo() {
        return mModel.getUserInfo();
    }

    /**
     * Does nothing when no user is stored; otherwise the view gets the names from getCountryCode
     * together with the raw phone code.
     */
    private void initCountryInfo() {
        User user = getUserInfo();
        if (null != user) {
            String countryCode = user.getPhoneCode();
            String countryName = getCountryCode();
            mView.setCountry(countryName, countryCode);
        }
    }

    /**
     * Returns country names, not a code: every country whose code equals the user's phone code
     * adds its Chinese or English name, by app locale, joined with slashes, so two countries
     * sharing code "1" give "NameA/NameB". The result is an empty string when there is no user or
     * no match, and null when the phone code is null or empty.
     */
    private String getCountryCode() {
        User user = getUserInfo();
        if (user == null) {
            return "";
        }
        String countryCode = user.getPhoneCode();
        if (countryCode == null || countryCode.isEmpty()) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Uses the registered CountrySelectService's list, falling back to the list loaded from
        // the application when no such service is found.
        CountrySelectService service = (CountrySelectService) MicroContext.getServiceManager().findServiceByInterface(CountrySelectService.class.getName());
        for (CountryBean bean : service != null ? service.getCountryBeans() : CountryUtils.getCountriesData(MicroContext.getApplication())) {
            if (countryCode.equals(bean.getCode())) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("/");
                }
                if (TyCommonUtil.isZh(TuyaSdk.getApplication())) {
                    stringBuilder.append(bean.getChinese());
                } else {
                    stringBuilder.append(bean.getEnglish());
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Used by checkPassword to turn both outcomes into handler messages, so the view is only
     * updated from handleMessage.
     */
    IResultCallback callback = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
            Message msg = MessageUtil.getCallFailMessage(CHECK_PASSWORD_ERROR_MSG, code, error);
            mHandler.sendMessage(msg);
        }

        @Override
        public void onSuccess() {
            mHandler.sendEmptyMessage(CHECK_PASSWORD_SUCCESS_MSG);
        }
    };

    /**
     * Deriving a key successfully counts as a passed check; the key is dropped and only success,
     * or the error code and message, goes on.
     */
    public void checkPassword(String oldPwd) {
        TuyaLightingKitSDK.getInstance().getLightingUserManager().getKeyFromPassword(oldPwd, new ITuyaResultCallback<String>() {
            @Override
            public void onSuccess(String key) {
                callback.onSuccess();
            }

            @Override
            public void onError(String code, String error) {
                callback.onError(code, error);
            }
        });
    }

    public void setPassword(String newPwd) {
    }

    public void checkPasswordLogoff(String newPwd) {
    }

    /**
     * @param strength 密码强度
     * @return true 匹配成功 false 匹配失败
     */
    public boolean pwdPatten(String pwd, int strength) {
        // Any strength other than 2 or 3, including 0 or negative values, uses PASS_PATTERN_ONE,
        // and the whole string must match; e.g. "abc123" passes strength 1 but fails strength 2,
        // which needs an uppercase letter and 8 characters.
        Pattern pattern;
        if (strength == 3) {
            pattern = PASS_PATTERN_Three;
        } else if (strength == 2) {
            pattern = PASS_PATTERN_TWO;
        } else {
            pattern = PASS_PATTERN_ONE;
        }

        Matcher matcher = pattern.matcher(pwd);
        boolean matches = matcher.matches();
        if (matches) {
            return true;
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case CHECK_PASSWORD_SUCCESS_MSG://检查密码成功
                mView.checkPasswordSuccess();
                break;
            case CHECK_PASSWORD_ERROR_MSG://检查密码错误
                // msg.obj holds the Result built by MessageUtil in the callback.
                Result result = (Result) msg.obj;
                mView.checkPasswordError(result.getErrorCode(), result.getError());
                break;
        }
        return super.handleMessage(msg);
    }
}
