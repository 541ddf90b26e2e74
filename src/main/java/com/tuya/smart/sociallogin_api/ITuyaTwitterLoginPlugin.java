package com.tuya.smart.sociallogin_api;

/**
 * The Twitter sign-in provider plugin that SocialLoginPluginManager loads, if the app ships it.
 */
public interface ITuyaTwitterLoginPlugin {
    ITuyaTwitterLogin getTwitterLoginInstance();
}
