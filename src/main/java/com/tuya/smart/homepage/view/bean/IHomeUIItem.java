package com.tuya.smart.homepage.view.bean;

/**
 * One row of the home page's device list: a device or group item, or a tip.
 */
public interface IHomeUIItem {
}
