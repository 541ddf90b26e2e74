package com.tuya.sdk.ble.core.controller.bean;

import java.util.Map;

/**
 * What a device controller knows of its device: how to reach it (address, protocol type), its
 * identity and keys, its versions, and the state of its pairing.
 */
public class ControllerBean {
    public String address;
    public String uuid;
    public String mac;
    public String productId;
    public int deviceType;
    public String devId;
    public String oldDevId;
    public String devName;
    public String loginKey;
    public String authKey;
    public String serverAuthKey;
    public boolean newAuthKey;
    public String dv;
    public String pv;
    public String mv;
    public boolean directly;
    public boolean isForce;
    public boolean isShare;
    public boolean isPaired;
    public Map<String, Object> params;
}
