/*
 * Route name used to open the about screen.
 */
package com.tuya.smart.perosnal_about;

public class AboutRouter {
    public static final String ACTIVITY_ABOUT = "about";
}
