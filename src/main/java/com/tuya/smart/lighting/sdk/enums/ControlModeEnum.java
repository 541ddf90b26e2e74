/*
 * Lists the three control channels (local, remote or both) and looks a constant up by its type
 * string.
 */
package com.tuya.smart.lighting.sdk.enums;

public enum ControlModeEnum {
    /**
     * 表示本地和云端
     */
    SMART("smart"),

    /**
     * 表示本地
     */
    LOCAL("local"),

    /**
     * 表示云端
     */
    REMOTE("remote");


    public String type;

    ControlModeEnum(String type) {
        this.type = type;
    }

    /**
     * Returns null, not a default, when no type equals functionType; because setType changes the
     * type on the shared constant, later lookups match the latest value.
     */
    static ControlModeEnum to(String functionType) {
        for (ControlModeEnum enums: ControlModeEnum.values()) {
            if (enums.type.equals(functionType)) {
                return enums;
            }
        }
        return null;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
