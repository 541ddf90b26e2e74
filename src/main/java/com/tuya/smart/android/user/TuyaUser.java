/*
 * Implements the account API on top of UserBusiness: it turns each cloud answer into a call on the
 * caller's callback and keeps the logged-in User in memory and in preferences. getUser loads the
 * stored user once, lazily, and sets the network session id from its sid. saveUser replaces the
 * user, sets the session id and calls connect on the MQTT channel. Both methods are synchronized
 * on this object. Every login, profile update and logout goes through saveUser, and profile
 * updates change the cached user only after the cloud reports success. The adapters written here
 * allow a null callback.
 */
package com.tuya.smart.android.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.mqtt.TuyaMqttChannel;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.api.IWhiteListCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.TuyaMerchantBean;
import com.tuya.smart.android.user.bean.TuyaUserCheckValidateCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserFindPwdReqBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithPwdReqBean;
import com.tuya.smart.android.user.bean.TuyaUserQueryMerchantWithCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserRegisterReqBean;
import com.tuya.smart.android.user.bean.TuyaUserSendCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserSimpleBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.user.bean.WhiteList;
import com.tuya.smart.android.user.business.UserBusiness;
import com.tuya.smart.android.user.callback.ITuyaUserLoginCallback;
import com.tuya.smart.android.user.callback.ITuyaUserResultCallback;
import com.tuya.smart.file.uploader.UploaderFactory;
import com.tuya.smart.file.uploader.bean.FileUploadResult;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaUser;
import com.tuya.smart.sdk.enums.TempUnitEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The account of the app; the logged-in user and its session are kept in the app's preferences.
 */
public class TuyaUser implements ITuyaUser {
    /**
     * Preferences file and key that hold the logged-in User as fastjson text.
     */
    private static final String PREFS = "tuya_user";
    private static final String KEY_USER = "user";

    /**
     * One UserBusiness per TuyaUser carries every cloud call below.
     */
    private final UserBusiness mBusiness = new UserBusiness();
    /**
     * In-memory copy of the account; null when logged out or when nothing is stored.
     */
    private User mUser;
    /**
     * Set by the first getUser or saveUser; after that this instance never reads preferences
     * again.
     */
    private boolean mLoaded;

    @Override
    public void getValidateCode(TuyaUserSendCodeReqBean reqBean, final IResultCallback callback) {
        // Sending a code only reports success or failure; no local state changes.
        mBusiness.sendCode(reqBean, Business.done(callback));
    }

