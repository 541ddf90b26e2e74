package com.tuya.smart.commonbiz.bean;

import android.util.Pair;

import java.util.List;

/**
 * A parsed boolean data point: each value with the name shown for it, and the current value.
 */
public interface IBoolDpParseBean extends IDpParseBean {
    List<Pair<Boolean, String>> getBoolDps();

    Object getCurDpValue();
}
