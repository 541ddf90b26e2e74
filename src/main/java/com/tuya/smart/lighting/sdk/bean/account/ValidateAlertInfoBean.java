/*
 * Serializable holder for an alert's title and message, a numeric combo status and a flag.
 */
package com.tuya.smart.lighting.sdk.bean.account;

import java.io.Serializable;

public class ValidateAlertInfoBean implements Serializable {
    public String title;
    public String message;
    public int comboStatus;
    public boolean alertFlag;
}
