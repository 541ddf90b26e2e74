/*
 * Serializable holder for a main-account flag and a list of UserPermissionBean entries.
 * Serializing it succeeds only if every list element is itself serializable. The setter is named
 * setMainAccount while the field is isMainAccount.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class UserPermissionData implements Serializable {


    /**
     * 是否是主账户
     */
    private boolean isMainAccount;

    /**
     * 权限列表
     */
    private List<UserPermissionBean> resources;


    public List<UserPermissionBean> getResources() {
        return resources;
    }

    public void setResources(List<UserPermissionBean> resources) {
        this.resources = resources;
    }

    public boolean isMainAccount() {
        return isMainAccount;
    }

    public void setMainAccount(boolean mainAccount) {
        isMainAccount = mainAccount;
    }
}
