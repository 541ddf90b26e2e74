package com.tuya.smart.sociallogin_api;

/**
 * The QQ sign-in provider plugin that SocialLoginPluginManager loads, if the app ships it.
 */
public interface ITuyaQQLoginPlugin {
    ITuyaQQLogin getQQLoginInstance();
}
