/*
 * Int codes for where new areas may be created relative to the current area;
 * ILightingArea.getCreateAreaStatus returns one of them as an int.
 */
package com.tuya.smart.lighting.sdk.anno;

import androidx.annotation.IntDef;

/**
 * 分区创建状态
 */
@IntDef({
        AreaCreateStatus.CREATE_DISABLE,
        AreaCreateStatus.CREATE_CHILD_ONLY,
        AreaCreateStatus.CREATE_PARENT_ONLY,
        AreaCreateStatus.CREATE_CHILD_AND_PARENT_BOTH,
})
public @interface AreaCreateStatus {
    // The values run 0 to 3, and 3, which allows both modes, equals 1 | 2.
    int CREATE_DISABLE = 0;
    /**
     * 当前分区只允许在当前目录下创建子分区
     */
    int CREATE_CHILD_ONLY = 1;
    /**
     * 当前分区下的子分区，只允许创建同级平级分区，不允许增加子分区
     */
    int CREATE_PARENT_ONLY = 2;
    /**
     * 当前分区允许创建子分区，并且子分区可以在允许创建子分区
     */
    int CREATE_CHILD_AND_PARENT_BOTH = 3;
}
