package com.tuya.smart.commonbiz.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed enum data point: its values, the name shown for each, and the current value.
 */
public interface IEnumDpParseBean extends IDpParseBean {
    ArrayList<Object> getRangList();

    List<String> getDisplayNameList();

    Object getCurDpValue();
}
