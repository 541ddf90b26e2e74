/*
 * Holds a broadcast id and a React Native data map.
 */
package com.tuya.smart.rnplugin.tyrctnavmanager;

import com.facebook.react.bridge.ReadableMap;

public class NavPageEvent {

    public String broadcastId;

    public ReadableMap data;
}
