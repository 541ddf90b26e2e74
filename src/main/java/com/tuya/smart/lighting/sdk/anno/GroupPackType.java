package com.tuya.smart.lighting.sdk.anno;

import androidx.annotation.StringDef;

/**
 * 组打包类型
 */
@StringDef({GroupPackType.TYPE_LIGHTING})
public @interface GroupPackType {
    /**
     * 灯控组
     */
    String TYPE_LIGHTING = "zm";
}
