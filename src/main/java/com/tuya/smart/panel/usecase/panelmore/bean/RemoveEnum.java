package com.tuya.smart.panel.usecase.panelmore.bean;

/**
 * What the remove row at the foot of the "more" menu removes.
 */
public enum RemoveEnum {
    REMOVE_DEVICE,
    REMOVE_SHARE,
    REMOVE_GROUP
}
