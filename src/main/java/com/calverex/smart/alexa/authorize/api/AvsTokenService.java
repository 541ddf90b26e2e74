/*
 * Abstract service contract, built on MicroService, for authorization tokens: subclasses implement
 * the code-to-token exchange, storing credentials, an interactive authorize step and sign-out, and
 * report results through the nested callback types.
 */
package com.calverex.smart.alexa.authorize.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class AvsTokenService extends MicroService {
    public abstract void requestAuthorization(String code, AuthorizationCallBack callBack);

    public abstract void storeCredentials(String accessToken, String refToken);

    /**
     * Returns nothing, so results can only reach the caller through callBack.
     */
    public abstract void requestTokenWithCode(String productId, String productInstanceId, String clientId, String authCode, String redirectUri, AuthorizationCallBack callBack);

    public abstract void authorize(Context activityCxt, String url, boolean fullScreen, RedirectCallBack callBack);

    /**
     * close authorize
     */
    public abstract void signOut();


    /**
     * These callback interfaces declare no methods, so they serve only as types.
     */
    public interface SignOutCallBack {
    }

    public interface RedirectCallBack {
    }

    public interface AuthorizationCallBack {
    }

}
