package com.tuya.smart.home.sdk.bean.scene.condition.property;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A condition value out of a set: value to its label, in the cloud's order.
 */
public class EnumProperty implements IProperty {
    public static final String TYPE = "enum";

    private Map<String, String> enums = new LinkedHashMap<>();

    @Override
    public String getType() {
        return TYPE;
    }

    public Map<String, String> getEnums() {
        return enums;
    }

    public void setEnums(Map<String, String> enums) {
        this.enums = enums;
    }
}
