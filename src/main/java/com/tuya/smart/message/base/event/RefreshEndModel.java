/*
 * Holds one source id string in a public field and has no behaviour.
 */
package com.tuya.smart.message.base.event;

public class RefreshEndModel {
    public String srcId;
}
