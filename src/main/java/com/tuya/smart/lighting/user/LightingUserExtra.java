/*
 * String keys for lighting user extra attributes; the class holds only constants and has no
 * behaviour.
 */
package com.tuya.smart.lighting.user;

public class LightingUserExtra {

    public static final String LIGHTING_USER_EXTRA_ROLE_NAME = "roleName";

    public static final String LIGHTING_USER_EXTRA_SHOW_COMBO = "canShowComboItem";

    /**
     * 修改公司名权限
     */
    public static final String LIGHTING_USER_EXTRA_EDIT_COMPANY = "canEditCompanyName";

    /**
     * 公司名
     */
    public static final String LIGHTING_USER_EXTRA_COMPANY_NAME = "companyName";

}
