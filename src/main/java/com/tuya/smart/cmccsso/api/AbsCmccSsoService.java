package com.tuya.smart.cmccsso.api;

import android.content.Context;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.cmccsso.bean.NetworkTypeBean;

/**
 * Carrier one-click login: the phone number of the SIM and a login token for it, through the
 * carrier's authorisation page.
 */
public abstract class AbsCmccSsoService extends MicroService {

    public abstract void setDebugMode(boolean isDebug);

    public abstract void setAuthThemeConfig(AuthThemeConfig.Builder builder);

    public abstract NetworkTypeBean getNetworkType(Context context);

    public abstract void getPhoneInfo(String appId, String appKey, CmccGetPhoneInfoListener cmccLoginListener);

    public abstract void getToken(String appId, String appKey, CmccGetTokenListener cmccGetTokenListener);

    public abstract void setOverTime(long overTime);

    public abstract void quitAuthActivity();
}
