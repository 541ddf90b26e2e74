package com.tuya.sdk.ble.core.bean;

import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Data points that a device reported, by id: bool (type 1) as a Boolean, value (2) and bitmap (5)
 * as an Integer, string (3) as a String, enum (4) as its index, raw (0) as hex.
 */
public class BLEDpResponseBean {
    private int type;
    private final Map<String, Object> dps = new LinkedHashMap<>();
    private final Map<String, Integer> dpTypes = new LinkedHashMap<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public Map<String, Integer> getDpTypes() {
        return dpTypes;
    }

    public void put(int id, int dpType, Object value) {
        dps.put(String.valueOf(id), value);
        dpTypes.put(String.valueOf(id), dpType);
    }

    /** Reads id(1) type(1) length(2) value entries to the end of data. */
    public static BLEDpResponseBean parse(ByteBuffer data) {
        BLEDpResponseBean bean = new BLEDpResponseBean();
        while (data.hasRemaining()) {
            int id = data.get() & 0xFF;
            int dpType = data.get() & 0xFF;
            byte[] value = new byte[data.getShort() & 0xFFFF];
            data.get(value);
            bean.put(id, dpType, value(dpType, value));
        }
        return bean;
    }

    private static Object value(int dpType, byte[] value) {
        switch (dpType) {
            case 1:
                return value.length > 0 && value[0] != 0;
            case 2:
            case 4:
            case 5:
                int number = 0;
                for (byte b : value) {
                    number = (number << 8) | (b & 0xFF);
                }
                return number;
            case 3:
                return new String(value, StandardCharsets.UTF_8);
            default:
                return ByteUtil.bytesToHexString(value);
        }
    }
}
