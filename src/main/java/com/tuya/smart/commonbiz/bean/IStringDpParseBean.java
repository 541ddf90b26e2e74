package com.tuya.smart.commonbiz.bean;

/**
 * A parsed string data point and its current value.
 */
public interface IStringDpParseBean extends IDpParseBean {
    Object getCurDpValue();
}
