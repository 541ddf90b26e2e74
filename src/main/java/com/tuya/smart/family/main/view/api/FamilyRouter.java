/*
 * Holds only string constants, grouped by the ACTION_ and ACTIVITY_ prefixes. The private
 * constructor and the final modifier keep the class from being instantiated or subclassed.
 */
package com.tuya.smart.family.main.view.api;

public final class FamilyRouter {
    private FamilyRouter() {
    }

    /**
     * These are compile-time constants, so their values are copied into the code that uses them. A
     * changed value takes effect only after that code is recompiled.
     */
    public static final String ACTION_NO_FAMILY = "no_family";
    public static final String ACTION_JOIN_FAMILY = "join_family";
    public static final String ACTION_FAMILY_MEMBER = "family_member";
    /**
     * The value is "member_info", not the constant's name, so code that compares raw strings must
     * use this value.
     */
    public static final String ACTION_FAMILY_MEMBER_RN = "member_info";
    public static final String ACTION_ADD_MEMBER = "add_member";
    public static final String ACTION_RN_ADD_MEMBER = "rn_add_member";
    public static final String ACTION_ROOM_SETTING = "room_setting";
    public static final String ACTION_UPDATE_LOCATION = "update_family_location";
    public static final String ACTION_TYSH_FAMILY_LINK_MEMBER_RN = "tysh_family_link_member_rn";
    public static final String ACTION_TYSH_FAMILY_ADD_MEMBER_RN = "tysh_family_add_member_rn";

    public static final String ACTIVITY_ADD_FAMILY = "add_family";
    public static final String ACTIVITY_COMPLETE_FAMILY = "complete_family";

    public static final String ACTIVITY_FAMILY_MANAGE = "family_manage";


    public static final String ACTIVITY_ROOM_MANAGE = "room_manage";

    public static final String ACTIVITY_FAMILY_SETTING = "family_setting";

    public static final String ACTIVITY_TYSH_FAMILY_SETTING = "tysh_family_setting";

}
