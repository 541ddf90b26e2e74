package com.tuya.smart.cmccsso.bean;

/**
 * The phone's carrier network as the carrier SDK reports it; no built code reads its fields.
 */
public class NetworkTypeBean {
}
