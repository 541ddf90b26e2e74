/*
 * Public-field holder for a project type number, its name, an icon URL, AreaConfig entries and
 * string-keyed ValidationConfig entries.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.HashMap;
import java.util.List;

public class LightingProjectConfigsBean {
    public int projectType;
    public String projectTypeName;
    public String projectIconUrl;
    public List<AreaConfig> spaceAttributes;
    public HashMap<String, ValidationConfig> validationConditions;
}
