/*
 * Converts a work-mode string into one of three light modes; translate returns the first constant
 * whose desc equals the input exactly, case included.
 */
package com.tuya.smart.lighting.sdk.enums;

import android.text.TextUtils;

public enum AreaDpMode {
    MODE_WHITE_LIGHT("white"),
    MDOE_COLORFUL_LIGHT("colour"),
    MODE_SCENE("scene");

    private final String desc;

    AreaDpMode(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public static AreaDpMode translate(String data) {
        // White light is the fallback: null, empty or unmatched input such as "Colour" returns
        // MODE_WHITE_LIGHT.
        AreaDpMode mode = AreaDpMode.MODE_WHITE_LIGHT;
        if (TextUtils.isEmpty(data)) {
            return mode;
        }

        for (AreaDpMode item: AreaDpMode.values()) {
            if (data.equals(item.getDesc())) {
                mode = item;
                break;
            }
        }
        return mode;
    }
}
