/*
 * Serializable pair of a data-point code and its id, both held as strings, so it can be written
 * with Java serialization.
 */
package com.tuya.smart.scene.base.bean;

import java.io.Serializable;

public class ActionDpDpCodeBean implements Serializable {
    private String dpCode;
    private String dpId;

    public String getDpCode() {
        return dpCode;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

}
