/*
 * Stand-in for the carrier one-click login SDK (com.cmic.sso.sdk), a sign-in service that this build
 * can't have: the look of its authorisation page. It draws nothing here.
 */
package com.cmic.sso.sdk;

public class AuthThemeConfig {

    public static class Builder {
        public AuthThemeConfig build() {
            return new AuthThemeConfig();
        }
    }
}
