/*
 * A single request for the default scene backgrounds, implemented by CoverSettingModel.
 */
package com.tuya.smart.scene.edit.model;

public interface ICoverSettingModel {
    void getDefaultBg();
}
