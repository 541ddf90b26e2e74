package com.tuyasmart.stencil.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.location.util.TuyaLocationManager;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.utils.CommonUtil;
import com.tuyasmart.stencil.bean.location.LocationBean;

import java.util.ArrayList;

/**
 * The country the app works in: its phone code and whether the account is a foreign (non-China) one.
 */
public class CountryUtils {

    public static boolean isForeign() {
        return TuyaBaseSdk.isForeignAccount();
    }

    /**
     * The phone code chosen before ("phoneCode"), else the located country's, else 86 on Chinese
     * systems and 1 elsewhere.
     */
    public static String getCountryNumberCode(Context context) {
        String phoneCode = PreferencesGlobalUtil.getString("phoneCode");
        if (TextUtils.isEmpty(phoneCode)) {
            LocationBean location = TuyaLocationManager.getInstance(context).getLocation();
            phoneCode = location == null ? null : location.getPhoneCode();
        }
        if (TextUtils.isEmpty(phoneCode)) {
            phoneCode = CommonUtil.isChina(context) ? "86" : "1";
        }
        return phoneCode;
    }

    /**
     * The cache file of a country list: the cloud's or the packaged one, of the online or the
     * daily environment, in the system language.
     */
    public static String transferFileName(Context context, boolean fromCloud, boolean daily) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        return "country_list_" + language + (fromCloud ? "_cloud" : "") + (daily ? "_daily" : "") + ".json";
    }

    /** The country list as the cloud last sent it, empty before it was first fetched. */
    public static ArrayList<CountryBean> getCountriesData(Context context) {
        return com.tuya.smart.country.select.utils.CountryUtils.transforToCountryBean(
                com.tuya.smart.country.select.utils.CountryUtils.getCachedCountries(context));
    }
}
