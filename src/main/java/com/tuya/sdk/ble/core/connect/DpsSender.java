package com.tuya.sdk.ble.core.connect;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Turns data points (JSON by id) into the typed values that the devices take, by the device's
 * schema: raw 0 (hex), bool 1, value 2 (4 bytes), string 3, enum 4 (index in its range, 1 byte),
 * bitmap 5 (4 bytes). A point that the schema does not name, or whose value does not fit its
 * type, is left out.
 */
public class DpsSender {

    public static class QueryDp {
        public List<Integer> dpIdList;
    }

    public static class Combine {
        public List<Integer> dpIdList;
        public List<Integer> dpTypeList;
        public List<DpValue> valueList;
    }

    /** One point's value, big-endian. */
    public static class DpValue {
        private byte[] data;

        public DpValue(byte[] data) {
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }

        public int getLen() {
            return data.length;
        }

        /** Little-endian order, for the protocols that take it so. */
        public void reversalByteArray() {
            for (int i = 0, j = data.length - 1; i < j; i++, j--) {
                byte b = data[i];
                data[i] = data[j];
                data[j] = b;
            }
        }
    }

    /** A product's schema (null: none) as combineSendDps takes it. */
    public static String schema(Map<String, SchemaBean> schemaMap) {
        JSONArray schema = new JSONArray();
        for (SchemaBean bean : schemaMap == null ? Collections.<SchemaBean>emptyList() : schemaMap.values()) {
            JSONObject item = new JSONObject();
            item.put("id", bean.getId());
            item.put("property", JSON.parseObject(bean.getProperty()));
            schema.add(item);
        }
        return schema.toJSONString();
    }

    /**
     * @param schema the device's schema: a JSON array of {id, property: {type, range}}
     * @param dps    the points to send: a JSON object by id
     */
    public static Combine combineSendDps(String schema, String dps) {
        Combine combine = new Combine();
        combine.dpIdList = new ArrayList<>();
        combine.dpTypeList = new ArrayList<>();
        combine.valueList = new ArrayList<>();
        JSONObject order;
        JSONArray schemas;
        try {
            order = JSON.parseObject(dps);
            schemas = JSON.parseArray(schema);
        } catch (Exception e) {
            return combine;
        }
        if (order == null || schemas == null) {
            return combine;
        }
        for (Map.Entry<String, Object> entry : order.entrySet()) {
            JSONObject property = property(schemas, entry.getKey());
            if (property == null || entry.getValue() == null) {
                continue;
            }
            try {
                int id = Integer.parseInt(entry.getKey());
                Object value = entry.getValue();
                String type = property.getString("type");
                byte[] data;
                int dpType;
                if ("bool".equals(type)) {
                    dpType = 1;
                    data = new byte[]{(byte) (Boolean.TRUE.equals(value) ? 1 : 0)};
                    if (!(value instanceof Boolean)) {
                        continue;
                    }
                } else if ("value".equals(type)) {
                    dpType = 2;
                    data = int4(((Number) value).intValue());
                } else if ("string".equals(type)) {
                    dpType = 3;
                    data = String.valueOf(value).getBytes(StandardCharsets.UTF_8);
                } else if ("enum".equals(type)) {
                    dpType = 4;
                    JSONArray range = property.getJSONArray("range");
                    int index = range == null ? -1 : range.indexOf(value);
                    if (index < 0) {
                        continue;
                    }
                    data = new byte[]{(byte) index};
                } else if ("bitmap".equals(type)) {
                    dpType = 5;
                    data = int4(((Number) value).intValue());
                } else if ("raw".equals(type)) {
                    dpType = 0;
                    data = com.tuya.sdk.ble.core.utils.ByteUtil.hexStringToBytes(String.valueOf(value));
                    if (data == null) {
                        continue;
                    }
                } else {
                    continue;
                }
                combine.dpIdList.add(id);
                combine.dpTypeList.add(dpType);
                combine.valueList.add(new DpValue(data));
            } catch (ClassCastException | NumberFormatException e) {
                // a value that does not fit its type is left out
            }
        }
        return combine;
    }

    private static JSONObject property(JSONArray schemas, String id) {
        for (int i = 0; i < schemas.size(); i++) {
            JSONObject item = schemas.getJSONObject(i);
            if (id.equals(item.getString("id"))) {
                JSONObject property = item.getJSONObject("property");
                return property != null ? property : item;
            }
        }
        return null;
    }

    private static byte[] int4(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }
}
