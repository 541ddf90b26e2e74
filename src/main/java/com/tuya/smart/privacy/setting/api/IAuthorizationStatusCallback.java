package com.tuya.smart.privacy.setting.api;

import com.tuya.smart.privacy.setting.api.bean.UserExtraProperty;

import java.util.List;

public interface IAuthorizationStatusCallback {
    /** data: the properties the user is asked to authorise, handed to route pre_authorization. */
    void onSuccess(boolean authorized, List<UserExtraProperty> data);

    void onError(String code, String error);
}
