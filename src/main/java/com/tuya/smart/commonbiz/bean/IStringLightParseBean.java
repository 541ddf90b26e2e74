package com.tuya.smart.commonbiz.bean;

/**
 * A parsed string data point of a light (colour or scene data) and its current value.
 */
public interface IStringLightParseBean extends IDpParseBean {
    Object getCurDpValue();
}
