package com.tuya.smart.lighting.sdk.interior.bean;

/**
 * LAN id of a SIG mesh light group of an area.
 */
public class SigMeshLocalIdBean {
}
