package com.tuya.smart.sdk.bean;

/**
 * The shortcut part of a product's standard schema; no caller reads into it.
 */
public class ShortCutBean {
}
