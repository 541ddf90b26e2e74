/*
 * Holds the route name string for the social login screen.
 */
package com.tuya.smart.sociallogin;

public final class SocialLoginRouter {

    public static final String ACTIVITY_SOCIAL = "social";

    private SocialLoginRouter(){}
}
