/*
 * Limits a String argument to the single lighting pack category code, CATEGORY_LIGHTING.
 */
package com.tuya.smart.lighting.sdk.anno;

import androidx.annotation.StringDef;

/**
 * 组打包的类别
 */
@StringDef({GroupPackCategory.CATEGORY_LIGHTING})
public @interface GroupPackCategory {
    String CATEGORY_LIGHTING = "zm";
}
