package com.tuya.smart.tuyamall.api;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.thingmall.api.IGetMallUrlCallback;

/**
 * Mall entry points; the request methods answer through callbacks, while the getters return values
 * directly.
 */
@Keep
public abstract class TuyaMallService extends MicroService {
    /**
     * check if mall is supported.
     */
    public abstract boolean isSupportMall();

    /**
     * check if user center shows mall.
     */
    public abstract boolean isUserCenterShowMall();

    /**
     * return mall home url.
     * @return mall home url
     */
    public abstract String getMallHomeUrl();

    /**
     * return user center mall url.
     * @return mall user center url
     */
    public abstract String getMallUserCenterUrl();

    /**
     * request mall home url.
     * @param iGetMallUrlCallback request callback
     */
    public abstract void requestMallHome(@Nullable IGetMallUrlCallback iGetMallUrlCallback);

    /**
     * request mall user center url.
     * @param iGetMallUrlCallback request callback
     */
    public abstract void requestMallUserCenter(@Nullable IGetMallUrlCallback iGetMallUrlCallback);

    /**
     * request mall entrance.
     * @param iRequestMallEntranceCallback mall entrance state request callback
     */
    public abstract void requestMallEntrance(@Nullable IRequestMallEntranceCallback iRequestMallEntranceCallback);
}
