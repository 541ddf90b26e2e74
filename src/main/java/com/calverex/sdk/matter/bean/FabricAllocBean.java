package com.calverex.sdk.matter.bean;

/**
 * The cloud's answer to a fabric allocation: the fabric and the node id allotted in it.
 */
public class FabricAllocBean {
    public long fabricId;
    public long nodeId;
}
