package com.tuya.smart.lighting.sdk.interior.bean;

import java.util.List;

/**
 * The property of an enum data point: its values in order.
 */
public class EnumSchemaExBean {
    private List<String> range;

    public List<String> getRange() {
        return range;
    }

    public void setRange(List<String> range) {
        this.range = range;
    }
}
