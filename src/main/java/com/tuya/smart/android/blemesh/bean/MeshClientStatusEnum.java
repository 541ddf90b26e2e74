package com.tuya.smart.android.blemesh.bean;

/**
 * State of the local mesh connection.
 */
public enum MeshClientStatusEnum {
    UN_INIT,
    CONNECTING,
    CONNECTED,
    DISCONNECTED
}
