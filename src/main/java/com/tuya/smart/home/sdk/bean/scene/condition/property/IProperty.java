package com.tuya.smart.home.sdk.bean.scene.condition.property;

import java.io.Serializable;

/**
 * The values a scene condition can compare against: a number range (ValueProperty) or a set of
 * named values (EnumProperty).
 */
public interface IProperty extends Serializable {
    String getType();
}
