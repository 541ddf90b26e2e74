/*
 * Static helpers that work on lighting areas held in TuyaAreaCache and on their device-point (dp)
 * data. Areas are read from the cache and either converted into SimpleAreaBean trees or changed in
 * place: their dps JSON string is merged or read, and device counts are copied onto them. Because
 * the cached objects themselves are changed, any other reader of the cache sees the update.
 * getDpCode rewrites a dp map for one product, using isSpecialDP to pick keys and the dp transfer
 * table from TuyaAreaDpCache. The private constructor blocks instantiation.
 */
package com.tuya.smart.lighting.sdk.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.utils.SchemaMapper;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.DpTransferBean;
import com.tuya.smart.lighting.sdk.enums.DpFuncName;
import com.tuya.smart.lighting.sdk.interior.cache.TuyaAreaCache;
import com.tuya.smart.lighting.sdk.interior.cache.TuyaAreaDpCache;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DataUtils {

    private DataUtils() {

    }

    /**
     * Copies id, parent id, name and type, then recurses into each sub-area, so the result mirrors
     * the whole tree. A null or empty sub-area list yields an empty list, never null, at every
     * level.
     */
    public static SimpleAreaBean toSimpleAreaBean(AreaBean areaBean) {
        SimpleAreaBean simpleAreaBean = new SimpleAreaBean();
        simpleAreaBean.setAreaId(areaBean.getAreaId());
        simpleAreaBean.setParentAreaId(areaBean.getParentAreaId());
        simpleAreaBean.setName(areaBean.getName());
        simpleAreaBean.setType(areaBean.getType());
        List<SimpleAreaBean> simpleAreaBeans = new ArrayList<>();
        if (areaBean.getAreas() != null && areaBean.getAreas().size() > 0) {
            for (AreaBean subAreaBean : areaBean.getAreas()) {
                simpleAreaBeans.add(toSimpleAreaBean(subAreaBean));
            }
        }
        simpleAreaBean.setAreas(simpleAreaBeans);
        return simpleAreaBean;
    }

    /**
     * Merges a JSON object of changed dps into the cached area's dps string in place. With old
     * {"a":1,"b":2} and change {"b":5,"c":3}, putAll gives {"a":1,"b":5,"c":3}: changed keys
     * overwrite, existing keys keep their LinkedHashMap order and new keys go last.
     */
    public static void updateDps(long areaId, String dpsChange) {
        AreaBean areaBean = TuyaAreaCache.getInstance().get(areaId);

        if (areaBean == null) {
            L.e("updateDps", "areabean = null");
            return;
        }
        // Nothing is written when the cached string is empty or already equals the change, so an
        // area without stored dps never gets its first dps from this method.
        if (!TextUtils.isEmpty(areaBean.getDps())
                && !areaBean.getDps().equals(dpsChange)) {
            LinkedHashMap<String, Object> oldDps = JSONObject.parseObject(areaBean.getDps(),
                    new TypeReference<LinkedHashMap<String, Object>>() {
                    });
            LinkedHashMap<String, Object> updateDps = JSONObject.parseObject(dpsChange,
                    new TypeReference<LinkedHashMap<String, Object>>() {
                    });
            oldDps.putAll(updateDps);
            areaBean.setDps(JSONObject.toJSONString(oldDps));
        }
    }

    /**
     * Reads one dp from the cached area's dps JSON and returns it as a string. It returns an empty
     * string when the area is missing, has no dps, or lacks the key. A key present with a JSON
     * null gives "null" through String.valueOf.
     */
    public static String parseDps(DpFuncName dpName, long areaId) {
        AreaBean areaBean = TuyaAreaCache.getInstance().get(areaId);
        if (areaBean == null || TextUtils.isEmpty(areaBean.getDps())) {
            L.e("parseDps", "areabean = null");
            return "";
        }
        String dpValue = "";
        LinkedHashMap<String, Object> dps = JSONObject.parseObject(areaBean.getDps(),
                new TypeReference<LinkedHashMap<String, Object>>() {
                });
        if (dps.containsKey(dpName.getDpName())) {
            dpValue = String.valueOf(dps.get(dpName.getDpName()));
            L.d("parseDps", "updateAreaBeanDps " + dpValue);
        }
        return dpValue;
    }

    /**
     * Whether the dp name is a brightness, temperature or switch dp.
     */
    public static boolean isSpecialDP(String dpName) {
        // Matching is by substring, so suffixed codes such as "bright_value_v2" also count. A null
        // name throws.
        return dpName.contains("bright_value") ||
                dpName.contains("temp_value") || dpName.contains("led_switch") ||
                dpName.contains("switch_led") || dpName.contains("switch_all");
    }

    /**
     * For a code containing "_v2", cuts at the last underscore, so "bright_value_v2" becomes
     * "bright_value". Codes without "_v2" return null, so callers must check the result.
     */
    public static String dpCodeSplit(String dpCode) {
        if (!dpCode.contains("_v2")) {
            return null;
        }

        return dpCode.substring(0, dpCode.lastIndexOf("_"));
    }
    /**
     * Rewrites a dp map in place for one product and returns the same map. Only brightness,
     * temperature and switch keys (see isSpecialDP) are touched, and each one is compared with
     * every dp code in the product schema. Without schema info the map comes back unchanged.
     */
    public static HashMap<String, Object> getDpCode(ProductBean productBean,
                                                    HashMap<String, Object> hashMap) {
        if (productBean.getSchemaInfo() == null) {
            L.e("getDpCode", "getSchemaInfo = null");
        } else {
            Map<String, SchemaBean> dpCodeSchemaMap = productBean.getSchemaInfo().getDpCodeSchemaMap();
            // The loop iterates a copy of the entries, so keys can be removed from and put into
            // hashMap while it runs.
            for (Map.Entry<String, Object> entry : new HashMap<>(hashMap).entrySet()) {
                String dpID = entry.getKey();
                if (!isSpecialDP(dpID)) {
                    continue;
                }
                for (Map.Entry<String, SchemaBean> schemaBeanEntry : dpCodeSchemaMap.entrySet()) {
                    SchemaBean schemaBean = schemaBeanEntry.getValue();
                    String dpCode = schemaBean.getCode();
                    // The transfer table is looked up for each schema entry. If it is absent the
                    // method returns at once, possibly after some keys were already rewritten.
                    DpTransferBean dpTransferBean = (DpTransferBean) TuyaAreaDpCache.getInstance().get("dp_transfer_table");
                    if (dpTransferBean == null) {
                        L.e("getDpCode", "dpTransferBean == null");
                        return hashMap;
                    }
                    // A switch key is renamed to the product's own switch code when the transfer
                    // table lists that code, and it keeps its value. The continue moves to the
                    // next schema entry, not to the next key.
                    if (dpID.contains("switch") && dpTransferBean.getSwitch_led() != null &&
                            dpTransferBean.getSwitch_led().contains(dpCode)) {

                        hashMap.remove(dpID);
                        hashMap.put(dpCode, entry.getValue());
                        continue;
                    }
                    if (dpID.equals(dpCode)) {
                        // The value must be an Integer here; any other type fails on the cast.
                        int oldValue = (int) entry.getValue();

                        ValueSchemaBean valueSchemaBeanOld;
                        if (dpID.contains("bright_value")) {
                            valueSchemaBeanOld = Constant.getBrightSchemaProperty();
                        } else {
                            valueSchemaBeanOld = Constant.getTempratureSchemaProperty();
                        }

                        // Rescale the value from the standard range to the product's schema range
                        float percent = (float) (oldValue) / (float) (valueSchemaBeanOld.max - valueSchemaBeanOld.min);
                        ValueSchemaBean valueSchemaBeanNew = SchemaMapper.toValueSchema(schemaBean.getProperty());
                        // Example: with a standard span of 1000 and a schema span of 255, a value
                        // of 500 gives percent 0.5, then 127.5, truncated to 127. The result
                        // replaces the value under the same key.
                        int newValue = (int) (percent * (valueSchemaBeanNew.max - valueSchemaBeanNew.min));
                        hashMap.put(dpID, newValue);
                    }
                }
            }

        }
        return hashMap;
    }

    /**
     * Copies device counts from summaries onto cached areas and skips areas not in the cache.
     * Category infos are set even when null. The ALL entry then supplies both the client count and
     * the offline (error) count, and the LIGHTING entry supplies the lighting count.
     */
    @Deprecated
    public static void updateAreaBean(List<AreaDeviceSummaryBean> areaDeviceSummaryBeans) {
        for (AreaDeviceSummaryBean areaDeviceSummaryBean : areaDeviceSummaryBeans) {
            AreaBean areaBean = TuyaAreaCache.getInstance().get(areaDeviceSummaryBean.getAreaId());
            if (areaBean == null) {
                continue;
            }
            areaBean.setCategoryInfos(areaDeviceSummaryBean.getCategoryInfos());
            if (areaDeviceSummaryBean.getCategoryInfos() == null) {
                continue;
            }
            for (AreaDeviceSummaryBean.CategoryInfo categoryInfo : areaDeviceSummaryBean.getCategoryInfos()) {
                if (TextUtils.equals(categoryInfo.getCategory(), StandardCategoryHelper.Category.LIGHTING.getType())) {
                    areaBean.setLightingClientCount(categoryInfo.getTotalCount());
                }
                if (TextUtils.equals(categoryInfo.getCategory(), StandardCategoryHelper.Category.ALL.getType())) {
                    areaBean.setClientCount(categoryInfo.getTotalCount());
                }
                if (TextUtils.equals(categoryInfo.getCategory(), StandardCategoryHelper.Category.ALL.getType())) {
                    areaBean.setErrorClientCount(categoryInfo.getOfflineCount());
                }
            }
        }
    }

}
