/*
 * Holds no state of its own and hands most calls to helpers. The key lookups and getCountryKey
 * read the cached cloud list afresh on each call through CountryUtils.getCachedCountries and match
 * against it. The remaining calls defer to ConfigCountry, StorageHelper, CommonUtil, the current
 * locale or the router. Calls may come in any order, and an empty cache makes each string lookup
 * return an empty string.
 */
package com.tuya.smart.country.select;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.country.select.api.bean.CountryData;
import com.tuya.smart.country.select.api.bean.CountryDataRespBean;
import com.tuya.smart.country.select.api.callback.IGotoCountryListCallback;
import com.tuya.smart.country.select.api.service.CountrySelectService;
import com.tuya.smart.country.select.model.ConfigCountry;
import com.tuya.smart.country.select.utils.CountryUtils;
import com.tuya.smart.utils.CommonUtil;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

import java.util.ArrayList;

/**
 * The registered country service: countries from the cloud list that CountryManager caches, the
 * account's country from the last login, the phone-registration countries from ConfigCountry.
 */
public class CountrySelectServiceImpl extends CountrySelectService {

    @Override
    public ArrayList<CountryBean> getCountryBeans() {
        return com.tuyasmart.stencil.utils.CountryUtils.getCountriesData(MicroContext.getApplication());
    }

    @Override
    public String getCountryConfig(Context context) {
        return ConfigCountry.getCountryConfig(context);
    }

    @Override
    public void gotoCountryListPage(Context context, String countryCode, IGotoCountryListCallback callback) {
        // The caller tells this result apart from others by request code 1.
        UrlRouter.execute(new UrlBuilder(context, CountryRouter.ACTIVITY_COUNTRY_LIST).setRequestCode(1));
    }

    @Override
    public CountryData getCountryData(Context context) {
        return CountryUtils.getCountryData(context);
    }

    @Override
    public String getCountryNum(String key) {
        CountryDataRespBean country = find(key);
        // An unknown key or an empty cache gives an empty string, never null. Matching ignores
        // case, so the key "us" finds an entry whose abbreviation is "US".
        return country == null ? "" : country.getCode();
    }

    @Override
    public void setCountryCodeShow(boolean show) {
        CountrySelectManager.setCountryCodeShow(show);
    }

    /** The key of the phone code chosen at the last login, empty when none is known. */
    @Override
    public String getCountryKey(Context context) {
        String phoneCode = PreferencesGlobalUtil.getString("phoneCode");
        for (CountryDataRespBean country : CountryUtils.getCachedCountries(MicroContext.getApplication())) {
            // Phone codes are compared exactly, so the first cached country with that code wins.
            // An unset phoneCode skips every entry and leads to the empty result.
            if (!TextUtils.isEmpty(phoneCode) && phoneCode.equals(country.getCode())) {
                return country.getAbbr();
            }
        }
        return "";
    }

    @Override
    public String getCountryDefault(Context context) {
        // This is the region of the app's current locale, for example "CN" for zh_CN, and it is
        // empty when the locale has no region.
        return context.getResources().getConfiguration().locale.getCountry();
    }

    @Override
    public String getConfigCountry(Context context) {
        // Returns the empty default when nothing was ever stored under that key.
        return StorageHelper.getStringValue(ConfigCountry.congifCountryCode, "");
    }

    @Override
    public boolean isChina(Context context) {
        return CommonUtil.isChina(context);
    }

    @Override
    public String getCountryTitle(String key) {
        CountryDataRespBean country = find(key);
        return country == null ? "" : country.getName();
    }

    /**
     * Scans the cached list in order, ignoring case. Entries without an abbreviation are skipped,
     * and a null key matches nothing, so the result is then null.
     */
    private static CountryDataRespBean find(String key) {
        for (CountryDataRespBean country : CountryUtils.getCachedCountries(MicroContext.getApplication())) {
            if (country.getAbbr() != null && country.getAbbr().equalsIgnoreCase(key)) {
                return country;
            }
        }
        return null;
    }
}
