package com.tuya.smart.sociallogin_api;

/**
 * Hears the outcome of a social sign-in; the QQ plugin hands it on, and no built code calls it.
 */
public interface ISocialListener {
}
