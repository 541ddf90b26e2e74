/*
 * Int constants for the kind of file passed to the repair uploader; the IntDef lets lint flag
 * other int values at call sites.
 */
package com.tuya.smart.lighting.sdk.repair.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({FileType.TYPE_IMAGE, FileType.TYPE_VIDEO})
@Retention(RetentionPolicy.CLASS)
public @interface FileType {
    int TYPE_IMAGE = 0;
    int TYPE_VIDEO = 1;
}
