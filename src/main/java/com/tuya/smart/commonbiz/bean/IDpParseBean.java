package com.tuya.smart.commonbiz.bean;

/**
 * One parsed data point of a device or group: its name and the dps json that sets it.
 */
public interface IDpParseBean {
    String getName();

    /** The dps json that sets this data point to its current value. */
    String getDps();

    /** The dps json that sets this data point to the given value. */
    String getDps(Object value);
}
