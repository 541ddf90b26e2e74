/*
 * Issues account-related server requests on top of the network Business base class: a method
 * builds an ApiParams from an API name and version, adds post fields, and passes it to an async
 * helper that reports the result to a listener.
 */
package com.tuya.smart.safety.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class PersonalBusiness extends Business {

    private static final String API_MESSAGE_LIST = "tuya.m.msg.list";
    private static final String API_MESSAGE_NEW = "tuya.m.msg.new";
    private static final String API_MESSAGE_USER_NEW="tuya.m.user.msg.new";
    private static final String API_MESSAGE_DELETE = "tuya.m.msg.remove";
    private static final String API_MESSAGE_HAS_READ = "tuya.m.msg.read.batch";
    private static final String API_MESSAGE_HAS_READ_ALL = "tuya.m.msg.read.all";
    private static final String API_COMMON_CONFIG = "tuya.m.app.build.common.get";
    private static final String API_SETTING_USER_MFA = "tuya.m.user.mfa.setting";

    /**
     * Sends mfaOn as a post field in a request marked as needing the user's session, and the
     * Boolean result reaches listener asynchronously.
     */
    public void mfaUserSetting(final ResultListener<Boolean> listener, Integer mfaOn) {
        ApiParams builder = new ApiParams(API_SETTING_USER_MFA, "1.0");
        builder.setSessionRequire(true);
        builder.putPostData("mfaOn", mfaOn);
        asyncRequestBoolean(builder,listener);
    }
}
