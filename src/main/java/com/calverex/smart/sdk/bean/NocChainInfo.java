package com.calverex.smart.sdk.bean;

/**
 * An operational certificate chain the cloud issued for reaching a shared device on the fabric it
 * was commissioned into: fabric, node id, root, intermediate and operational certificates.
 */
public class NocChainInfo {
    public long fabricId;
    public long nodeId;
    public String rcac;
    public String icac;
    public String noc;
}
