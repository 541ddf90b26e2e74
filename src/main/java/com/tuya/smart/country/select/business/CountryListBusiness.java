/*
 * Sends the country list request through the network layer and delivers the parsed beans to a
 * listener.
 */
package com.tuya.smart.country.select.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.country.select.api.bean.CountryDataRespBean;

import java.util.ArrayList;

public class CountryListBusiness extends Business {
    private static final String TUYA_GET_COUNTRY_LIST = "tuya.m.country.list";

    public void queryCountryList(String localCode,final ResultListener<ArrayList<CountryDataRespBean>> resultListener) {
        L.d("Business","queryCountryList: queryCountryList");
        // Calls the API named by TUYA_GET_COUNTRY_LIST, version "3.0", passing localCode. No
        // session is required, and the response is parsed as a list of CountryDataRespBean.
        ApiParams apiParams = new ApiParams(TUYA_GET_COUNTRY_LIST, "3.0",localCode);
        apiParams.setSessionRequire(false);
        asyncArrayList(apiParams, CountryDataRespBean.class, resultListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
