package com.tuya.smart.commonbiz.bean;

/**
 * A parsed numeric data point: its range, step, scale and unit, and the current value.
 */
public interface INumDpParseBean extends IDpParseBean {
    int getMax();

    int getMin();

    int getStep();

    int getScale();

    String getUnit();

    Object getCurDpValue();
}
