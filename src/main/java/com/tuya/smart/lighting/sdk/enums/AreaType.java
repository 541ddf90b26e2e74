/*
 * Maps an integer area code to a constant, with ERROR as the catch-all for unknown codes.
 */
package com.tuya.smart.lighting.sdk.enums;

@Deprecated
public enum AreaType {

    ALL(0),
    UN_SUBAREA(2),
    NORMAL(1),
    ERROR(Integer.MAX_VALUE);

    int type;

    AreaType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Matches by code, not by declaration order, so 2 gives UN_SUBAREA; an unlisted code such as 5
     * leaves areaType null and falls back to ERROR.
     */
    public static AreaType createByTyoe(int type) {
        AreaType areaType = null;
        for (AreaType enumValue : AreaType.values()) {
            if (type == enumValue.getType()) {
                areaType = enumValue;
                break;
            }
        }
        if (areaType == null) {
            areaType = ERROR;
        }
        return areaType;
    }

}
