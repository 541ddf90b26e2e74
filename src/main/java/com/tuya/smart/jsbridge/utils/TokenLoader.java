package com.tuya.smart.jsbridge.utils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.business.BrowserBusiness;
import com.tuya.smart.jsbridge.jscomponent.util.TokenUtil;
import com.tuya.smart.jsbridge.runtime.HybridContext;

/**
 * Loads a page that needs the login: a new web token from the cloud, then the whitelist, then
 * the page with the token in its headers (the whitelist component loads it). Without a token the
 * error page is shown.
 */
public class TokenLoader {

    private final BrowserBusiness mBusiness = new BrowserBusiness();

    public void loadPageWithToken(final HybridContext context) {
        mBusiness.getToken(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                context.getContainerInstance().showErrorPageWithReloadUrl(context.getContainerInstance().getUrl(), context);
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                TokenUtil.saveToken(result.getString("token"), result.getLongValue("expireTime"));
                context.getComponentManager().doAction(R.id.whitelist_component, R.id.whitelist_request_list_action,
                        new Object[]{true, RequestHeaderUtil.generateHeader()});
            }
        });
    }
}
