/*
 * Holds a required map of response header names to single string values.
 */
package com.calverex.smart.plugin.tuninetworkmanager.bean;

import androidx.annotation.NonNull;

import java.util.Map;

public class ResponseHeader {
    @NonNull
    public Map<String, String> header;
}
