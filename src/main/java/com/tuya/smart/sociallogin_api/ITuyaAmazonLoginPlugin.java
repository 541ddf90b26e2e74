package com.tuya.smart.sociallogin_api;

/**
 * The Amazon sign-in provider plugin that SocialLoginPluginManager loads, if the app ships it.
 */
public interface ITuyaAmazonLoginPlugin {
    ITuyaAmazonLogin getAmazonLoginInstance();
}
