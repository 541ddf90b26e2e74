/*
 * Maps a product's data point values keyed by code to a JSON string keyed by data point id, using
 * the product bean held by the home data instance. The schema comes from the product's schema map
 * or, failing that, from its schema string parsed with fastjson. One shared instance serves all
 * callers.
 */
package com.tuya.sdk.device.standardproduct;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.standard.IDpConverter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.Collection;
import java.util.Map;

/**
 * Turns data points named by code into data points named by id, by the product's schema in the
 * product cache. Codes that the schema does not hold are left out.
 */
public class DpConverter implements IDpConverter {
    private static final DpConverter INSTANCE = new DpConverter();

    public static DpConverter getInstance() {
        return INSTANCE;
    }

    @Override
    public String convertCodes2IdsByPid(String productId, Map<String, Object> codes) {
        JSONObject dps = new JSONObject();
        ProductBean product = TuyaHomeSdk.getDataInstance().getProductBean(productId);
        Collection<SchemaBean> schema = null;
        // The schema map is preferred; the raw schema JSON is parsed only when the map is absent.
        if (product != null && product.getSchemaMap() != null) {
            schema = product.getSchemaMap().values();
        } else if (product != null && product.getSchemaInfo() != null && product.getSchemaInfo().getSchema() != null) {
            schema = JSON.parseArray(product.getSchemaInfo().getSchema(), SchemaBean.class);
        }
        // An unknown product, a product without a schema, or null codes give an empty object,
        // "{}".
        if (schema == null || codes == null) {
            return dps.toJSONString();
        }
        for (SchemaBean bean : schema) {
            if (codes.containsKey(bean.getCode())) {
                // Example: a schema entry with id "1" and code "switch" turns {switch=true} into
                // {"1":true}; the value is carried over as it is.
                dps.put(bean.getId(), codes.get(bean.getCode()));
            }
        }
        return dps.toJSONString();
    }
}
