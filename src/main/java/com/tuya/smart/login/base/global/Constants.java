package com.tuya.smart.login.base.global;

/**
 * State shared by the password screens: CHANGE_PASSWORD_FROM is 1 while a logged-in user changes
 * the password (then the new password logs in again); CHANGE_PASSWORD_IS_SEND_CODE lets the code
 * screen send the reset code itself when it opens.
 */
public final class Constants {
    public static int CHANGE_PASSWORD_FROM = 0;
    public static boolean CHANGE_PASSWORD_IS_SEND_CODE = true;

    private Constants() {
    }
}
