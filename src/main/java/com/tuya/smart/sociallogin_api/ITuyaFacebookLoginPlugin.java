package com.tuya.smart.sociallogin_api;

/**
 * The Facebook sign-in provider plugin that SocialLoginPluginManager loads, if the app ships it.
 */
public interface ITuyaFacebookLoginPlugin {
    ITuyaFacebookLogin getFacebookLoginInstance();
}
