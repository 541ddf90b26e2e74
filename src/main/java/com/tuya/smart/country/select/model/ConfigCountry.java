/*
 * Resolves a country-codes string from stored JSON and falls back to packaged configuration or a
 * string resource.
 */
package com.tuya.smart.country.select.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.country.select.R;
import com.tuya.smart.tuyapackconfig.PackConfig;

public class ConfigCountry {

    public static final String congifCountryCode = "CountryCode";

    public static String getCountryConfig(Context packageContext){
        String config= StorageHelper.getStringValue(congifCountryCode,"");
        JSONObject configJson=null;
        try {
            // Parse errors are printed and leave configJson null, which selects the resource
            // fallback below.
            configJson=JSON.parseObject(config);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        String countryCodes=null;
        //没有本地存储时取打包配置，json数据不可用时取默认值
        if(TextUtils.isEmpty(config)) {
            // When nothing is stored, the packaged value for is_mobile_register_support is used,
            // with the resource string as its default.
            countryCodes = PackConfig.getString(
                    "is_mobile_register_support",
                    packageContext.getString(R.string.is_mobile_register_support));
        }else if(configJson!=null&&configJson.getString("countryCodes")!=null) {
            // A stored value of {"countryCodes":"86,1"} returns "86,1".
            countryCodes=configJson.getString("countryCodes");
        }else {
            // Stored text that does not parse, or has no countryCodes, skips packaged config and
            // uses the resource string.
            countryCodes=packageContext.getString(R.string.is_mobile_register_support);
        }

        return countryCodes;
    }
}
