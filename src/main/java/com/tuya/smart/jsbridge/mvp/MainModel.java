/*
 * Requests the domain whitelist config and a web token from the cloud. Each outcome is reported to
 * the presenter as a what-code plus a payload through the inherited resultSuccess and resultError.
 * The whitelist string is cached in the "whiteList" shared preferences under "domainWhiteList" and
 * then applied through Constants.updateWhiteList. The token response becomes a map of request
 * headers for the web page.
 */
package com.tuya.smart.jsbridge.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.business.BrowserBusiness;
import com.tuya.smart.jsbridge.utils.Constants;
import com.tuya.smart.jsbridge.utils.SharedPreferencesUtil;
import com.tuya.smart.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 模型层，白名单以及token的请求
 */
public class MainModel extends BaseModel {

    /**
     * Message codes for the presenter: each request has a success code and the next number as its
     * failure code.
     */
    public static final int WHAT_MSG_TO_LOAD_WHITELIST_SUCCESS = 1;
    public static final int WHAT_MSG_TO_LOAD_WHITELIST_FIALED = 2;
    public static final int WHAT_MSG_GET_TOKEN_SUCCESS = 3;
    public static final int WHAT_MSG_GET_TOKEN_FIALED = 4;

    private BrowserBusiness browserBusiness;

    public MainModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        browserBusiness = new BrowserBusiness();
    }

    @Override
    public void onDestroy() {
    }

    public void requestWhiteList(final boolean needRefresh) {

        browserBusiness.getConfigHost(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String error) {
                // Failures carry the server's error code and message from the business response.
                // needRefresh is not passed on, so the presenter cannot reload from this path.
                resultError(WHAT_MSG_TO_LOAD_WHITELIST_FIALED, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                if (result.containsKey("domainWhiteList")) {
                    String whiteList = result.getString("domainWhiteList");
                    if (!TextUtils.isEmpty(whiteList)) {
                        SharedPreferencesUtil prefUtil = new SharedPreferencesUtil(mContext, "whiteList");
                        String netWhiteList = prefUtil.getStringValue("domainWhiteList", "");

                        // The stored value is written only when it is absent or different. For
                        // example, a cached "a.com" and a new "b.com" cause a write, while the
                        // same "a.com" leaves storage untouched.
                        if (netWhiteList.isEmpty()) {
                            prefUtil.putStringValue("domainWhiteList", whiteList);
                        } else {
                            if (!netWhiteList.equals(whiteList)) {
                                prefUtil.putStringValue("domainWhiteList", whiteList);
                            }
                        }
                        // Rereads the stored preference through updateWhiteList after every
                        // non-empty response, even when the value was unchanged.
                        updateWhiteList();
                    }
                }

                // A missing or empty whitelist skips storage but still reports success.
                resultSuccess(WHAT_MSG_TO_LOAD_WHITELIST_SUCCESS, needRefresh);
            }
        });

    }

    public void requestToken() {

        browserBusiness.getToken(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String error) {
                // The error text is shown as a toast before the failure message is posted.
                ToastUtil.shortToast(mContext, error);
                resultError(WHAT_MSG_GET_TOKEN_FIALED, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {

                // A null result posts nothing, so the presenter never starts the whitelist step
                // for that response.
                if (result == null) return;

                // Builds the headers the page is loaded with: the language twice, as
                // Accept-Language and tuya-lang, plus the user's region code, phone country code
                // and the token.
                Map<String, String> header = new HashMap<String, String>();
                String token = result.getString("token");

                String areaCode = TuyaHomeSdk.getUserInstance().getUser().getDomain().getRegionCode();
                String countryCode = TuyaHomeSdk.getUserInstance().getUser().getPhoneCode();

                String lang = TyCommonUtil.getLang(mContext);
                header.put("Accept-Language", lang);
                header.put("tuya-area-code", areaCode);
                header.put("tuya-country-code", countryCode);
                header.put("tuya-lang", lang);
                header.put("tuya-token", token);

                resultSuccess(WHAT_MSG_GET_TOKEN_SUCCESS, header);
            }
        });
    }

    public boolean updateWhiteList() {
        // Returns the result of Constants.updateWhiteList for the cached "domainWhiteList" entry.
        // The presenter treats true as a usable cache and loads the page before the network list
        // arrives.
        return Constants.updateWhiteList(mContext, "whiteList", "domainWhiteList");

    }

}
