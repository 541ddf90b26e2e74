package com.tuya.smart.privacy.setting.api.bean;

import java.io.Serializable;

/**
 * A user property that the cloud asks the user to authorise: its code, the name shown for it and
 * whether the user already authorised it. Handed on to route pre_authorization.
 */
public class UserExtraProperty implements Serializable {
    private String code;
    private String name;
    private boolean authorized;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }
}
