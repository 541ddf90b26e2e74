package com.tuya.smart.personal.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;

import java.util.ArrayList;

/**
 * The personal centre's calls: the message centre's red dots (the message package's business) and
 * the third-party services that the "more services" row offers. The tree names no API for the
 * latter; it uses tuya.m.third.integration.list.
 */
public class PersonalBusiness extends com.tuya.smart.message.base.business.PersonalBusiness {
    private static final String API_THIRD_INTEGRATION = "tuya.m.third.integration.list";

    public void requestThirdIntegration(ResultListener<ArrayList<ThirdIntegrationBean>> listener) {
        ApiParams apiParams = new ApiParams(API_THIRD_INTEGRATION, "1.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, ThirdIntegrationBean.class, listener);
    }
}
