/*
 * Holds the string keys for the sharing screens as constants. The private constructor below blocks
 * instantiation, so the class serves only as a namespace for these keys.
 */
package com.tuya.smart.sharedevice;

public class ShareDeviceRouter {

    public static final String ACTIVITY_FRIEND = "friend";

    public static final String ACTIVITY_ADD_NEW_FRIEND = "addNewFriend";

    public static final String ACTIVITY_ADD_FEEDBACK = "add_feedback";

    public static final String ACTIVITY_SHARE_EDIT = "activity_share_edit";

    public static final String ACTIVITY_NOT_SHARE_SUPPORT_HELP = "not_share_support_help";

    public static final String ACTIVITY_DEV_SHARED_MEMBER_ADD = "dev_shared_member_add";

    public static final String ACTIVITY_DEV_SHARE_EDIT = "dev_share_edit";

    public static final String ACTIVITY_GROUP_SHARE_EDIT = "group_share_edit";

    /**
     * Private and empty so that no instance can be created; callers read the constants statically.
     */
    private ShareDeviceRouter() {

    }

}
