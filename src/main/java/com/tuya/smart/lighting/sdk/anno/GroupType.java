/*
 * Int codes that type a group as empty, standard or packed; @IntDef lets lint flag values other
 * than 1, 2 or 3.
 */
package com.tuya.smart.lighting.sdk.anno;

import androidx.annotation.IntDef;

/**
 * 组类型
 */
@IntDef({
        GroupType.TYPE_EMPTY_GROUP,
        GroupType.TYPE_STANDARD_GROUP,
        GroupType.TYPE_PACK_GROUP,
})
public @interface GroupType {

    /**
     * 空组
     */
    int TYPE_EMPTY_GROUP = 1;
    /**
     * 标准普通的组
     */
    int TYPE_STANDARD_GROUP = 2;
    /**
     * 组打包的组
     */
    int TYPE_PACK_GROUP = 3;

}
