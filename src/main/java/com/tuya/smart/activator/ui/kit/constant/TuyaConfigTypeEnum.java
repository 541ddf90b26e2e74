package com.tuya.smart.activator.ui.kit.constant;

import java.io.Serializable;

/**
 * Provisioning modes, each with an int code from 0 to 5 given in declaration order.
 */
public enum TuyaConfigTypeEnum implements Serializable {
    EZ(0), AP(1), QC(2), GW(3), GW_CHILD(4), WN(5);
    int type;

    TuyaConfigTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
