package com.calverex.smart.sdk.bean;

/**
 * The home's fabric once its controller runs: the home (gid), the fabric and this phone's node id.
 */
public class OpenFabricInfo {
    public long gid;
    public long fabricId;
    public long nodeId;
}
