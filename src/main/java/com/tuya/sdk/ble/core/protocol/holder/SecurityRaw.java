/*
 * Public-field holder grouping key strings, a byte array, and device id and uuid.
 */
package com.tuya.sdk.ble.core.protocol.holder;

public class SecurityRaw {
    public String loginKey;
    public byte[] srand;
    public boolean newAuthKey;
    public String authKey;
    public String cloudAuthKey;
    public String cloudAuthKeyRandom;
    public String devId;
    public String uuid;
}
