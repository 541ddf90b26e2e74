package com.tuya.smart.country.select.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.country.select.api.bean.CountryData;
import com.tuya.smart.country.select.api.bean.CountryDataRespBean;
import com.tuyasmart.stencil.utils.CountryFileCaches;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The country list as the cloud last sent it (cached by CountryManager) and the account's country.
 */
public final class CountryUtils {
    private CountryUtils() {
    }

    public static ArrayList<CountryBean> transforToCountryBean(List<CountryDataRespBean> list) {
        ArrayList<CountryBean> beans = new ArrayList<>();
        if (list != null) {
            for (CountryDataRespBean item : list) {
                CountryBean bean = new CountryBean();
                bean.setCode(item.getCode());
                bean.setChinese(item.getName());
                bean.setEnglish(item.getName());
                bean.setSpell(item.getSpell());
                beans.add(bean);
            }
        }
        return beans;
    }

    /** The cached cloud list, empty before the country list was first fetched. */
    public static List<CountryDataRespBean> getCachedCountries(Context context) {
        String json = CountryFileCaches.readFile(context,
                com.tuyasmart.stencil.utils.CountryUtils.transferFileName(context, true, false));
        List<CountryDataRespBean> list = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, CountryDataRespBean.class);
        return list == null ? new ArrayList<CountryDataRespBean>() : list;
    }

    /**
     * The country chosen at the last login ("countryName", "phoneCode"), else the default phone
     * code with its name from the cached list.
     */
    public static CountryData getCountryData(Context context) {
        String code = com.tuyasmart.stencil.utils.CountryUtils.getCountryNumberCode(context);
        String name = PreferencesGlobalUtil.getString("countryName");
        if (TextUtils.isEmpty(name)) {
            name = "";
            for (CountryDataRespBean item : getCachedCountries(context)) {
                if (code.equals(item.getCode())) {
                    name = item.getName();
                    break;
                }
            }
        }
        return new CountryData(name, code, "", "");
    }
}
