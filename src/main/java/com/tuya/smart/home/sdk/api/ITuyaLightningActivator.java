package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.home.sdk.builder.TuyaLightningDevActivatorBuilder;

import java.util.List;

/**
 * Lightning pairing: routers already in the home search for unpaired devices near them, then the
 * found devices are paired with a token.
 */
public interface ITuyaLightningActivator {
    void startSearch(List<String> devList, long serverTimeout, long clientTimeout, ITuyaLightningSearchListener listener);

    void stopSearch();

    void startActive(TuyaLightningDevActivatorBuilder builder);

    void stopActive();

    void cancel(List<LightningSearchBean> lightningSearchBeanList);
}
