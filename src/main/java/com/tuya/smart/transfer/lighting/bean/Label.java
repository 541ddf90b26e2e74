/*
 * Tags attached to device rows, which CategoryUIDataBean.filter matches against each row's labels.
 */
package com.tuya.smart.transfer.lighting.bean;

public enum Label {
    UN_AREA,
    ILLEGAL,
    MASTER_GROUP_LOST;
}
