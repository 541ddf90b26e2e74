/*
 * Answers the pre-authorisation questions through PrivacyAuthorizationBusiness and a per-user
 * preference flag. checkAuthorizationStatus reads the cloud's properties and hands back the ones
 * not yet authorised. authorize sends their codes and, on success, sets the flag under the current
 * user's uid, which isAlreadyOperated then reads. The key is rebuilt on each call, so it follows
 * whoever is logged in at that moment.
 */
package com.tuya.smart.privacy.setting;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.privacy.setting.api.AbsPrivacyAuthorizationService;
import com.tuya.smart.privacy.setting.api.IAuthorizationStatusCallback;
import com.tuya.smart.privacy.setting.api.bean.UserExtraProperty;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuyasmart.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered privacy pre-authorisation service: the user is authorised when the cloud lists no
 * property that the user has not authorised yet; once the user answered the pre-authorisation
 * screen, the logged-in user counts as operated and login checks no more.
 */
public class PrivacyAuthorizationServiceImpl extends AbsPrivacyAuthorizationService {
    /**
     * Prefix of the preference key; the user's uid is appended so each account on the device keeps
     * its own flag.
     */
    private static final String KEY_OPERATED = "privacy_pre_authorization_operated_";

    private final PrivacyAuthorizationBusiness mBusiness = new PrivacyAuthorizationBusiness();

    private static String operatedKey() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        return KEY_OPERATED + (user == null ? "" : user.getUid());
    }

    @Override
    public boolean isAlreadyOperated() {
        return PreferencesUtil.getBoolean(operatedKey());
    }

    @Override
    public void checkAuthorizationStatus(final IAuthorizationStatusCallback callback) {
        mBusiness.getProperties(new Business.ResultListener<ArrayList<UserExtraProperty>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<UserExtraProperty> bizResult, String apiName) {
                // A cloud failure passes the response's error code and message straight through,
                // with no local fallback.
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<UserExtraProperty> bizResult, String apiName) {
                // Collects the properties not yet authorised, in the cloud's order, and hands them
                // back so the caller can present them and later authorise them.
                ArrayList<UserExtraProperty> pending = new ArrayList<>();
                // A null result counts as no properties, which reports the user as authorised with
                // an empty list.
                if (bizResult != null) {
                    for (UserExtraProperty property : bizResult) {
                        if (!property.isAuthorized()) {
                            pending.add(property);
                        }
                    }
                }
                callback.onSuccess(pending.isEmpty(), pending);
            }
        });
    }

    /** Authorises the properties in the cloud; on success the user counts as operated. */
    public void authorize(List<UserExtraProperty> properties, final IResultCallback callback) {
        // Only each property's code is sent, in the order of the given list.
        List<String> codes = new ArrayList<>();
        for (UserExtraProperty property : properties) {
            codes.add(property.getCode());
        }
        mBusiness.authorize(codes, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // The key is built when the response arrives, from the user logged in at that
                // time.
                PreferencesUtil.set(operatedKey(), true);
                callback.onSuccess();
            }
        });
    }
}
