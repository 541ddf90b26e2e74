/*
 * Holds a list of AreaConfig and a string-keyed HashMap of ValidationConfig, reachable only
 * through getters and setters. LightingProjectConfigsBean carries the same two field types as
 * public fields.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.HashMap;
import java.util.List;

public class ProjectConfigRespBean {

    private List<AreaConfig> spaceAttributes;
    /**
     * Declared as HashMap, so the setter rejects other Map types at compile time.
     */
    private HashMap<String, ValidationConfig> validationConditions;

    public List<AreaConfig> getSpaceAttributes() {
        return spaceAttributes;
    }

    public void setSpaceAttributes(List<AreaConfig> spaceAttributes) {
        this.spaceAttributes = spaceAttributes;
    }

    public HashMap<String, ValidationConfig> getValidationConditions() {
        return validationConditions;
    }

    public void setValidationConditions(HashMap<String, ValidationConfig> validationConditions) {
        this.validationConditions = validationConditions;
    }
}
