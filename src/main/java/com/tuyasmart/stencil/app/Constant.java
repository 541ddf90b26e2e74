package com.tuyasmart.stencil.app;

import com.tuya.smart.utils.ActivityStackUtil;

/**
 * App-wide screen actions.
 */
public class Constant {

    /** Closes every screen, e.g. before the app restarts. */
    public static void finishActivity() {
        ActivityStackUtil.exitApplication();
    }

    /** Closes every screen but the one in front. */
    public static void finishOtherActivity() {
        ActivityStackUtil.finishOtherActivity();
    }
}
