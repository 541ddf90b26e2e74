package com.tuya.sdk.ble.core.protocol.entity;

/**
 * Pairing response holding only the binding outcome reported back to the caller.
 */
public class PairRsp {
    /**
     * 返回配网结果
     * true :配网成功
     */
    public boolean bindStatus;
}