    @Override
    public void register(TuyaUserRegisterReqBean reqBean, final ITuyaUserResultCallback<TuyaUserSimpleBean> callback) {
        // Registration only reports the result; unlike the login methods, it saves no user and
        // starts no session.
        mBusiness.register(reqBean, new Business.ResultListener<TuyaUserSimpleBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, TuyaUserSimpleBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, TuyaUserSimpleBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    @Override
    public void loginWithPassword(TuyaUserLoginWithPwdReqBean reqBean, ITuyaUserLoginCallback<User> callback) {
        // loggedIn saves the returned user before the callback runs, so getUser and isLogin
        // already show the login inside onSuccess.
        mBusiness.loginWithPassword(reqBean, loggedIn(callback));
    }

    @Override
    public void logout(final ILogoutCallback callback) {
        // Adapts the ILogoutCallback to the IResultCallback overload and passes the code and text
        // through unchanged.
        logout(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void logout(final IResultCallback callback) {
        // The local account is cleared in done, which Business.Listener invokes; the caller's
        // callback goes to Listener and is not called here.
        mBusiness.logout(new Business.Listener<Boolean>(callback) {
            @Override
            protected void done(Boolean bizResult) {
                // saveUser(null) removes the stored user, sets a null session id and calls connect
                // on the MQTT channel.
                saveUser(null);
            }
        });
    }

    @Override
    public void getUserInfo(final ITuyaUserResultCallback<User> callback) {
        mBusiness.getUserInfo(new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, User bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, User bizResult, String apiName) {
                // The new profile takes the sid of the current session, so saving it keeps the
                // login; with no current user or an empty answer nothing is saved, but the
                // callback still gets bizResult.
                User user = getUser();
                if (user != null && bizResult != null) {
                    bizResult.setSid(user.getSid());
                    // saveUser sets the session id again to the same sid and calls connect on the
                    // channel.
                    saveUser(bizResult);
                }
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    @Override
    public synchronized User getUser() {
        // mLoaded is set before reading, so a missing or empty entry is not read again on later
        // calls.
        if (!mLoaded) {
            mLoaded = true;
            SharedPreferences prefs = prefs();
            // No app context reads the same as no stored user.
            String json = prefs == null ? null : prefs.getString(KEY_USER, null);
            if (!TextUtils.isEmpty(json)) {
                // fastjson rebuilds the whole User, sid included, from the text that saveUser
                // wrote.
                mUser = JSON.parseObject(json, User.class);
                // Restoring a stored user also restores the network session id.
                TuyaSmartNetWork.setSessionId(mUser.getSid());
            }
        }
        return mUser;
    }

    @Override
    public synchronized void saveUser(User user) {
        mLoaded = true;
        mUser = user;
        // The session id follows the saved user and is null on logout.
        TuyaSmartNetWork.setSessionId(user == null ? null : user.getSid());
        // The push channel follows the session: listeners that registered before this login
        // (the SDK's singletons) go on receiving under the new one.
        TuyaMqttChannel.getInstance().connect();
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // Null removes the entry, so a later process start finds no user; otherwise the whole
            // user is written as JSON.
            if (user == null) {
                prefs.edit().remove(KEY_USER).apply();
            } else {
                prefs.edit().putString(KEY_USER, JSON.toJSONString(user)).apply();
            }
        }
    }

    @Override
    public boolean isLogin() {
        User user = getUser();
        // Logged in means a user with a non-empty sid; a stored user with no sid counts as logged
        // out.
        return user != null && !TextUtils.isEmpty(user.getSid());
    }

    @Override
    public void getCommonServices(final ICommonConfigCallback callback) {
        // The config goes straight to the callback and is not cached; failures carry the cloud's
        // code and message.
        mBusiness.getCommonConfig(new Business.ResultListener<CommonConfigBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CommonConfigBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CommonConfigBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    @Override
    public void getWhiteListWhoCanSendMobileCodeSuccess(final IWhiteListCallback callback) {
        // The send-code white list gets the same pass-through.
        mBusiness.getSendCodeWhiteList(new Business.ResultListener<WhiteList>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, WhiteList bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, WhiteList bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    @Override
    public void loginWithVerifyCode(TuyaUserLoginWithCodeReqBean reqBean, ITuyaUserLoginCallback<User> callback) {
        // Same flow as loginWithPassword: the user is saved before the callback runs.
        mBusiness.loginWithCode(reqBean, loggedIn(callback));
    }

    @Override
    public void checkValidateCode(TuyaUserCheckValidateCodeReqBean reqBean, IResultCallback callback) {
        // Only checks the code; no user is saved.
        mBusiness.checkCode(reqBean, Business.done(callback));
    }

    @Override
    public void queryMerchantList(TuyaUserQueryMerchantWithCodeReqBean reqBean, final ITuyaUserResultCallback<List<TuyaMerchantBean>> callback) {
        // The ArrayList from the cloud is handed on as the List the caller asked for.
        mBusiness.queryMerchantList(reqBean, new Business.ResultListener<ArrayList<TuyaMerchantBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<TuyaMerchantBean> bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<TuyaMerchantBean> bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    @Override
    public void findPassword(TuyaUserFindPwdReqBean reqBean, IResultCallback callback) {
        mBusiness.resetPassword(reqBean, Business.done(callback));
    }

    @Override
    public void sendBindVerifyCode(String countryCode, String phoneNumber, IResultCallback callback) {
        mBusiness.sendBindCode(countryCode, phoneNumber, Business.done(callback));
    }

    @Override
    public void bindMobile(String countryCode, String phoneNumber, String code, IResultCallback callback) {
        // Binding only reports success or failure; the cached user does not get the new number.
        mBusiness.bindMobile(countryCode, phoneNumber, code, Business.done(callback));
    }

    @Override
    public void thirdLogin(String countryCode, String accessToken, String type, String extraInfo, final ILoginCallback callback) {
        // Builds its own listener instead of loggedIn because ILoginCallback is a different type,
        // but it stores the user the same way before calling back.
        mBusiness.thirdLogin(countryCode, accessToken, type, extraInfo, new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, User bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, User bizResult, String apiName) {
                saveUser(bizResult);
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    /** The picture is uploaded to the cloud's storage and kept as its public address. */
    @Override
    public void uploadUserAvatar(File file, final IResultCallback callback) {
        // An upload failure goes straight to the callback with its code and text, and the profile
        // request is never sent.
        UploaderFactory.newImageUploader("HEAD_PIC", file).startUpload(new ITuyaResultCallback<FileUploadResult>() {
            @Override
            public void onSuccess(FileUploadResult uploaded) {
                final String headPic = uploaded.getPublicUrl();
                mBusiness.updateAvatar(headPic, new Business.Listener<Boolean>(callback) {
                    @Override
                    protected void done(Boolean bizResult) {
                        // Runs after the cloud accepts the address; the cached user is changed in
                        // place and saved, so the new picture stays after a restart.
                        User user = getUser();
                        if (user != null) {
                            user.setHeadPic(headPic);
                            saveUser(user);
                        }
                    }
                });
            }

            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    @Override
    public void updateNickName(final String nickName, final IReNickNameCallback callback) {
        mBusiness.updateNickName(nickName, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // The cached user gets the new name before onSuccess, so a read inside the
                // callback sees it.
                User user = getUser();
                if (user != null) {
                    user.setNickName(nickName);
                    saveUser(user);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void updateTimeZone(final String timezoneId, IResultCallback callback) {
        mBusiness.updateTimeZone(timezoneId, new Business.Listener<Boolean>(callback) {
            @Override
            protected void done(Boolean bizResult) {
                User user = getUser();
                if (user != null) {
                    // Stored only after the cloud accepts it; with no cached user the change
                    // exists only in the cloud.
                    user.setTimezoneId(timezoneId);
                    saveUser(user);
                }
            }
        });
    }

    @Override
    public void setTempUnit(TempUnitEnum unit, IResultCallback callback) {
        // Celsius is sent as 1 and any other value, null included, as 2; e.g. TempUnitEnum.Celsius
        // gives 1.
        final int tempUnit = unit == TempUnitEnum.Celsius ? 1 : 2;
        mBusiness.updateTempUnit(tempUnit, new Business.Listener<Boolean>(callback) {
            @Override
            protected void done(Boolean bizResult) {
                // As in updateTimeZone, the cache changes only after success and only when a user
                // is loaded.
                User user = getUser();
                if (user != null) {
                    // The cached user keeps the number that was sent, not the enum.
                    user.setTempUnit(tempUnit);
                    saveUser(user);
                }
            }
        });
    }

    @Override
    public void queryDomainByBizCodeAndKey(String bizCode, String key, IQurryDomainCallback callback) {
        // Both domain queries share the domain adapter, which passes on the returned string
        // unchanged.
        mBusiness.queryDomain(bizCode, key, domain(callback));
    }

    @Override
    public void queryAllBizDomains(IQurryDomainCallback callback) {
        mBusiness.queryAllDomains(domain(callback));
    }

    /** Keeps the account that logged in, then tells the callback. */
    private Business.ResultListener<User> loggedIn(final ITuyaUserLoginCallback<User> callback) {
        // Used by both login methods: the user is saved, which sets the session and calls connect
        // on the MQTT channel, before onSuccess runs.
        return new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, User bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, User bizResult, String apiName) {
                saveUser(bizResult);
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        };
    }

    private static Business.ResultListener<String> domain(final IQurryDomainCallback callback) {
        // Static because it touches no account state.
        return new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        };
    }

    private static SharedPreferences prefs() {
        Context context = TuyaSmartNetWork.getAppContext();
        // Null with no app context; getUser then finds no stored user, and saveUser keeps the user
        // only in memory.
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
