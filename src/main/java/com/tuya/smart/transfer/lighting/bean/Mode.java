/*
 * Passed by DeviceListWidgetTool to pick choose, delete or plain display behaviour for a list
 * widget.
 */
package com.tuya.smart.transfer.lighting.bean;

public enum Mode {
    CHOOSE,
    NORMAL_DELETE,
    NORMAL_SHOWN;

}
