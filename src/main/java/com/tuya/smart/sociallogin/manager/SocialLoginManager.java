package com.tuya.smart.sociallogin.manager;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sociallogin.model.BindResultBean;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.utils.CountryUtils;

/**
 * Sign-in with a social account: WeChat's authorisation code is exchanged with the cloud for the
 * app's user (thirdLogin, type "wx"), who then goes home; a refusal is shown and the WeChat screen
 * closes. Binding a third-party account to the logged-in one is IFBindThirdPartyPlatform.
 */
public class SocialLoginManager {
    public static final int MSG_LOGIN_SUCCESS = 103;

    /**
     * Binds a third-party account (its access token) to the logged-in account.
     */
    public interface IFBindThirdPartyPlatform {
        void bindThirdPartyPlatform(String countryCode, String accessToken, String type, String extraInfo,
                                    Business.ResultListener<BindResultBean> listener);
    }

    private final Context mContext;
    private final SafeHandler mHandler;

    private SocialLoginManager(Context context, SafeHandler handler) {
        mContext = context;
        mHandler = handler;
    }

    /**
     * handler hears MSG_LOGIN_SUCCESS; without one, a login opens home itself.
     */
    public static SocialLoginManager getInstance(Activity activity, Context context, SafeHandler handler) {
        return new SocialLoginManager(context, handler);
    }

    public void WXLoginCallBack(final Activity activity, String code) {
        String countryCode = CountryUtils.getCountryNumberCode(TuyaSdk.getApplication());
        TuyaHomeSdk.getUserInstance().thirdLogin(countryCode, code, "wx", "{\"pubVersion\":1}", new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                TuyaHomeSdk.getUserInstance().saveUser(user);
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
                } else {
                    UrlRouter.execute(new UrlBuilder(mContext, "home").putString("killOther", "true"));
                }
                activity.finish();
            }

            @Override
            public void onError(String code, String error) {
                ToastUtil.shortToast(activity, error);
                activity.finish();
            }
        });
    }
}
