/*
 * Interface for reading a lighting project's area and validation configs synchronously, each
 * lookup scoped by an area ID and, for single AreaConfig lookups, also by an area type.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.ValidationConfig;

import java.util.HashMap;
import java.util.List;

/**
 * 灯光项目配置信息
 */
public interface ILightingProjectConfig {

    List<AreaConfig> getAreaConfig(long areaId);

    AreaConfig getAreaConfigById(long areaId, int areaType);

    AreaConfig getChildAreaConfig(long areaId, int areaType);

    ValidationConfig findValidationConfigByTag(long areaId, String tag);

    HashMap<String, ValidationConfig> getValidationConfig(long areaId);

    AreaConfig getParentAreaConfig(long areaId, int areaType);
}
