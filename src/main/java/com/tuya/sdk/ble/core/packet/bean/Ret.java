package com.tuya.sdk.ble.core.packet.bean;

/**
 * One frame read: its security flag, sequence number, the frame it answers, its code, its data
 * as it came and read by its code.
 */
public class Ret {
    public int securityFlag;
    public int sn;
    public int ackSn;
    public int code;
    public byte[] data;
    public Reps reps;

    @Override
    public String toString() {
        return "Ret{sn=" + sn + ", ackSn=" + ackSn + ", code=" + code + ", reps=" + reps + "}";
    }
}
