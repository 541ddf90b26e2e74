/*
 * Serializable account detail holder with public fields; the two booleans stay false unless
 * assigned, as Java field defaults.
 */
package com.tuya.smart.lighting.sdk.bean.account;

import java.io.Serializable;

public class LightingUserDetailBean implements Serializable {
    public String username;
    public String mobile;
    public String nickname;
    public String tuyaUid;
    public String accountType;
    public String headPic;
    public String email;
    public String companyName;
    public boolean hasComboEntry;
    public String adminName;
    public String roleName;
    public String adminId;
    public String adminDisplay;
    public boolean canEditCompanyName;
}
