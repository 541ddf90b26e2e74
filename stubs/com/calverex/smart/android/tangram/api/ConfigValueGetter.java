/*
 * Stand-in for the remote-config SDK's value reader of one config path (the second version's
 * name; com.tuya.smart.android.tangram.api.TuyaConfig is one).
 */
package com.calverex.smart.android.tangram.api;

public interface ConfigValueGetter {

    String valueString(String key, String defaultValue);

    boolean valueBoolean(String key, boolean defaultValue);

    int valueInt(String key, int defaultValue);
}
