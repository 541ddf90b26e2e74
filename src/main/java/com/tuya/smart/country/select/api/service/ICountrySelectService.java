package com.tuya.smart.country.select.api.service;

import android.content.Context;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.country.select.api.bean.CountryData;
import com.tuya.smart.country.select.api.callback.IGotoCountryListCallback;

import java.util.ArrayList;

/**
 * The country of the account: the known country list, the chosen or default country and the
 * countries where a phone number can register. A country key is its ISO abbreviation.
 */
public interface ICountrySelectService {
    ArrayList<CountryBean> getCountryBeans();

    String getCountryConfig(Context context);

    void gotoCountryListPage(Context context, String countryCode, IGotoCountryListCallback callback);

    CountryData getCountryData(Context context);

    String getCountryNum(String key);

    void setCountryCodeShow(boolean show);

    String getCountryKey(Context context);

    String getCountryDefault(Context context);

    String getConfigCountry(Context context);

    boolean isChina(Context context);

    String getCountryTitle(String key);
}
