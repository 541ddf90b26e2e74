package com.tuya.smart.lighting.sdk.repair.bean;

/**
 * Answer to finishing a repair ticket.
 */
public class RepairFinishResultBean {
}
