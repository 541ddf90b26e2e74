/*
 * Defines integer codes for scene condition entity types as a source-only annotation for
 * parameters, fields and methods. The values are not contiguous: for example 1, 3, 6, 16 and 99
 * are used, so code must not assume a range.
 */
package com.tuya.smart.scene;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
public @interface ConditionEntityType {
    int ENTITY_TYPE_DEVICE = 1;
    int ENTITY_TYPE_WEATHER = 3;
    int ENTITY_TYPE_WEATHER_SUNSETRISE = 16;
    int ENTITY_TYPE_TIMER = 6;
    int ENTITY_TYPE_PIR = 7;
    int ENTITY_TYPE_FACE_DETECT = 9;//人脸
    int ENTITY_TYPE_GEO_FENCING = 10;//位置围栏
    int ENTITY_TYPE_DOOR_RECOGNITION = 11;//门锁
    int ENTITY_TYPE_WITH_TIME = 13;//带定时版的
    int ENTITY_TYPE_MAUNAL = 99;
}
