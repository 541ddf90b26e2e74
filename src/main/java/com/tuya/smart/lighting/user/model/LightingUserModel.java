/*
 * Turns LightingUserBusiness network calls into the SDK's callback types, forwarding the error
 * code and message from BusinessResponse on failure and the parsed bean on success. Some results
 * also update local state through two plugins looked up from PluginManager when the model is
 * created. Permission fetches fill or mark as failed the permissions plugin's cache. User-info and
 * company-name updates and QR login write into the stored User held by the user plugin. The QR
 * methods call their callback without a null check, so they need a non-null callback, while the
 * other methods skip a null listener.
 */
package com.tuya.smart.lighting.user.model;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.user.bean.KeyBean;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.api.IGetQRCodeTokenCallback;
import com.tuya.smart.android.user.api.IGetQRDeviceInfoCallBack;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.QRDeviceInfoBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ILightingPermissionsPlugin;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.lighting.sdk.bean.UserPermissionBean;
import com.tuya.smart.lighting.sdk.bean.UserPermissionData;
import com.tuya.smart.lighting.sdk.bean.account.LightingUserDetailBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;
import com.tuya.smart.lighting.user.business.LightingUserBusiness;
import com.tuya.smart.lighting.user.observer.LightingUserInfoObserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class LightingUserModel {
    /**
     * One business object per model; every request below goes through it.
     */
    private final LightingUserBusiness mUserBusiness = new LightingUserBusiness();
    /**
     * Looked up once when the model is built and may be null, which is why most paths check it
     * before use.
     */
    private final ITuyaUserPlugin mUserPlugin = PluginManager.service(ITuyaUserPlugin.class);
    private final ILightingPermissionsPlugin mPermissionsPlugin = PluginManager.service(ILightingPermissionsPlugin.class);

    public LightingUserBusiness getUserBusiness() {
        return mUserBusiness;
    }

    public ITuyaUserPlugin getUserPlugin() {
        return mUserPlugin;
    }

    public ILightingPermissionsPlugin getPermissionsPlugin() {
        return mPermissionsPlugin;
    }

    public void getUserPermissions(ITuyaResultCallback<UserPermissionData> listener) {
        // On failure the listener is told first and then the cache is marked as failed. On success
        // the cache is filled before the listener runs, so a listener that reads the permissions
        // plugin already sees the new data. A null bean on success leaves the cache alone but is
        // still passed to the listener.
        getUserBusiness().getUserPermissions(
                new Business.ResultListener<UserPermissionData>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, UserPermissionData bean, String apiName) {
                        if (null != listener)
                            listener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        //设置数据为缓存错误
                        setPermissionsCacheError();

                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, UserPermissionData bean, String apiName) {
                        if (null != bean) {
                            //转为保存数据
                            setPermissionCache(bean);
                        }
                        if (null != listener) {
                            listener.onSuccess(bean);
                        }
                    }
                }
        );
    }

    /**
     * Does nothing when the permissions plugin was not found.
     */
    public void setPermissionsCacheError() {
        if (null != getPermissionsPlugin())
            getPermissionsPlugin().getUserPermissions().setCacheError();
    }

    /**
     * Expects non-null data. Resource codes go into a set, so duplicates collapse: resources with
     * codes A, B, A give the cache {A, B}.
     */
    public void setPermissionCache(UserPermissionData data) {
        if (null != data.getResources()) {
            HashSet<String> resourceSet = new HashSet<>();
            for (UserPermissionBean bean : data.getResources()) {
                resourceSet.add(bean.getResourceCode());
            }
            if (null != getPermissionsPlugin())
                getPermissionsPlugin().getUserPermissions().setCache(resourceSet);
        }
        // Runs even when resources is null, so the main-account flag is written while the resource
        // cache keeps its old contents.
        if (null != getPermissionsPlugin())
            getPermissionsPlugin().getUserPermissions().setUserAccount(data.isMainAccount());
    }

    public void getKeyFromPassword(String pwd, ITuyaResultCallback<String> listener) {
        // The password is MD5-hashed and Base64-encoded before it is sent; only this derived value
        // reaches the business layer.
        String password = MD5Util.md5AsBase64(pwd);
        getUserBusiness().getKeyFromPassword(password, new Business.ResultListener<KeyBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, KeyBean keyBean, String apiName) {
                if (null != listener) {
                    listener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, KeyBean keyBean, String apiName) {
                if (null != listener) {
                    // Only the key string from KeyBean goes to the caller.
                    listener.onSuccess(keyBean.getKey());
                }
            }
        });
    }

    public void updateCompanyName(String companyName, ITuyaResultCallback<Boolean> listener) {
        getUserBusiness().updateCompanyName(companyName, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                if (null != listener) {
                    listener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                // The stored User is updated inside the listener branch, so it happens after the
                // listener is notified, and only when a listener was given and the server answered
                // true.
                if (null != listener) {
                    listener.onSuccess(aBoolean);
                    if (aBoolean && getUserPlugin() != null) {
                        User user = getUserPlugin().getUserInstance().getUser();
                        if (user != null) {
                            // Uses the same companyName extras key that saveUser writes, so both
                            // paths keep one entry.
                            user.getExtras().put("companyName", companyName);
                        }
                        getUserPlugin().getUserInstance().saveUser(user);
                    }
                }
            }
        });
    }

    public void validateDevicePermission(long deviceId, ITuyaResultCallback<ValidateAlertInfoBean> listener) {
        // Plain pass-through: the bean or the error goes straight to the listener, with no local
        // state touched.
        getUserBusiness().validateDevicePermission(deviceId, new Business.ResultListener<ValidateAlertInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ValidateAlertInfoBean bean, String apiName) {
                if (null != listener) {
                    listener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ValidateAlertInfoBean bean, String apiName) {
                if (null != listener) {
                    listener.onSuccess(bean);
                }
            }
        });
    }

    public void validateProjectPermission(ITuyaResultCallback<ValidateAlertInfoBean> listener) {
        // Same pass-through pattern as validateDevicePermission, but with no device id.
        getUserBusiness().validateProjectPermission(new Business.ResultListener<ValidateAlertInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ValidateAlertInfoBean bean, String apiName) {
                if (null != listener) {
                    listener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ValidateAlertInfoBean bean, String apiName) {
                if (null != listener) {
                    listener.onSuccess(bean);
                }
            }
        });
    }


    public void getUserInfo(ITuyaResultCallback<LightingUserDetailBean> listener) {
        getUserBusiness().getUserInfo(new Business.ResultListener<LightingUserDetailBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, LightingUserDetailBean bean, String apiName) {
                if (null != listener) {
                    listener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, LightingUserDetailBean bean, String apiName) {
                // The user is saved before the listener is notified, so the listener and
                // LightingUserInfoObserver see the stored data.
                saveUser(bean);
                if (null != listener) {
                    listener.onSuccess(bean);
                }
            }
        });
    }

    /**
     * 保存用户数据
     */
    public void saveUser(LightingUserDetailBean bean) {
        // Returns without saving or notifying the observer when no user is held, for example
        // before login.
        User user = getUserPlugin().getUserInstance().getUser();
        if (null == user) {
            return;
        }
        user.setEmail(bean.email);
        user.setUsername(bean.username);
        user.setMobile(bean.mobile);
        user.setNickName(bean.nickname);
        Map<String, Object> extras = user.getExtras();
        // A new map is created when the user has no extras, and setExtras below attaches it, so
        // the four keys always end up on the User.
        if (null == extras) {
            extras = new HashMap<>();
        }
        extras.put("companyName", bean.companyName);
        extras.put("roleName", bean.roleName);
        extras.put("canEditCompanyName", bean.canEditCompanyName);
        // The stored key name differs from the bean field: canShowComboItem holds hasComboEntry.
        extras.put("canShowComboItem", bean.hasComboEntry);
        user.setExtras(extras);
        user.setHeadPic(bean.headPic);
        getUserPlugin().getUserInstance().saveUser(user);
        // The observer is told only after the save, and never on the early return.
        LightingUserInfoObserver.getInstance().saveSuccess();
    }

    /**
     * espassword is forwarded as given, without the hashing that getKeyFromPassword applies. The
     * listener is raw, so it receives the Boolean result untyped.
     */
    public void withdrawAccount(String espassword,ITuyaResultCallback listener) {
        getUserBusiness().withdrawAccount(espassword, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (null != listener) {
                    listener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }
        });
    }


    public void getQRCodeToken(String url, IGetQRCodeTokenCallback callback) {

        // The url argument is forwarded to getQRToken, and the token string returned by the server
        // is passed to the callback as is.
        mUserBusiness.getQRToken(url, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String data, String error) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String data, String error) {
                callback.onSuccess(data);
            }
        });
    }

    public void QRCodeLogin(String qrcodeToken, String url, ILoginCallback callback) {

        mUserBusiness.tokenUserGet(qrcodeToken, url, new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, User user, String error) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, User user, String error) {
                // A response with no user or no session id is reported as success with null rather
                // than as an error, so callers must check for null before using the user.
                if ( user == null || TextUtils.isEmpty(user.getSid())) {
                    callback.onSuccess(null);
                } else {
                    if (mUserPlugin != null){
                        // A logged-in user is stored through the user plugin before the callback
                        // runs; the store is skipped when the plugin is missing, but the callback
                        // still gets the user.
                        mUserPlugin.getUserInstance().saveUser(user);
                    }
                    callback.onSuccess(user);
                }
            }
        });
    }

    public void QRcodeAuth(String accessToken, long opTime, String qrcodeToken, IBooleanCallback callback) {

        mUserBusiness.qrTokenLogin(accessToken, opTime, qrcodeToken, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String data, String error) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String data, String error) {
                // The returned string is ignored; the callback only learns that the request
                // succeeded.
                callback.onSuccess();
            }
        });
    }

    public void getQRDeviceAppInfo(String token, String devId, IGetQRDeviceInfoCallBack callBack) {

        // The device info bean from the server goes to the callback unchanged.
        mUserBusiness.tokenInfo(token, devId, new Business.ResultListener<QRDeviceInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, QRDeviceInfoBean data, String error) {
                callBack.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, QRDeviceInfoBean data, String error) {
                callBack.onSuccess(data);
            }
        });
    }

}
