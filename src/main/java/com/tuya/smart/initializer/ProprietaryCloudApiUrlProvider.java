/*
 * Builds an ApiUrlProvider fixed to one proprietary cloud domain read from app assets.
 * getApiUrlFromAssets picks a region file by environment, parses its JSON into a Domain, and
 * returns null when a required URL is missing. The constructor then registers that domain as the
 * region, the default domain and the only recorded domain. getCountryCodesConfigFromAssets
 * separately returns the country-codes JSON re-serialized as a string.
 */
package com.tuya.smart.initializer;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.provider.ApiUrlProvider;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.user.bean.Domain;
import com.tuya.smart.api.SmartInitializer;
import com.tuyasmart.stencil.app.ApiConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class ProprietaryCloudApiUrlProvider extends ApiUrlProvider {
    private static final String TAG = "TuyaApiUrlProvider";

    public ProprietaryCloudApiUrlProvider(Context applicationContext, Domain domain) {
        super(applicationContext);
        // A null domain leaves the base provider's settings unchanged.
        if (domain != null) {
            setDomain(domain);
        }
    }


    /**
     * The region code keys a one-entry map that fastjson serializes, so region "AZ" yields
     * {"AZ":{...}}, and that string is stored as the known domain JSON.
     */
    private void setDomain(Domain domain) {
        Map<String, Domain> map = new HashMap<>(1);
        map.put(domain.getRegionCode(), domain);

        String str = JSON.toJSONString(map);
        L.d(TAG, str);
        //拿regionCode
        setRegion(domain.getRegionCode());
        useProprietaryCloud(true);
        // 设置默认网络地址
        setDefaultDomain(domain);
        //记录已有的网络地址信息
        setDomainJson(str);
    }

    //读取countryCodes.json文件
    public static String getCountryCodesConfigFromAssets(Context context) {
        // Lines are joined without separators. The method returns null for an empty file, when
        // parsing yields null, or on IOException, which includes a missing asset.
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        StringBuilder builder = new StringBuilder();
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open("countryCodes.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
            //拼接文件内容
            String data = builder.toString();
            if (TextUtils.isEmpty(data)) {
                return null;
            }

            // Parsing and re-serializing turns the file into compact JSON text.
            JSONObject jsonObject = JSONObject.parseObject(builder.toString());
            if (jsonObject != null) {
                return jsonObject.toString();

            } else {
                return null;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    //读取userRegion.json文件
    public static Domain getApiUrlFromAssets(Context context) {
        // Looking up the env here runs initFramework again through getEnv.
        ApiConfig apiConfig = AppInitializer.getEnv(SmartInitializer.isDebug, (Application) context.getApplicationContext());
        L.d(TAG, " TuyaSmartNetWork.envTag :" + apiConfig.getEnv());
        // DAILY reads userRegionDaily.json, PREVIEW reads userRegionPrepar.json, and every other
        // env reads userRegion.json.
        String userRegionFileName = "userRegion.json";

        if (apiConfig.getEnv() == ApiConfig.EnvConfig.DAILY) {
            userRegionFileName = "userRegionDaily.json";
        } else if (apiConfig.getEnv() == ApiConfig.EnvConfig.PREVIEW) {
            userRegionFileName = "userRegionPrepar.json";
        }
        L.d(TAG, " TuyaSmartNetWork userRegionFileName:" + userRegionFileName);
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        StringBuilder builder = new StringBuilder();
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(userRegionFileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
            //拼接文件内容
            String data = builder.toString();
            if (TextUtils.isEmpty(data)) {
                return null;
            }

            Domain domain = new Domain();
            JSONObject jsonObject = JSONObject.parseObject(builder.toString());
            if (jsonObject != null) {
                L.d(TAG, " domainObject :" + jsonObject.toString());
                String mobileApiUrl = jsonObject.getString("mobileApiUrl");
                if (!TextUtils.isEmpty(mobileApiUrl)) {

                    String iotUrl = "";
                    // A base of "h" becomes "h/api.json" with log URL "h/log.json"; a URL that
                    // already contains "api.json" keeps it, and its log URL swaps that substring
                    // for "log.json".
                    if (!mobileApiUrl.contains("api.json")) {
                        iotUrl = mobileApiUrl + "/log.json";
                        mobileApiUrl = mobileApiUrl + "/api.json";

                    } else {
                        iotUrl = mobileApiUrl.replace("api.json", "log.json");
                    }
                    domain.setMobileApiUrl(mobileApiUrl);
                    domain.setLogUrl(iotUrl);

                    // mobileQuicUrl, aispeechQuicUrl and aispeechHttpsUrl are required in every
                    // environment, and any missing one returns null. Each gets "/api.json"
                    // appended unless it already contains it.
                    String mobileQuicUrl = jsonObject.getString("mobileQuicUrl");
                    if (!TextUtils.isEmpty(mobileQuicUrl)) {
                        if (!mobileQuicUrl.contains("api.json")) {
                            mobileQuicUrl = mobileQuicUrl + "/api.json";
                        }
                        domain.setMobileQuicUrl(mobileQuicUrl);

                        String aispeechQuicUrl = jsonObject.getString("aispeechQuicUrl");
                        if (!TextUtils.isEmpty(aispeechQuicUrl)) {
                            if (!aispeechQuicUrl.contains("api.json")) {
                                aispeechQuicUrl = aispeechQuicUrl + "/api.json";
                            }
                            domain.setAispeechQuicUrl(aispeechQuicUrl);

                            String aispeechHttpsUrl = jsonObject.getString("aispeechHttpsUrl");
                            if (!TextUtils.isEmpty(aispeechHttpsUrl)) {
                                if (!aispeechHttpsUrl.contains("api.json")) {
                                    aispeechHttpsUrl = aispeechHttpsUrl + "/api.json";
                                }
                                domain.setAispeechHttpsUrl(aispeechHttpsUrl);
                            } else {
                                return null;
                            }
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }

                } else {
                    return null;
                }

                String mobileMqttUrl = jsonObject.getString("mobileMqttUrl");
                String gwApiUrl = jsonObject.getString("gwApiUrl");
                String gwMqttUrl = jsonObject.getString("gwMqttUrl");
                String mobileMediaMqttUrl = jsonObject.getString("mobileMediaMqttUrl");
                String mqttQuicUrl = jsonObject.getString("mqttQuicUrl");
                String regionCode = jsonObject.getString("regionCode");

                // Only in ONLINE must all six remaining fields be non-empty; other environments
                // accept empty values and store them as they are.
                if (apiConfig.getEnv() == ApiConfig.EnvConfig.ONLINE && (TextUtils.isEmpty(mobileMqttUrl) || TextUtils.isEmpty(mqttQuicUrl) || TextUtils.isEmpty(mobileMediaMqttUrl) || TextUtils.isEmpty(regionCode) || TextUtils.isEmpty(gwApiUrl) || TextUtils.isEmpty(gwMqttUrl))) {
                    return null;
                }

                domain.setMobileMqttUrl(mobileMqttUrl);
                domain.setGwApiUrl(gwApiUrl);
                domain.setGwMqttUrl(gwMqttUrl);

                domain.setMqttQuicUrl(mqttQuicUrl);
                domain.setMobileMediaMqttUrl(mobileMediaMqttUrl);
                domain.setRegionCode(regionCode);
                return domain;

            } else {
                return null;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
