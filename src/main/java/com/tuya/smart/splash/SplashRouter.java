/*
 * Holds route names for the login-and-register screen and its style1 variant.
 */
package com.tuya.smart.splash;

public final class SplashRouter {

    public static final String ACTIVITY_LOGIN_REGISTER = "login_register";
    public static final String ACTIVITY_LOGIN_REGISTER_STYLE1 = "login_registerstyle1";

    private SplashRouter(){}
}
