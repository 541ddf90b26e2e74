package com.tuya.smart.dynamic.string.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.dynamic.string.AppInfoHelper;
import com.tuya.smart.dynamic.string.LanguageTransformer;
import com.tuya.smart.dynamic.string.bean.StringPatchBean;

/**
 * Asks the cloud for the string package of the app's language: where to download it and the
 * language bucket it belongs to.
 */
public class StringSourceBusiness extends Business {

    private static final String API_STRING_PATCH = "tuya.m.app.lang.package.get";

    public interface StringPatchCallback {
        /**
         * Called on the main thread; null when there is no package or the request failed.
         */
        void onResult(StringPatchBean bean);
    }

    public void getStringPatch(final StringPatchCallback callback) {
        ApiParams apiParams = new ApiParams(API_STRING_PATCH, "1.0");
        apiParams.putPostData("lang", LanguageTransformer.getTransformLanguage());
        apiParams.putPostData("languageBucket", AppInfoHelper.getInstance().getLanguageBucket());
        asyncRequest(apiParams, StringPatchBean.class, new ResultListener<StringPatchBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, StringPatchBean bizResult, String apiName) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, StringPatchBean bizResult, String apiName) {
                callback.onResult(bizResult);
            }
        });
    }
}
