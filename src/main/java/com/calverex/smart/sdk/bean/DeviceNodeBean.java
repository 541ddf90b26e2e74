package com.calverex.smart.sdk.bean;

/**
 * Where a Matter device sits: its cloud device id, fabric and node id, and whether this phone's
 * controller may control it (a device of another fabric needs a NOC chain first).
 */
public class DeviceNodeBean {
    public String devId;
    public long fabricId;
    public long nodeId;
    public boolean control;
}
