/*
 * Issues two asynchronous API calls, both at version "1.0" and both requiring a session, through
 * the Business base class. getIconfontVersion hands asyncRequest the key "version" with
 * String.class, while getTTF posts the requested type and maps the response to a CssTtfBean
 * without a key.
 */
package com.tuya.smart.commonbiz.iconfont;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.commonbiz.iconfont.bean.CssTtfBean;

public class IconFontBusiness extends Business {

    public static final String API_TTF_GET = "tuya.m.cssttf.get";
    public static final String API_ICONFONT_VERSION_GET = "tuya.m.iconfont.version.get";

    public void getIconfontVersion(ResultListener<String> callback) {
        ApiParams apiParams = new ApiParams(API_ICONFONT_VERSION_GET, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, String.class, "version", callback);
    }

    public void getTTF(String type, ResultListener<CssTtfBean> callback) {
        ApiParams apiParams = new ApiParams(API_TTF_GET, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("type", type);
        asyncRequest(apiParams, CssTtfBean.class, callback);
    }
}
