/*
 * Marks an int as a project type, 0 for indoor or 1 for outdoor.
 */
package com.tuya.smart.lighting.sdk.anno;

import androidx.annotation.IntDef;

@IntDef({
        ProjectType.TYPE_INDOOR,
        ProjectType.TYPE_OUTDOOR
})
public @interface ProjectType {

    /**
     * 室内工程
     */
    int TYPE_INDOOR = 0;

    /**
     * 室外工程
     */
    int TYPE_OUTDOOR = 1;
}
