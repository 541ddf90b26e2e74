/*
 * Receives results from the WX SDK. On create it reads the app id from a theme attribute,
 * registers with the API and passes the launching intent to it; onNewIntent does the same for
 * later intents. The SDK then calls onResp: login results are checked and a matching auth code
 * goes to the social login manager, while share results go through the router and close the
 * screen.
 */
package com.valrerix.commerciallighting.wxapi;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.widget.Toast;

import com.valrerix.commerciallighting.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.sociallogin.manager.SocialLoginManager;
import com.tuyasmart.stencil.base.activity.BaseActivity;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Assigned in initData, so onNewIntent relies on onCreate having run first.
     */
    private IWXAPI api;

    private SocialLoginManager socialLoginManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    public static final String TAG = "WXEntryActivity";

    private void initData() {
        // If the theme lacks wechat_app_key, getString returns null and that null is passed on as
        // the app id.
        int[] resArr = {R.attr.wechat_app_key};
        TypedArray loadImageStyle = obtainStyledAttributes(resArr);
        String appId = loadImageStyle.getString(0);
        loadImageStyle.recycle();
        api = WXAPIFactory.createWXAPI(this, appId,false);
        api.registerApp(appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(final BaseResp baseResp) {
        // Any other type does nothing and leaves the activity open.
        switch (baseResp.getType()) {
            case 1://登录
                initLoginResult(baseResp);
                break;
            case 2://分享
                responseShare(baseResp);
                // Only the share path finishes here; the login path finishes itself, and only on
                // error.
                finish();
                break;
        }
    }

    private void responseShare(BaseResp baseResp) {
        // Sends the raw SDK error code under "share_data", so the receiving target interprets
        // success or failure.
        UrlBuilder urlBuilder = new UrlBuilder(getApplicationContext(), "mall_action");
        Bundle bundle = new Bundle();
        bundle.putString("action", "response_wx_share");
        bundle.putInt("share_data", baseResp.errCode);
        urlBuilder.putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }

    private void initLoginResult(BaseResp baseResp) {
        String result;
        // ERR_OK maps to login_success, ERR_USER_CANCEL to login_failed and every other code to
        // login_denied. The message is shown only when the code is not ERR_OK.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = getString(R.string.login_success);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = getString(R.string.login_failed);
                break;
            default:
                result = getString(R.string.login_denied);
                break;
        }
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            Toast.makeText(WXEntryActivity.this, result, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // The class must be exactly SendAuth.Resp, and the code is forwarded only when state
        // equals "airtake_login_auth". Otherwise the activity stays open with no feedback.
        if (baseResp.getClass().equals(SendAuth.Resp.class)) {
            SendAuth.Resp response = (SendAuth.Resp) baseResp;
            if (response.state.equals("airtake_login_auth")) {
                socialLoginService().WXLoginCallBack(this, response.code);
            }
        }
    }

    /**
     * Created on the first login callback and reused for the rest of the activity's life.
     */
    private SocialLoginManager socialLoginService() {
        if (socialLoginManager == null) {
            socialLoginManager = SocialLoginManager.getInstance(this, getApplicationContext(), null);
        }
        return socialLoginManager;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent before the API handles it,
        // which may call onResp again.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    protected boolean isDefaultScreenOrientation() {
        return false;
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
