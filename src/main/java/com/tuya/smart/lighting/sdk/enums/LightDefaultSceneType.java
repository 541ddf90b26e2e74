/*
 * Holds the preset light scenes as fixed data strings and maps a received string back to its
 * preset.
 */
package com.tuya.smart.lighting.sdk.enums;

public enum LightDefaultSceneType {

    NONE(""),
    WORK("0046460000000000000003200190"),
    MEETING("0146460000000000000003e803e8"),
    SIESTA("02464600000000000000012c0000"),
    OFF_DUTY("0346460000000000000001F40064");

    private final String data;

    LightDefaultSceneType(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public static LightDefaultSceneType translate(String data) {
        // Null and any unmatched string both yield NONE; matching is exact and case-sensitive, so
        // the input must equal the stored text character for character.
        if (data == null) {
            return NONE;
        }

        LightDefaultSceneType type = LightDefaultSceneType.NONE;
        for (LightDefaultSceneType item: LightDefaultSceneType.values()) {
            if (item.getData().equals(data)) {
                type = item;
                break;
            }
        }
        return type;
    }
}
