/*
 * Asks the backend for a debug language resource descriptor. One POST call carries the language
 * bucket and delivers a LanguageResourceBean asynchronously to the given listener.
 */
package com.tuya.smart.multilingual.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.multilingual.bean.LanguageResourceBean;

public class DebugLangBusiness extends Business {

    private static final String API_RESOURCE_URL = "tuya.m.language.debug";

    public void getUpdateResourceUrl(String languageBucket, ResultListener<LanguageResourceBean> listener) {
        ApiParams urlParams = new ApiParams(API_RESOURCE_URL, "1.0");
        // The request is marked as needing a session, so it goes out under the current login.
        urlParams.setSessionRequire(true);
        urlParams.putPostData("languageBucket", languageBucket);
        asyncRequest(urlParams, LanguageResourceBean.class, listener);
    }
}
