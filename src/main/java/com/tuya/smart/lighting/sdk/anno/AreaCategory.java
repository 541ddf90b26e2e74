/*
 * Int codes for an area's category; @AreaCategory on ILightingAreaManager.createArea lets lint
 * flag any value other than 1, 2 or 3.
 */
package com.tuya.smart.lighting.sdk.anno;

import androidx.annotation.IntDef;

@IntDef({
        AreaCategory.CUSTOM_AREA,
        AreaCategory.UN_SUB_AREA,
        AreaCategory.PUBLIC_AREA,
})
public @interface AreaCategory {

    /**
     * 普通分区组（对应上代的分区），分区下面可以有子分区
     */
    int CUSTOM_AREA = 1;
    /**
     * 未分区组（默认存在，一个分区下面唯一的一个组），这个组下面的设备不会被管控影响
     */
    int UN_SUB_AREA = 2;
    /**
     * 公共组 (公共组下面的设备，在根目录及所有分区下面，都会显示)
     */
    int PUBLIC_AREA = 3;


}
