/*
 * Holds the route name for the Google social screen and cannot be instantiated.
 */
package com.tuya.smart.google_login;

public class GoogleLoginRouter {

    public static final String ACTIVITY_GOOGLE_SOCIAL = "google_social";

    private GoogleLoginRouter() {
    }
}
