package com.calverex.sdk.matter.bean;

/**
 * The home's Matter fabric as the cloud issued it: the fabric id, this phone's node id in it, and
 * the root and intermediate certificates (Base64) that the phone's controller works under.
 */
public class FabricInfo {
    public long fabricId;
    public long nodeId;
    public String rcac;
    public String icac;
    public String noc;
    public String ipk;
}
