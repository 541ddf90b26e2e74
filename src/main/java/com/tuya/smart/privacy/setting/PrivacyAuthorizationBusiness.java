package com.tuya.smart.privacy.setting;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.privacy.setting.api.bean.UserExtraProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud's user properties that need the user's authorisation: read them with their status, and
 * authorise some by code.
 */
public class PrivacyAuthorizationBusiness extends Business {

    public void getProperties(ResultListener<ArrayList<UserExtraProperty>> listener) {
        asyncArrayList(new ApiParams("tuya.m.user.extra.property.get", "1.0"), UserExtraProperty.class, listener);
    }

    public void authorize(List<String> codes, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.user.extra.property.set", "1.0");
        params.putPostData("codes", codes);
        asyncRequestBoolean(params, listener);
    }
}
