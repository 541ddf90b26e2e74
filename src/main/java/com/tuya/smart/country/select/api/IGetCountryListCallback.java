/*
 * Receives a country list request's result: the countries, or an error code and message.
 */
package com.tuya.smart.country.select.api;

import com.tuya.smart.android.base.bean.CountryBean;

import java.util.ArrayList;

public interface IGetCountryListCallback {
    void onSuccess(ArrayList<CountryBean> countries);

    void onError(String code, String error);
}
