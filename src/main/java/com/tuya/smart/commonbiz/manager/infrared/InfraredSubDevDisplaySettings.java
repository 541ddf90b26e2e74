/*
 * Stores a map from gateway id to a display flag for each home, saved in preferences as JSON and
 * cached in memory. Every read and write goes through getHomeSettingsMap, which loads a home's map
 * once and keeps that same instance. update and remove change that instance and then rewrite the
 * whole JSON, so the cache and the preferences stay in step. get resolves a device to its gateway,
 * uses the gateway product's configuration as the default, and lets a stored flag override it.
 */
package com.tuya.smart.commonbiz.manager.infrared;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.commonbiz.api.infrared.IInfraredSubDevDisplaySettings;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuyasmart.stencil.utils.PreferencesUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InfraredSubDevDisplaySettings implements IInfraredSubDevDisplaySettings {

    private static final String TAG = "InfraredSubDevDisplaySettings";
    private static final String INFRARED_SUB_DEV_SHOWN_SETTINGS = "infrared_sub_device_display_settings_json";
    /**
     * Keyed by home id; ConcurrentHashMap rejects null keys, so a null home id uses
     * mNullHomeSettings instead.
     */
    private final Map<Long, LinkedHashMap<String, Object>> mSettingsInMemory = new ConcurrentHashMap<>();
    /**
     * Caches the map stored under the key ending in "null", which is what String.valueOf produces
     * for a null home id.
     */
    private volatile LinkedHashMap<String, Object> mNullHomeSettings;

    InfraredSubDevDisplaySettings() {

    }

    @Override
    public boolean get(Long homeId, String devId) {
        if (TextUtils.isEmpty(devId)) {
            L.w(TAG, "get illegal params, devId: " + devId);
            return false;
        }

        final DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            L.w(TAG, "devId: " + devId + " can't found DeviceBean.");
            return false;
        }

        // An infrared Wi-Fi device is its own gateway; a sub-device uses its parent id, or its own
        // id when the parent id is empty.
        String gwId;
        if (deviceBean.isInfraredWifi()) {
            L.d(TAG, "isInfraredWifi.");
            gwId = deviceBean.getDevId();
        } else if (deviceBean.isInfraredSubDev()) {
            L.d(TAG, "isInfraredSubDev.");
            gwId = deviceBean.getParentDevId();
            if (TextUtils.isEmpty(gwId)) {
                gwId = devId;
            }
        } else {
            L.w(TAG, "Not Infrared Dev.");
            return false;
        }

        L.d(TAG, "gwId: " + gwId + ", devId: " + devId);

        // This default applies when nothing is stored: it is true only if the gateway's product
        // bean lists sub-devices for display, and a missing plugin, gateway or product leaves it
        // false.
        boolean fallbackDisplay = false;
        final ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (devicePlugin != null) {
            DeviceBean gwDeviceBean = devicePlugin.getDataInstance().getDeviceBean(gwId);
            if (gwDeviceBean != null) {
                ProductBean productBean = gwDeviceBean.getProductBean();
                if (productBean != null && productBean.isInfraredSubDevDisplayInList()) {
                    fallbackDisplay = true;
                }
            } else {
                L.w(TAG, "gwId: " + gwId + " can't found DeviceBean.");
            }
        }

        L.d(TAG, "gwId: " + gwId + " fallbackDisplay: " + fallbackDisplay);

        // Example: homeId 42 gives the key infrared_sub_device_display_settings_json42.
        final String key = INFRARED_SUB_DEV_SHOWN_SETTINGS.concat(String.valueOf(homeId));
        final LinkedHashMap<String, Object> jsonMap = getHomeSettingsMap(homeId, key);
        if (jsonMap != null) {
            Object displayObj = jsonMap.get(gwId);
            // A stored entry beats the product default, even when the stored value is false.
            return displayObj != null ? (boolean) displayObj : fallbackDisplay;
        } else {
            L.e(TAG, "Deserialization key: " + key + "'s content failed.");
        }

        return fallbackDisplay;
    }

    @Override
    public boolean remove(Long homeId, String gwId) {
        if (TextUtils.isEmpty(gwId)) {
            L.w(TAG, "remove illegal params, gwId: " + gwId);
            return false;
        }

        final String key = INFRARED_SUB_DEV_SHOWN_SETTINGS.concat(String.valueOf(homeId));
        final LinkedHashMap<String, Object> jsonMap = getHomeSettingsMap(homeId, key);

        if (jsonMap != null) {
            // This works on the cached map, so the entry is already gone from memory before the
            // preferences write below.
            final Object oldSettings = jsonMap.remove(gwId);
            L.d(TAG, "gwId: " + gwId + " old settings-{" + oldSettings + "} removed.");

            if (oldSettings != null) {
                PreferencesUtil.set(key, JSON.toJSONString(jsonMap));
                return true;
            } else {
                L.w(TAG, "gwId: " + gwId + " doesn't have settings to remove.");
            }
        } else {
            L.e(TAG, "Deserialization key: " + key + "'s content failed.");
        }

        return false;
    }

    @Override
    public boolean update(Long homeId, String gwId, Boolean shown) {
        if (TextUtils.isEmpty(gwId) || shown == null) {
            L.w(TAG, "update illegal params, gwId: " + gwId + ", shown: " + shown);
            return false;
        }

        final String key = INFRARED_SUB_DEV_SHOWN_SETTINGS.concat(String.valueOf(homeId));
        final LinkedHashMap<String, Object> jsonMap = getHomeSettingsMap(homeId, key);

        if (jsonMap != null) {
            // put replaces any earlier flag for this gateway, and a LinkedHashMap keeps the key in
            // its first-insertion position in the rewritten JSON.
            jsonMap.put(gwId, shown);
            PreferencesUtil.set(key, JSON.toJSONString(jsonMap));
            return true;
        } else {
            L.e(TAG, "Deserialization key: " + key + "'s content failed.");
        }

        return false;
    }

    /**
     * Returns the home's cached map, or parses it from preferences on first use; a missing or
     * empty string gives a new empty map. Null is returned, and nothing is cached, only when
     * parsing yields null, which callers log as a deserialization failure.
     */
    private LinkedHashMap<String, Object> getHomeSettingsMap(Long homeId, String key) {
        LinkedHashMap<String, Object> jsonMap = null;

        if (homeId == null) {
            jsonMap = mNullHomeSettings;
        } else if (mSettingsInMemory.containsKey(homeId)) {
            jsonMap = mSettingsInMemory.get(homeId);
        }

        if (jsonMap == null) {
            String json = PreferencesUtil.getString(key, "");
            jsonMap = !TextUtils.isEmpty(json)
                    ? JSON.parseObject(json, new TypeReference<LinkedHashMap<String, Object>>() {}) : new LinkedHashMap<>();
            if (jsonMap != null) {
                if (homeId == null) {
                    mNullHomeSettings = jsonMap;
                } else {
                    mSettingsInMemory.put(homeId, jsonMap);
                }
            }
        }

        return jsonMap;
    }

    @Override
    public void clearMemCache() {
        // After this, the next access reads each home's map again from preferences.
        mSettingsInMemory.clear();
        mNullHomeSettings = null;
    }
}
