package com.tuya.smart.lighting.sdk.bean;

import java.io.Serializable;

/**
 * One permission of the user: the code of the resource that it opens.
 */
public class UserPermissionBean implements Serializable {
    private String resourceCode;

    public String getResourceCode() {
        return resourceCode;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }
}
