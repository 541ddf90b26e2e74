package com.tuya.sdk.sigmesh.bean;

/**
 * One message of the mesh network layer: who sent it to whom, with which sequence number, and
 * what the lower transport carried.
 */
public class Message {
    private byte[] src;
    private byte[] dst;
    private int seq;
    private int ttl;
    private int ctl;

    public byte[] getSrc() {
        return src;
    }

    public void setSrc(byte[] src) {
        this.src = src;
    }

    public byte[] getDst() {
        return dst;
    }

    public void setDst(byte[] dst) {
        this.dst = dst;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public int getCtl() {
        return ctl;
    }

    public void setCtl(int ctl) {
        this.ctl = ctl;
    }
}
