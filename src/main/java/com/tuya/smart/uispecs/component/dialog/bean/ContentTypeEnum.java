package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * The kind of body a dialog page shows; it picks the content manager that builds the page.
 */
public enum ContentTypeEnum {
    TYPE_SINGLECHOOSE,
    TYPE_NUMBERPICKER,
    TYPE_COUNT_DOWN,
    TYPE_COUNT_DOWN_HM,
    TYPE_SEEKBAR,
    TYPE_SWITCH,
    TYPE_LIGHT_WHITE_B,
    TYPE_LIGHT_WHITE_BAT,
    TYPE_LIGHT_COLOR_OLD,
    TYPE_LIGHT_COLOR_NEW
}
