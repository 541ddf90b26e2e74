/*
 * Switch state with an int code (NONE 0, ON 1, OFF 2) and a lookup from code back to value.
 */
package com.tuya.smart.transfer.lighting.bean;

public enum  SwitchStatus {
    NONE(0),
    ON(1),
    OFF(2);

    private int value;

    SwitchStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear search over the values, starting from NONE, so any unmatched code such as 5 or -1
     * returns NONE.
     */
    public static SwitchStatus tanslate(int value) {
        SwitchStatus s = NONE;
        for (SwitchStatus w : SwitchStatus.values()) {
            if (value == w.getValue()) {
                s = w;
                break;
            }
        }
        return s;
    }
}
